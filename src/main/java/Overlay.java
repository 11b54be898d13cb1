import javax.microedition.lcdui.Graphics;

/**
 * Dims the whole screen with translucent black.
 */
public final class Overlay {
	/**
	 * level: 0 (clear) to 10 (black).
	 */
	public static void draw(Graphics g, int level) {
		// Level 5 gives alpha 127 (0x7F000000), and level 10 gives 255.
		Draw.fillTranslucentRect(g, 0, 0, 240, 320, (255 * level / 10) << 24);
	}
}
