/*
 * Runs the application loop on its own thread, driving the current NForm through a state machine
 * of loading, enter animation, update, exit animation and clear. After each step it repaints
 * synchronously and sleeps 25 ms. In the clear state, the form is released and the next form is
 * built from getNextForm. Menu forms receive the D.SCROLL_MENUS row and the remembered item for
 * D.curScrollableMenu. paint publishes the Graphics in grActive for D's drawing helpers.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class NCanvas extends Canvas implements Runnable {
	private NForm curForm;
	private boolean appInProcess = true;

	public static final byte	STATE_LOADING		= 1;
	public static final byte	STATE_ANIM_ENTER	= 2,
								STATE_UPDATE		= 0,
								STATE_ANIM_EXIT		= 3,
								STATE_CLEAR			= 4;

	public static final byte FORM_MAIN_SCENE = 0,
							 FORM_MAIN_MENU = 1,
							 FORM_START = 2,
							 FORM_SETTINGS = 3,
							 FORM_HELP = 4,
							 FORM_MORE_GAMES = 5,
							 FORM_ABOUT = 6,
							 FORM_EXIT_CONFIRMATION = 7,
							 FORM_POSES = 8,
							 FORM_LANG = 9;

	/**
	 * Set on each paint. D's text and frame helpers draw through it, so they only work during a
	 * paint call.
	 */
	public static Graphics grActive;
	public final byte GS_MENU = 0, GS_GAME = 1;


	public NCanvas() {
		Snd.load();
		this.setFullScreenMode(true);
		// The first form uses the loading state, so the loop thread starts by running its loading
		// step.
		curForm = new NFormLoad(this, 0, 1);
		new Thread(this).start();

	}

	protected void paint(Graphics gr) {
		grActive = gr;
		if (curForm != null) {
			curForm.paint(gr);
		}
	}

	public void run() {
		while (appInProcess) {
			if (curForm != null) {
				switch (curForm.state) {
				case STATE_UPDATE:
					curForm.state = curForm.update();
					break;
				case STATE_LOADING:
					curForm.state = curForm.loading();
					break;
				case STATE_ANIM_ENTER:
					// Animations are time-based. The form repeats its animation step until
					// animEndTime passes, and then its end method returns the next state.
					if (System.currentTimeMillis() < curForm.animEndTime) {
						curForm.animationEnter();
					} else {
					    curForm.state = curForm.endAnimationEnter();
					}
					break;
				case STATE_ANIM_EXIT:
					if (System.currentTimeMillis() < curForm.animEndTime) {
						curForm.animationExit();
					} else {
					    curForm.state = curForm.endAnimationExit();
					}
					break;
				case STATE_CLEAR:
					// The old form releases its resources and a collection is requested before the
					// next form is allocated.
					curForm.clear();
					System.gc();
					switch (curForm.getNextForm()) {
						case FORM_MAIN_SCENE:
							curForm = new NFormArena(this, 1, 1);
							break;
						case FORM_MAIN_MENU:
							curForm = new NFormMainMenu(this, 1, 1, D.SCROLL_MENUS[D.curScrollableMenu], D.curItemAtMenu[D.curScrollableMenu]);
							break;
						case FORM_START:
							curForm = new NFormStart(this, 1, 1, D.SCROLL_MENUS[D.curScrollableMenu], D.curItemAtMenu[D.curScrollableMenu]);
							break;
						case FORM_SETTINGS:
							curForm = new NFormSettings(this, 1, 1);
							break;
						case FORM_HELP:
							curForm = new NFormHelp(this, 1, 1);
							break;
						case FORM_ABOUT:
							curForm = new NFormAbout(this, 1, 1);
							break;
						case FORM_EXIT_CONFIRMATION:
							curForm = new NFormExitConfirmation(this, 1, 1);
							break;
						case FORM_POSES:
							curForm = new NFormPoses(this, 1, 1, D.SCROLL_MENUS[D.curScrollableMenu], D.curItemAtMenu[D.curScrollableMenu]);
							break;
						case FORM_LANG:
							curForm = new NFormLang(this, 1, 1, D.SCROLL_MENUS[D.curScrollableMenu], D.curItemAtMenu[D.curScrollableMenu]);
							break;
					}
					break;

				}
			}
			// Repaints even when no form is set, so the display keeps refreshing.
			flushGraphics();
		}
	}

	public void flushGraphics() {
		repaint();
		// Blocks until paint finishes, so the next update never overlaps a frame in progress.
		serviceRepaints();
		try {
			Thread.sleep(25);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	protected void keyPressed(int key) {
		// Keys reach the form only in the update state. Presses during loading or animation are
		// dropped.
		if ((curForm != null) && (STATE_UPDATE == curForm.state)) {
			curForm.keyPressed(key);
		}

	}

	protected void keyReleased(int key) {
		if ((curForm != null) && (STATE_UPDATE == curForm.state)) {
			curForm.keyReleased(key);
		}
	}

	protected void keyRepeated(int key) {
		// Key repeats are treated as fresh presses.
		keyPressed(key);
	}

	protected void showNotify() {
		// Music restarts on return only if sound is enabled, nothing is playing and the loading
		// form is not active.
		if (D.bSoundOn && !Snd.isPlaying && !(curForm instanceof NFormLoad)) {
			Snd.sndStop();
			Snd.sndPlay();
		}
		if (curForm != null) {
			// Clears held-key flags, since a release may have been missed while the canvas was
			// hidden.
			for (int i = 0; i < curForm.keys.length; i++) {
				curForm.keys[i] = false;
			}
		}
	}

	protected void hideNotify() {
		Snd.sndStop();
		if (curForm != null) {
			for (int i = 0; i < curForm.keys.length; i++) {
				curForm.keys[i] = false;
			}
		}
	}


}
