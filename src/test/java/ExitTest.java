import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit answered Yes ends the MIDlet, so it runs in a JVM of its own.
 */
public class ExitTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		Phone.start();
	}

	@Test
	public void exitAnsweredYesEndsTheMidlet() throws Exception {
		Phone.menuTo(5);
		Phone.open(Phone.FIRE, NFormExitConfirmation.class);
		// The right soft key answers Yes, while the left one answers No and returns to the menu.
		Phone.press(Phone.RSK);
		Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getMIDletContext(NMIDlet.instance) == null, 5000);
	}
}
