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

		Display.getDisplay(instance).setCurrent(new NCanvas());
	}

	protected void startApp() throws MIDletStateChangeException {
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
