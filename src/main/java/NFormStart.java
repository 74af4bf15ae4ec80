/*
 * Camera-spot picker. Each left or right press steps curCameraPos, and paint flies the camera from
 * the neighbouring spot to the new one over ITEM_ANIM_TIME. During the flight paint interpolates
 * the rotation angles and the office figure's animation time and hides the people. Afterwards
 * paint snaps to the spot's exact values and poses the humans with that spot's saved pose. Fire is
 * accepted only once paint has set animEnd, and it then opens the pose form. Right soft returns to
 * the main menu.
 */
import javax.microedition.lcdui.Graphics;

public class NFormStart extends NFormMenuScroll {

	private boolean animEnd = true;
	private int curCameraPos;
	public NFormStart(NCanvas parent, int grIndex, int startState, int[] aMenuItems, byte aCurActiveItem) {
		super(parent, grIndex, startState, aMenuItems, aCurActiveItem);
		// The camera spot starts at the menu item passed in.
		curCameraPos = curMenuItem;
	}

	public byte update() {
		processSoftsAndFire();
		processKey();
		return state;
	}

	public void paint(Graphics gr) {
		paintAttributes(gr);

		gr.setColor(0x000000);
		gr.fillRect(0, BAR_Y, D.W, BAR_H);
		D.drawFrame(D.FRM_ENTER, BORDER, FRAME_SOFT_Y);
		D.drawText(Texts.T_BUTTON_SELECT, ENTER_TEXT_X, SIGN_ENTER_Y, D.AA_TOPLEFT);
		D.drawFrame(D.FRM_BACK, SIGN_BACK_X, FRAME_SOFT_Y);
		D.drawText(Texts.T_BUTTON_BACK, SIGN_BACK_X - BORDER, SIGN_ENTER_Y, D.AA_TOPRIGHT);

		// Once the form is leaving (STATE_CLEAR), the flight stops and the final view is set.
		if (System.currentTimeMillis() < startAnimTime + ITEM_ANIM_TIME && state != NCanvas.STATE_CLEAR) {
			animEnd = false;
			int delta = (int)(System.currentTimeMillis() - startAnimTime);
			int curAnimTime = 0;
			if (animDirection == 1) {
				// Linear interpolation, with the multiplication done before the division: from
				// 1000 to 2000 at delta 200 it gives 1000+1000*200/400=1500.
				curAnimTime = D.cameraPositions[curCameraPos - 1] +
					     (D.cameraPositions[curCameraPos] - D.cameraPositions[curCameraPos - 1]) *
					     delta/ITEM_ANIM_TIME;
				D.rotAround = D.rotAroundSet[curCameraPos - 1] +
								     (D.rotAroundSet[curCameraPos] - D.rotAroundSet[curCameraPos - 1]) *
								     delta/ITEM_ANIM_TIME;
				D.rotVertical = D.rotVerticalSet[curCameraPos - 1] +
				     	 		     (D.rotVerticalSet[curCameraPos] - D.rotVerticalSet[curCameraPos - 1]) *
				     	 		     delta/ITEM_ANIM_TIME;
			} else {
				// Moving left interpolates downward from the higher neighbour.
				curAnimTime = D.cameraPositions[curCameraPos + 1] -
					     (D.cameraPositions[curCameraPos + 1] - D.cameraPositions[curCameraPos]) *
					     delta/ITEM_ANIM_TIME;
				D.rotAround = D.rotAroundSet[curCameraPos + 1] -
								     (D.rotAroundSet[curCameraPos + 1] - D.rotAroundSet[curCameraPos]) *
								     delta/ITEM_ANIM_TIME;
				D.rotVertical = D.rotVerticalSet[curCameraPos + 1] -
				     	 		     (D.rotVerticalSet[curCameraPos + 1] - D.rotVerticalSet[curCameraPos]) *
				     	 		     delta/ITEM_ANIM_TIME;

			}
			D.setView();
			D.figure[0].setPosture(D.animation[0], 0, (curAnimTime / 100) * 3 * 65535);
			// Humans are hidden while the camera moves.
			D.renderPeople = false;
		} else {
			animEnd = true;
			D.renderPeople = true;
			D.rotAround = D.rotAroundSet[curCameraPos];
			D.rotVertical = D.rotVerticalSet[curCameraPos];
			D.setView();
			D.figure[0].setPosture(D.animation[0], 0, (D.cameraPositions[curCameraPos] / 100) * 3 * 65535);
			// Poses the humans from the saved pose index for this spot, using its even entry.
			D.figure[1].setPosture(D.animation[1], 0, (D.humanPositions[curCameraPos][D.curPoses[curCameraPos] * 2] / 100) * 3 * 65535);
		}

	}

	private void processSoftsAndFire() {
		if (keys[KEY_LSK] || keys[KEY_FIRE]) {
			keys[KEY_LSK] = false;
			keys[KEY_FIRE] = false;
			// Keys are cleared first, so a press made during the flight is dropped, not queued.
			if (!animEnd) {
				return;
			}
			// Prevents a second transition once the form is already leaving.
			if (state == NCanvas.STATE_CLEAR) {
				return;
			}
			state = NCanvas.STATE_CLEAR;
			D.curItemAtMenu[D.curScrollableMenu] = curMenuItem;
			D.curScrollableMenu = 2;
			setNextForm(NCanvas.FORM_POSES);
		}

		if (keys[KEY_RSK]) {
			keys[KEY_RSK] = false;
			state = NCanvas.STATE_CLEAR;
			D.curItemAtMenu[D.curScrollableMenu] = curMenuItem;
			D.curScrollableMenu = 0;
			setNextForm(NCanvas.FORM_MAIN_MENU);
		}

		// Left and right flags stay set here, so processKey, called next, moves the menu item too.
		if (keys[KEY_RIGHT]) {
			animEnd = false;
			curCameraPos++;
			if (curCameraPos >= D.cameraPositions.length)
				curCameraPos = 1;
		}
		if (keys[KEY_LEFT]) {
			animEnd = false;
			curCameraPos--;
			if (curCameraPos < 0)
				curCameraPos = D.cameraPositions.length - 2;
		}
	}
}
