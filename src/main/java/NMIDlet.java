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
	 * set up; startApp runs again after a pause.
	 */
	protected void startApp() throws MIDletStateChangeException {
		if (Display.getDisplay(instance).getCurrent() == null)
			Display.getDisplay(instance).setCurrent(new NCanvas());
	}

	/**
	 * Stops, then restarts music at once; sndPlay does nothing while sound is off.
	 */
	protected void pauseApp() {
		Snd.sndStop();
		Snd.sndPlay();
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
		Snd.sndStop();
		notifyDestroyed();
	}

}
