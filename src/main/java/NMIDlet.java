import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class NMIDlet extends MIDlet {

	/**
	 * Static handle so Snd can load resources through this MIDlet's class.
	 */
	public static NMIDlet instance;
	public NMIDlet() {
		instance = this;
	}

	/**
	 * The canvas is made here, once, since resources are found only after the MIDlet's context is
	 * set up; startApp runs again after a pause and restarts the music, which sndPlay does only
	 * while sound is on.
	 */
	protected void startApp() throws MIDletStateChangeException {
		if (Display.getDisplay(instance).getCurrent() == null)
			Display.getDisplay(instance).setCurrent(new NCanvas());
		else
			Snd.sndPlay();
	}

	/**
	 * Stops the music while the app is paused.
	 */
	protected void pauseApp() {
		Snd.sndStop();
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		Snd.sndStop();
		notifyDestroyed();
	}

}
