// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: a figure that checks that its
// model resource is there and keeps its textures and posture.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

public class Figure {

	private Texture[] textures;
	private ActionTable action;
	private int actionNo;
	private int frame;

	public Figure(String name) throws IOException {
		InputStream in = Figure.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("Resource not found: " + name);
		in.close();
	}

	public void setTexture(Texture texture) {
		textures = new Texture[] { texture };
	}

	public void setTexture(Texture[] textures) {
		this.textures = textures;
	}

	public void setPosture(ActionTable action, int actionNo, int frame) {
		this.action = action;
		this.actionNo = actionNo;
		this.frame = frame;
	}
}
