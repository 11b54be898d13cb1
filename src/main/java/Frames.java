import javax.microedition.io.ConnectionNotFoundException;

/**
 * Texts of the easter-egg pages: page n's link at 9 + 2n and its text at 10 + 2n.
 */
public final class Frames {
	/**
	 * Only indices 9 to 12 are set, so only pages 0 and 1 have a link and a text.
	 */
	public static String[] texts = new String[13];

	static {
		texts[9] = "http://portal.example/gamecms/go/jpgd";
		texts[10] = "更多精彩游戏尽在游戏频道";
		texts[11] = "http://portal.example/gamecms/go/jpgd";
		texts[12] = "wap.channel.example";
	}

	/**
	 * Asks the host to open texts[index].
	 */
	public static void request(int index) throws ConnectionNotFoundException {
		CMIDlet.instance.platformRequest(texts[index]);
	}
}
