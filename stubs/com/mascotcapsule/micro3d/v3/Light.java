// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: light intensities that are kept,
// not applied.
package com.mascotcapsule.micro3d.v3;

public class Light {

	private int ambIntensity;
	private int dirIntensity;

	public void setAmbIntensity(int intensity) {
		ambIntensity = intensity;
	}

	public void setDirIntensity(int intensity) {
		dirIntensity = intensity;
	}
}
