import javax.microedition.lcdui.Graphics;

/**
 * Plain text in the game's text font.
 */
public final class TextDraw {
	public static void drawText(Graphics g, String text, int x, int y, int anchor, int color) {
		// Font and colour are set on every call and stay set on g for later draws.
		g.setFont(ScreenMetrics.textFont);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
