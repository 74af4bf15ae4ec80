// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: effect settings that are kept,
// not applied.
package com.mascotcapsule.micro3d.v3;

public class Effect3D {

	private boolean semiTransparent;
	private Light light;

	public void setSemiTransparentEnabled(boolean enabled) {
		semiTransparent = enabled;
	}

	public void setLight(Light light) {
		this.light = light;
	}
}
