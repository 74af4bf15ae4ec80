/*
 * Holds one looping MIDI player loaded from a resource. load prepares the player, mutes it and
 * stops it. sndPlay starts it at level 50 only when sound is on, and sndStop stops and mutes it.
 * Every exception is swallowed, and isPlaying records the last requested state.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Snd {
	private static Player players;
	public static boolean isPlaying;
	public static VolumeControl vc;
	public static void load() {
		try {
			InputStream is = new DataInputStream(NMIDlet.instance.getClass().getResourceAsStream("/0.mid"));
			Player plr = Manager.createPlayer(is, "audio/midi");
			players = plr;
			plr.realize();
			plr.prefetch();
			vc = (VolumeControl)plr.getControl("VolumeControl");
			// Muted until sndPlay raises the level.
			vc.setLevel(0);
			// A loop count of -1 repeats playback indefinitely.
			players.setLoopCount(-1);
			players.stop();
		} catch (Exception e) {
		}
	}

	public final static void sndPlay() {
		if (D.bSoundOn) {
			// Stops and mutes first, then raises the volume and starts.
			sndStop();
			try {
				vc.setLevel(50);
				players.start();
			} catch (Exception e) {
			}
			// Set after the try block, so it is also set when start throws.
			isPlaying = true;
		}
	}

	public final static void sndStop() {
		try {
			players.stop();
			vc.setLevel(0);
		} catch (Exception e) {
		}
		isPlaying = false;
	}
}
