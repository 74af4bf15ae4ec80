/*
 * Pose picker for the camera spot held in D.curItemAtMenu[1]: the scroll menu lists that spot's
 * pose names and starts on the saved pose. update runs processSoftsAndFire before processKey,
 * because processKey clears the left and right flags that both methods read. A left or right press
 * therefore moves the human figure's posture and the menu item together. Fire or left soft saves
 * the pose and opens the main scene. Right soft saves it and returns to the start form.
 */
import javax.microedition.lcdui.Graphics;

public class NFormPoses extends NFormMenuScroll {

	private int curCameraPos;
	private int curHumanPos;
	public NFormPoses(NCanvas parent, int grIndex, int startState, int[] aMenuItems, byte aCurActiveItem) {
		super(parent, grIndex, startState, aMenuItems, aCurActiveItem);
		// Camera spot index and that spot's saved pose index.
		curCameraPos = D.curItemAtMenu[1];
		curHumanPos = D.curPoses[curCameraPos];
		curMenuItem = (byte)curHumanPos;

		D.renderPeople = true;
		D.rotAround = D.rotAroundSet[curCameraPos];
		D.rotVertical = D.rotVerticalSet[curCameraPos];
		D.scaleCam = 300;
		D.setView();
		// humanPositions stores two values per pose, and the even one sets the animation time.
		// Integer division truncates first: 250 gives 2*3*65535=393210.
		D.figure[1].setPosture(D.animation[1], 0, (D.humanPositions[curCameraPos][curHumanPos * 2] / 100) * 3 * 65535);

		// The pose names replace the items passed to super, which only the constructor arguments
		// saw.
		MENU_ITEMS = D.poseNames[D.curItemAtMenu[1]];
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
	}

	/**
	 * Override that draws only the scene and the arrows, with no band and no item text.
	 */
	public void paintAttributes(Graphics gr) {
		if (canRender) {
			gr.setColor(0);
			gr.fillRect(0, 0, D.W, D.H);
			D.g3d.bind(gr);
			D.g3d.renderFigure( D.figure[0], 0, 0, D.layout, D.effectOffice );
			if (D.renderPeople)
				D.g3d.renderFigure( D.figure[1], 0, 0, D.layout, D.effectHumans );
			D.g3d.flush();
			D.g3d.release(gr);
			gr.setClip(0, 0, D.W, D.H);
			D.drawFrame(D.FRM_ARR_LEFT, ARROW_LEFT_X, ARROW_Y);
			D.drawFrame(D.FRM_ARR_RIGHT, ARROW_RIGHT_X, ARROW_Y);

			if (System.currentTimeMillis() < startAnimTime + ITEM_ANIM_TIME) {
				D.servClip = true;
				shift = (int)(((startAnimTime + ITEM_ANIM_TIME) - System.currentTimeMillis()) * D.W2 / ITEM_ANIM_TIME);
     			D.servClip = false;
			}
		}
	}

	private void processSoftsAndFire() {
		if (keys[KEY_LSK] || keys[KEY_FIRE]) {
			keys[KEY_LSK] = false;
			keys[KEY_FIRE] = false;
			savePose();
			state = NCanvas.STATE_CLEAR;
			setNextForm(NCanvas.FORM_MAIN_SCENE);
		}

		if (keys[KEY_RSK]) {
			keys[KEY_RSK] = false;
			savePose();
			// Stores the pose index as the current item of the active scrollable menu before
			// switching the active menu to 1.
			D.curItemAtMenu[D.curScrollableMenu] = curMenuItem;
			D.curScrollableMenu = 1;
			state = NCanvas.STATE_CLEAR;
			setNextForm(NCanvas.FORM_START);
		}

		// KEY_LEFT and KEY_RIGHT are left set here so processKey, run after this, still moves the
		// menu item in step.
		if (keys[KEY_RIGHT]) {
			curHumanPos++;
			// Pose count is half the row length, because each pose takes two entries.
			if (curHumanPos >= D.humanPositions[curCameraPos].length/2)
				curHumanPos = 0;
			D.figure[1].setPosture(D.animation[1], 0, (D.humanPositions[curCameraPos][curHumanPos * 2] / 100) * 3 * 65535);
		}

		if (keys[KEY_LEFT]) {
			curHumanPos--;
			if (curHumanPos < 0)
				curHumanPos = D.humanPositions[curCameraPos].length/2 - 1;
			D.figure[1].setPosture(D.animation[1], 0, (D.humanPositions[curCameraPos][curHumanPos * 2] / 100) * 3 * 65535);
		}
		System.out.println("camera " + curCameraPos + " pos " + curHumanPos);
	}

	/**
	 * The first and last camera entries share one saved pose, so saving either one copies it to
	 * the other.
	 */
	private void savePose() {
		D.curPoses[curCameraPos] = curHumanPos;
		if (curCameraPos == 0)
			D.curPoses[D.curPoses.length-1] = D.curPoses[0];
		else if (curCameraPos == D.curPoses.length-1)
			D.curPoses[0] = D.curPoses[D.curPoses.length-1];
	}
}
