/*
 * Selects main menu item 3, then waits both for the MIDlet to end and for the emulator to log a
 * request for the local site URL.
 */
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.log.Logger;

/**
 * More ends the MIDlet, so it runs in a JVM of its own.
 */
public class MoreTest {

	/**
	 * Copy-on-write, so the final wait can stream the messages while the appender may still be
	 * adding to them.
	 */
	private static final List<String> log = new CopyOnWriteArrayList<>();

	@BeforeClass
	public static void startMidlet() throws Exception {
		Logger.addAppender(event -> log.add(event.getMessage()));
		Phone.start();
	}

	@Test
	public void moreOpensTheSiteUrlThenEndsTheMidlet() throws Exception {
		Phone.menuTo(3);
		Phone.press(Phone.FIRE);
		Phone.waitFor("the MIDlet's end", () -> MIDletBridge.getMIDletContext(NMIDlet.instance) == null, 5000);
		Phone.waitFor("the URL request", () -> log.stream().anyMatch(m -> m.endsWith("URL: http://localhost/")), 5000);
	}
}
