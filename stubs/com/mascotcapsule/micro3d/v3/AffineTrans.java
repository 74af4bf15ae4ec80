// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: a 3x4 fixed-point affine
// matrix, 4096 = 1.0, angles in 4096ths of a turn.
package com.mascotcapsule.micro3d.v3;

public class AffineTrans {

	public int m23;
	/**
	 * Unlike the engine's own class, whose twelve elements are all public fields, only m23 can be
	 * read or set from outside in this stub.
	 */
	private int m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22;

	public void setIdentity() {
		m00 = m11 = m22 = 4096;
		m01 = m02 = m03 = m10 = m12 = m13 = m20 = m21 = m23 = 0;
	}

	public void setRotationX(int angle) {
		int c = cos(angle), s = sin(angle);
		m00 = 4096; m01 = 0; m02 = 0;
		m10 = 0; m11 = c; m12 = -s;
		m20 = 0; m21 = s; m22 = c;
	}

	public void setRotationY(int angle) {
		int c = cos(angle), s = sin(angle);
		m00 = c; m01 = 0; m02 = s;
		m10 = 0; m11 = 4096; m12 = 0;
		m20 = -s; m21 = 0; m22 = c;
	}

	public void setRotationZ(int angle) {
		int c = cos(angle), s = sin(angle);
		m00 = c; m01 = -s; m02 = 0;
		m10 = s; m11 = c; m12 = 0;
		m20 = 0; m21 = 0; m22 = 4096;
	}

	/** this = this * a */
	public void mul(AffineTrans a) {
		int n00 = (m00 * a.m00 + m01 * a.m10 + m02 * a.m20) >> 12;
		int n01 = (m00 * a.m01 + m01 * a.m11 + m02 * a.m21) >> 12;
		int n02 = (m00 * a.m02 + m01 * a.m12 + m02 * a.m22) >> 12;
		int n03 = ((m00 * a.m03 + m01 * a.m13 + m02 * a.m23) >> 12) + m03;
		int n10 = (m10 * a.m00 + m11 * a.m10 + m12 * a.m20) >> 12;
		int n11 = (m10 * a.m01 + m11 * a.m11 + m12 * a.m21) >> 12;
		int n12 = (m10 * a.m02 + m11 * a.m12 + m12 * a.m22) >> 12;
		int n13 = ((m10 * a.m03 + m11 * a.m13 + m12 * a.m23) >> 12) + m13;
		int n20 = (m20 * a.m00 + m21 * a.m10 + m22 * a.m20) >> 12;
		int n21 = (m20 * a.m01 + m21 * a.m11 + m22 * a.m21) >> 12;
		int n22 = (m20 * a.m02 + m21 * a.m12 + m22 * a.m22) >> 12;
		int n23 = ((m20 * a.m03 + m21 * a.m13 + m22 * a.m23) >> 12) + m23;
		m00 = n00; m01 = n01; m02 = n02; m03 = n03;
		m10 = n10; m11 = n11; m12 = n12; m13 = n13;
		m20 = n20; m21 = n21; m22 = n22; m23 = n23;
	}

	private static int sin(int angle) {
		return (int) Math.round(Math.sin(angle * Math.PI / 2048) * 4096);
	}

	private static int cos(int angle) {
		return (int) Math.round(Math.cos(angle * Math.PI / 2048) * 4096);
	}
}
