import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Starts NMIDlet once in this JVM in MicroEmulator's headless mode, drives it with the key codes
 * of the default device and reads what it shows.
 */
public class Phone {

	/**
	 * The default device's key codes. Digit keys are passed as their characters, so '4' is 52.
	 */
	public static final int LSK = -6, RSK = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

	public static synchronized void start() throws Exception {
		// Only the first call starts the MIDlet. The method is synchronized so that two callers
		// cannot both start it.
		if (NMIDlet.instance == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad",
					"target/classes/META-INF/MANIFEST.MF", "NMIDlet" });
			// State 0 is read as the form standing still and taking keys. Start-up behind the
			// splash may take up to 30 s.
			waitFor("the main menu", () -> form() instanceof NFormMainMenu && form().state == 0, 30000);
		}
	}

	public static NForm form() {
		try {
			Field f = NCanvas.class.getDeclaredField("curForm");
			f.setAccessible(true);
			Object canvas = Display.getDisplay(NMIDlet.instance).getCurrent();
			// Gives null while another Displayable, such as a plain Form, is current.
			return canvas instanceof NCanvas ? (NForm) f.get(canvas) : null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Holds the key for a few frames, as a finger would. */
	public static void press(int key) throws InterruptedException {
		hold(key, 100);
	}

	public static void hold(int key, long millis) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		Thread.sleep(millis);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
	}

	/** Presses the key, then waits until a form of the given class is on screen and takes keys. */
	public static void open(int key, Class<? extends NForm> formClass) throws InterruptedException {
		press(key);
		waitFor(formClass.getName(), () -> formClass.isInstance(form()) && form().state == 0, 5000);
	}

	/** Slides the scrolling menu on screen right to the item and waits for the slide to end. */
	public static void menuTo(int item) throws InterruptedException {
		NFormMenuScroll menu = (NFormMenuScroll) form();
		// Only RIGHT is pressed, so an item left of the current one is reached by going round. An
		// item out of range never ends the loop.
		while (menu.curMenuItem != item)
			press(RIGHT);
		// The slide is taken to last 500 ms from startAnimTime.
		waitFor("the slide's end", () -> System.currentTimeMillis() > menu.startAnimTime + 500, 1000);
	}

	/** The first and last columns that hold light pixels in rows top to bottom of the screen. */
	public static int[] lightSpan(int top, int bottom) {
		Image screen = screen();
		int w = screen.getWidth();
		int[] row = new int[w], span = { w, -1 };
		for (int y = top; y < bottom; y++) {
			screen.getRGB(row, 0, w, 0, y, w, 1);
			for (int x = 0; x < w; x++)
				if ((row[x] & 0x808080) == 0x808080) {
					span[0] = Math.min(span[0], x);
					span[1] = Math.max(span[1], x);
				}
		}
		// With no light pixel the result stays {w, -1}, so span[1] < 0 marks an empty band.
		return span;
	}

	/** Counts the bands of rows that hold light pixels on the screen: the lines of text shown. */
	public static int textLines() throws InterruptedException {
		// Gives the display time to repaint after the last key.
		Thread.sleep(100);
		int lines = 0;
		boolean inLine = false;
		for (int y = 0; y < screen().getHeight(); y++) {
			boolean light = lightSpan(y, y + 1)[1] >= 0;
			if (light && !inLine)
				lines++;
			inLine = light;
		}
		return lines;
	}

	private static Image screen() {
		return ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
	}

	public static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// The condition is checked before the clock, so a condition already true passes even
			// with millis 0.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}
}
