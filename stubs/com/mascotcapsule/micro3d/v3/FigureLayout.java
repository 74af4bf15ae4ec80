// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: a layout that keeps what it is
// given.
package com.mascotcapsule.micro3d.v3;

public class FigureLayout {

	private int near, far, angle;
	private int centerX, centerY;
	private AffineTrans affine;

	public void setPerspective(int near, int far, int angle) {
		this.near = near;
		this.far = far;
		this.angle = angle;
	}

	public void setCenter(int x, int y) {
		centerX = x;
		centerY = y;
	}

	public void setAffineTrans(AffineTrans affine) {
		this.affine = affine;
	}
}
