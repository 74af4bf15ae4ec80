// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: an action table that only
// checks that its resource is there.
package com.mascotcapsule.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

public class ActionTable {

	public ActionTable(String name) throws IOException {
		InputStream in = ActionTable.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("Resource not found: " + name);
		in.close();
	}
}
