/*
 * Settings screen with a single sound on/off row. The header, the option label and its value are
 * drawn over the rendered scene. Left soft or fire toggles sound, saves it and stops the music
 * when sound is turned off. Right soft returns to the main menu with scrollable menu 0 active.
 */
import javax.microedition.lcdui.Graphics;

public class NFormSettings extends NForm {

	private final int LEFT_BORDER;

	private final int RIGHT_BORDER;

	private int top;

	public NFormSettings(NCanvas parent, int grIndex, int startState) {
		super(parent, grIndex, startState);
		// A quarter of the width from each side.
		LEFT_BORDER = D.W2 >> 1;
		RIGHT_BORDER = D.W - LEFT_BORDER;
		// Centres a block two font lines tall between the header and the bar. With HEADER_Y=10,
		// font height 14 and BAR_Y=300, top becomes 24+(276-28)/2=148.
		top = HEADER_Y + D._FontH[0];
		int totalHeight = BAR_Y - top;
		int textAboutHeight = D._FontH[0] * 2;
		top += (totalHeight - textAboutHeight) >> 1;
	}

	public byte update() {
		processKey();
		return state;
	}

	public void paint(Graphics gr) {
		D.g3d.bind(gr);
		D.g3d.renderFigure( D.figure[0], 0, 0, D.layout, D.effectOffice );
		D.g3d.renderFigure( D.figure[1], 0, 0, D.layout, D.effectHumans );
		D.g3d.flush();
		D.g3d.release(gr);
		D.drawText(Texts.T_MENU_SETTINGS, D.W2, HEADER_Y, D.AA_CENTER);
		D.drawText(Texts.T_OPTION_SOUND, LEFT_BORDER, top, D.AA_TOPLEFT);

		if (D.bSoundOn) {
			D.drawText(Texts.T_OPTION_ON, RIGHT_BORDER, top, D.AA_TOPRIGHT);
		} else {
			D.drawText(Texts.T_OPTION_OFF, RIGHT_BORDER, top, D.AA_TOPRIGHT);
		}
		gr.setColor(0);
		gr.fillRect(0, BAR_Y, D.W, BAR_H);

		D.drawFrame(D.FRM_BACK, SIGN_BACK_X, FRAME_SOFT_Y);
		D.drawText(Texts.T_BUTTON_BACK, SIGN_BACK_X - BORDER, SIGN_ENTER_Y, D.AA_TOPRIGHT);
		D.drawFrame(D.FRM_ENTER, BORDER, FRAME_SOFT_Y);
		D.drawText(Texts.T_BUTTON_SELECT, ENTER_TEXT_X, SIGN_ENTER_Y, D.AA_TOPLEFT);
	}

	public void processKey() {
		if (keys[KEY_RSK]) {
			keys[KEY_RSK] = false;
			state = NCanvas.STATE_CLEAR;
			// Resets the active scrollable menu index before leaving.
			D.curScrollableMenu = 0;
			setNextForm(NCanvas.FORM_MAIN_MENU);
		}
		if (keys[KEY_LSK] || keys[KEY_FIRE]) {
			keys[KEY_LSK] = false;
			keys[KEY_FIRE] = false;
			// Turning sound on only saves the setting; playback is not started here.
			D.bSoundOn = !D.bSoundOn;

			D.saveSettings();

			if (!D.bSoundOn) {
				Snd.sndStop();
			}
		}
	}
}
