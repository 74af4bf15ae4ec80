/*
 * Runs the started MIDlet's features against one shared instance in this JVM. Each test drives
 * keys through Phone and checks fields of D, the forms and the screen, and tests that leave the
 * main menu come back to it. The MIDlet and its saved KAMA_OFFICE record are shared, so tests that
 * change sound, language or a pose either restore them or rely on no other test touching them.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The jobs of the running MIDlet, each from the main menu and back to it.
 */
public class OfficeTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		Phone.start();
	}

	@Test
	public void startLoadsTextsSceneAndSettingsBehindTheSplash() throws Exception {
		// Phone.start waited for the main menu, so by now the start has loaded both figures and
		// the layout.
		assertNotNull(D.figure[0]);
		assertNotNull(D.figure[1]);
		assertNotNull(D.layout);
		// The splash's image has been swapped for the elements that the menus draw from.
		assertEquals(176, D.imgLogo.getWidth());
		assertEquals(71, D.imgLogo.getHeight());
		assertTrue(D.bSoundOn);
		// The menu's item and its soft key are drawn in the loaded font.
		assertEquals(2, Phone.textLines());
	}

	@Test
	public void mainMenuWrapsAtBothEnds() throws Exception {
		Phone.menuTo(0);
		NFormMenuScroll menu = (NFormMenuScroll) Phone.form();
		// From item 0, LEFT wraps to the last of the seven items, 6, and RIGHT brings it back.
		Phone.press(Phone.LEFT);
		assertEquals(6, menu.curMenuItem);
		Phone.press(Phone.RIGHT);
		assertEquals(0, menu.curMenuItem);
		// Seven presses go 1 to 6, then wrap to 7 % 7 = 0, ending where the test began.
		for (int i = 1; i <= 7; i++) {
			Phone.press(Phone.RIGHT);
			assertEquals(i % 7, menu.curMenuItem);
		}
	}

	@Test
	public void placesGlideTheCameraAndIgnoreSelectWhileItMoves() throws Exception {
		Phone.menuTo(0);
		Phone.open(Phone.FIRE, NFormStart.class);
		// The place that the next RIGHT selects, wrapped over six places: from 5 it is (5 + 1) % 6
		// = 0.
		int place = (((NFormMenuScroll) Phone.form()).curMenuItem + 1) % 6;
		Phone.press(Phone.RIGHT);
		// FIRE during the camera's glide must be ignored, so the start form stays on screen.
		Phone.press(Phone.FIRE);
		assertTrue(Phone.form() instanceof NFormStart);
		Phone.waitFor("the camera at the place", () -> D.rotAround == D.rotAroundSet[place] && D.renderPeople, 2000);
		Phone.open(Phone.FIRE, NFormPoses.class);
		assertEquals(place, D.curItemAtMenu[1]);
		Phone.open(Phone.RSK, NFormStart.class);
		Phone.open(Phone.RSK, NFormMainMenu.class);
	}

	@Test
	public void posesWrapAtThePlacesPoseCountAndAreSaved() throws Exception {
		// Place 4 has three poses, and no other test picks a pose there.
		assertEquals(0, D.curPoses[4]);
		Phone.menuTo(0);
		Phone.open(Phone.FIRE, NFormStart.class);
		Phone.menuTo(4);
		Phone.open(Phone.FIRE, NFormPoses.class);
		// LEFT from pose 0 wraps to the last of place 4's three poses, 2, and backing out with RSK
		// keeps it.
		Phone.press(Phone.LEFT);
		Phone.open(Phone.RSK, NFormStart.class);
		assertEquals(2, D.curPoses[4]);
		Phone.open(Phone.FIRE, NFormPoses.class);
		// RIGHT from pose 2 wraps to 0, and FIRE keeps that choice while opening the scene.
		Phone.press(Phone.RIGHT);
		Phone.open(Phone.FIRE, NFormArena.class);
		assertEquals(0, D.curPoses[4]);
		Phone.open(Phone.RSK, NFormPoses.class);
		Phone.open(Phone.RSK, NFormStart.class);
		Phone.open(Phone.RSK, NFormMainMenu.class);
	}

	@Test
	public void sceneTurnsTiltsAndZoomsWithinBoundsAndOpensHelpAndPoses() throws Exception {
		Phone.menuTo(0);
		Phone.open(Phone.FIRE, NFormStart.class);
		Phone.open(Phone.FIRE, NFormPoses.class);
		Phone.open(Phone.FIRE, NFormArena.class);

		int around = D.rotAround;
		// Adding 360 keeps the difference non-negative across the wrap: from 358 to 1 it is (1 -
		// 358 + 360) % 3 = 0.
		Phone.press('4');
		assertNotEquals(around, D.rotAround);
		assertEquals(0, (D.rotAround - around + 360) % 3);

		// Holding long enough reaches each tilt bound; the asserts accept values a few units short
		// of 20 or 70 but never past them.
		Phone.hold('2', 1000);
		assertTrue("tilt " + D.rotVertical, D.rotVertical <= 20 && D.rotVertical > 17);
		Phone.hold(Phone.DOWN, 1000);
		assertTrue("tilt " + D.rotVertical, D.rotVertical >= 70 && D.rotVertical < 73);
		// Zoom stops at both bounds, so holding long enough gives exactly 200 and then 400.
		Phone.hold('9', 500);
		assertEquals(200, D.scaleCam);
		Phone.hold('7', 800);
		assertEquals(400, D.scaleCam);

		Phone.open(Phone.LSK, NFormHelp.class);
		Phone.open(Phone.RSK, NFormArena.class);
		Phone.open(Phone.RSK, NFormPoses.class);
		Phone.open(Phone.RSK, NFormStart.class);
		Phone.open(Phone.RSK, NFormMainMenu.class);
	}

	@Test
	public void soundSettingTogglesStopsMusicAndIsSaved() throws Exception {
		Phone.menuTo(1);
		Phone.open(Phone.FIRE, NFormSettings.class);
		// Turning sound off must also stop the music and write false as the record's first
		// boolean.
		Phone.press(Phone.FIRE);
		assertFalse(D.bSoundOn);
		assertFalse(Snd.isPlaying);
		assertFalse(D.storeGet("KAMA_OFFICE").readBoolean());
		Phone.press(Phone.FIRE);
		assertTrue(D.bSoundOn);
		assertTrue(D.storeGet("KAMA_OFFICE").readBoolean());
		Phone.open(Phone.RSK, NFormMainMenu.class);
	}

	@Test
	public void settingsDefaultToSoundOnAndAreReadBackAtStart() throws Exception {
		// The language is kept so the end of the test can save the settings back as they were.
		int lang = D.curLang;
		D.storeDelete("KAMA_OFFICE");
		D.bSoundOn = false;
		D.loadSettings();
		assertTrue(D.bSoundOn);

		// Fields changed between the save and the load prove the values come from the record.
		D.bSoundOn = false;
		D.curLang = 5;
		D.saveSettings();
		D.bSoundOn = true;
		D.curLang = 0;
		D.loadSettings();
		assertFalse(D.bSoundOn);
		assertEquals(5, D.curLang);

		D.bSoundOn = true;
		D.curLang = lang;
		D.saveSettings();
	}

	@Test
	public void helpShowsHeaderAndFiveLinesThenGoesBack() throws Exception {
		Phone.menuTo(2);
		Phone.open(Phone.FIRE, NFormHelp.class);
		// The header, five lines and the Back key.
		assertEquals(7, Phone.textLines());
		Phone.open(Phone.RSK, NFormMainMenu.class);
		// The text ends with its own line end, and the table's last text is read within the table.
		byte[] help = D.textByIndex(Texts.T_DIALOG_HELP);
		assertEquals(-2, help[help.length - 1]);
		D.textByIndex(Texts.T_SELECT_POSE);
	}

	@Test
	public void aboutShowsHeaderAndEightLinesThenGoesBack() throws Exception {
		Phone.menuTo(4);
		Phone.open(Phone.FIRE, NFormAbout.class);
		// The header, eight lines and the Back key give ten bands of light rows.
		assertEquals(10, Phone.textLines());
		Phone.open(Phone.RSK, NFormMainMenu.class);
	}

	@Test
	public void exitAnsweredNoReturnsToTheMenu() throws Exception {
		Phone.menuTo(5);
		Phone.open(Phone.FIRE, NFormExitConfirmation.class);
		// LSK answers No, and the MIDlet's context still being there shows it did not end.
		Phone.open(Phone.LSK, NFormMainMenu.class);
		assertNotNull(MIDletBridge.getMIDletContext(NMIDlet.instance));
	}

	@Test
	public void languageShowsEachNameCentredAndSavesTheChoice() throws Exception {
		Phone.menuTo(6);
		Phone.open(Phone.FIRE, NFormLang.class);
		NFormMenuScroll menu = (NFormMenuScroll) Phone.form();
		int first = menu.curMenuItem;
		// Visits all eight names from the current one; each lit span in the arrow band must be
		// centred on D.W2 to within 2, that is, its left plus right edge within 2 of twice D.W2.
		for (int i = 0; i < 8; i++) {
			Phone.menuTo((first + i) % 8);
			int[] span = Phone.lightSpan(menu.ARROW_Y, menu.ARROW_Y + D.getFrameHeight(2));
			assertTrue("language " + menu.curMenuItem + " drawn from " + span[0] + " to " + span[1],
					Math.abs(span[0] + span[1] - 2 * D.W2) <= 2);
		}
		// The next language, so the saved value differs from the start; the record holds the sound
		// boolean before the language int.
		int chosen = (first + 1) % 8;
		Phone.menuTo(chosen);
		Phone.open(Phone.FIRE, NFormMainMenu.class);
		assertEquals(chosen, D.curLang);
		DataInputStream record = D.storeGet("KAMA_OFFICE");
		record.readBoolean();
		assertEquals(chosen, record.readInt());

		// The starting language is chosen again so later tests draw in it.
		Phone.menuTo(6);
		Phone.open(Phone.FIRE, NFormLang.class);
		Phone.menuTo(first);
		Phone.open(Phone.FIRE, NFormMainMenu.class);
	}

	@Test
	public void musicStopsWhileHiddenAndRestartsWhenShown() throws Exception {
		assertTrue(Snd.isPlaying);
		Display display = Display.getDisplay(NMIDlet.instance);
		Displayable canvas = display.getCurrent();
		display.setCurrent(new Form("call"));
		Phone.waitFor("the music to stop", () -> !Snd.isPlaying, 2000);
		display.setCurrent(canvas);
		Phone.waitFor("the music to restart", () -> Snd.isPlaying, 2000);
		// Unlike the display switch, pauseApp and startApp change the music before they return, so
		// no wait is needed.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertFalse(Snd.isPlaying);
		MIDletBridge.getMIDletAccess().startApp();
		assertTrue(Snd.isPlaying);
	}
}
