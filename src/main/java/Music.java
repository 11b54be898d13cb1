import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music: one player at a time for /bin/music/<id>.mid, played only while sound is on.
 */
public final class Music {
	/**
	 * 当前的播放器，没有时为 null
	 */
	static Player player;

	/**
	 * -1 means there is no player.
	 */
	private static int playerId = -1;

	/**
	 * loops -1 plays for ever.
	 */
	public static void play(int id, int loops) {
		if (!GameCore.soundEnabled) {
			return;
		}
		try {
			// A new id closes the old player first, while the same id reuses the player.
			if (player == null || playerId != id) {
				release(playerId);
				player = Manager.createPlayer(Music.class.getResourceAsStream("/bin/music/" + id + ".mid"), "audio/midi");
				playerId = id;
			}
			// A player already started is left alone, so a repeat call neither restarts it nor
			// changes its loop count.
			if (player.getState() != Player.STARTED) {
				player.setLoopCount(loops);
				player.start();
			}
		} catch (Exception e) {
			// A device that cannot play stays silent, as SplashScreen.loadSound does.
		}
	}

	public static void stop() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void release(int id) {
		// Only the player of this id is closed. Any other id leaves the current player alone.
		if (player != null && playerId == id) {
			player.close();
			player = null;
			playerId = -1;
		}
	}
}
