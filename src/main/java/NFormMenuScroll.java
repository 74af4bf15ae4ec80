/*
 * Abstract base for forms that show one menu item at a time between two arrows, drawn over the 3D
 * scene. The constructor derives the arrow and text positions from the screen size and registers a
 * clip strip between the arrows. processKey consumes left and right presses, wraps the index, and
 * records the previous item, the direction and the start time. paintAttributes reads those fields
 * to slide the old and new texts sideways for ITEM_ANIM_TIME milliseconds.
 */
import javax.microedition.lcdui.Graphics;

public abstract class NFormMenuScroll extends NForm {
	public int[] MENU_ITEMS;           // menu texts
	public byte curMenuItem;             // current active menu item

	final public int LOGO_X;
	final public int ITEM_Y;

	final public int ARROW_LEFT_X;
	final public int ARROW_RIGHT_X;
	final public int ARROW_Y;

	final public short ITEM_ANIM_TIME = 400;

	public byte prevMenuItem;
	public byte animDirection;   // -1 is to right, 1 is to left
	public long startAnimTime;

	public int shift;

	public NFormMenuScroll(NCanvas parent, int grIndex, int startState, int[] aMenuItems, byte aCurItem) {
		super(parent, grIndex, startState);
		MENU_ITEMS = aMenuItems;
		curMenuItem = aCurItem;

		// Arrows sit at four fifths of the screen height.
		ARROW_Y = ((D.H * 4) / 5);

		// At least 2 px from the left edge: a width of 240 gives 30-20=10, while a width of 128
		// gives 16-20=-4, so 2 is used.
		ARROW_LEFT_X = Math.max((D.W >> 3) - 20, 2);
		// Mirrors the left inset, so the right arrow's right edge ends ARROW_LEFT_X+1 px from the
		// screen edge.
		ARROW_RIGHT_X = D.W - ARROW_LEFT_X - D.getFrameWidth(D.FRM_ARR_RIGHT) - 1;

		LOGO_X = (D.W - D.imgLogo.getWidth()) >> 1;
		ITEM_Y = ARROW_Y + (D.getFrameHeight(D.FRM_ARR_LEFT) >> 1);

		// The strip runs from the left arrow's right edge to the right arrow's x and is one font
		// line tall, centred on ITEM_Y.
		D.setServiceClip(ARROW_LEFT_X + D.getFrameWidth(D.FRM_ARR_LEFT), ITEM_Y - (D._FontH[0] >> 1), ARROW_RIGHT_X - (ARROW_LEFT_X + D.getFrameWidth(D.FRM_ARR_LEFT)), D._FontH[0]);

		canRender = true;
	}

	public void paintAttributes(Graphics gr) {
		if (canRender) {
			gr.setColor(0);
			gr.fillRect(0,0, D.W, D.H);
			D.g3d.bind(gr);
			D.g3d.renderFigure( D.figure[0], 0, 0, D.layout, D.effectOffice );
			if (D.renderPeople)
				D.g3d.renderFigure( D.figure[1], 0, 0, D.layout, D.effectHumans );
			D.g3d.flush();
			D.g3d.release(gr);

			gr.setColor(0);
			gr.setClip(0, 0, D.W, D.H);
			// Black band behind the item text between the arrows, painted over the scene before
			// the arrows are drawn.
			gr.fillRect(ARROW_LEFT_X + 12, ARROW_Y + 3, ARROW_RIGHT_X - ARROW_LEFT_X - 4, 16);
			D.drawFrame(D.FRM_ARR_LEFT, ARROW_LEFT_X, ARROW_Y);
			D.drawFrame(D.FRM_ARR_RIGHT, ARROW_RIGHT_X, ARROW_Y);

			if (System.currentTimeMillis() < startAnimTime + ITEM_ANIM_TIME) {
				// servClip is raised only around the two sliding drawText calls.
				D.servClip = true;
				// Remaining time scaled to half the width: with W2=120, 100 ms in gives
				// 300*120/400=90, falling to 0 at the end.
				shift = (int)(((startAnimTime + ITEM_ANIM_TIME) - System.currentTimeMillis()) * D.W2 / ITEM_ANIM_TIME);
     			// The new item starts shift*animDirection from centre and slides in; the old one
     			// stays W2 behind it and slides out.
     			D.drawText(MENU_ITEMS[curMenuItem], D.W2 + shift * animDirection, ITEM_Y, D.AA_CENTER);
     			D.drawText(MENU_ITEMS[prevMenuItem], D.W2 + (shift - D.W2) * animDirection, ITEM_Y, D.AA_CENTER);
				D.servClip = false;
			} else {
				D.drawText(MENU_ITEMS[curMenuItem], D.W2, ITEM_Y, D.AA_CENTER);
			}
		}
	}

	public void processKey() {
		// previous item
		if (keys[KEY_LEFT]) {
			keys[KEY_LEFT] = false;
			animDirection = -1;
			startAnimTime = System.currentTimeMillis();
			prevMenuItem = curMenuItem;
			// Byte arithmetic: going below 0 wraps to the last item.
			curMenuItem--;
			if (curMenuItem < 0)
				curMenuItem = (byte)(MENU_ITEMS.length - 1);
		}

		// next item
		if (keys[KEY_RIGHT]) {
			keys[KEY_RIGHT] = false;
			animDirection = 1;
			startAnimTime = System.currentTimeMillis();
			prevMenuItem = curMenuItem;
			curMenuItem++;
			// Modulo wraps past the last item back to 0.
			curMenuItem %= MENU_ITEMS.length;
		}
	}



}
