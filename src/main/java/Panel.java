import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wrapped text in a box.
 */
public final class Panel {
	/**
	 * Draws the text's lines from firstLine on, lineGap apart, as many as fit the box.
	 */
	public static void drawTextBlock(Graphics g, String text, int firstLine, int x, int y, int w, int h, int lineGap, int anchor, int color, int outline) {
		Font font = ScreenMetrics.textFont;
		String[] lines = Draw.splitText(text, font, w);
		// Example: a 20-pixel font with gap 5 steps 25 pixels.
		int step = font.getHeight() + lineGap;
		int lineX = (anchor & Graphics.HCENTER) != 0 ? x + w / 2 : x;
		g.setFont(font);
		// Stops at the last line or before a row that would cross the bottom: with a step of 25, a
		// height of 20 and h 70, three rows fit.
		for (int row = 0; firstLine + row < lines.length && row * step + font.getHeight() <= h; row++) {
			SplashScreen.drawOutlinedText(g, lines[firstLine + row], lineX, y + row * step, anchor, color, outline);
		}
	}
}
