// Plain stand-in for the phone's MascotCapsule Micro3D v3 engine: it renders no figure; flush()
// paints the bound Graphics in one flat dark colour where the engine would paint the office.
package com.mascotcapsule.micro3d.v3;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

	private static final int SCENE_COLOR = 0x20242c;

	private Graphics target;

	public void bind(Graphics g) {
		target = g;
	}

	public void renderFigure(Figure figure, int x, int y, FigureLayout layout, Effect3D effect) {
	}

	public void flush() {
		int color = target.getColor();
		target.setColor(SCENE_COLOR);
		target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
		target.setColor(color);
	}

	public void release(Graphics g) {
		target = null;
	}
}
