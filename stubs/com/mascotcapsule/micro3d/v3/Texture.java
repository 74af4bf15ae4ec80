// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: a texture that only checks that
// its resource is there.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

public class Texture {

	public Texture(String name, boolean isForModel) throws IOException {
		InputStream in = Texture.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("Resource not found: " + name);
		in.close();
	}
}
