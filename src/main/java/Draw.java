import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image loading and the drawing helpers the screens share.
 */
public final class Draw {
	/**
	 * The image if already loaded, else /bin/name.png; null where the load fails.
	 */
	public static Image loadImage(String name, Image image) {
		if (image != null) {
			return image;
		}
		try {
			// Any failure, a missing file included, gives null, so callers must check before
			// drawing.
			return Image.createImage("/bin/" + name + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 确认对话框：布局 0x50003 的方框，文字居中，软键文字在底部
	 */
	public static void drawConfirmDialog(Graphics g, String text, String left, String right, int inner, int outline) {
		MenuScreen.drawLayout(g, 0x50003);
		int[] box = MenuScreen.getLayout(0x50003)[0];
		g.setFont(ScreenMetrics.textFont);
		// Centred in the layout's first box, whose entries 1 to 4 are x, y, width and height; 65
		// is HCENTER|BASELINE.
		SplashScreen.drawOutlinedText(g, text, box[1] + box[3] / 2, box[2] + box[4] / 2, 65, inner, outline);
		GameCore.drawSoftKeys(g, left, right, inner, outline);
	}

	/**
	 * Fills the rectangle with a colour whose alpha is the high byte of argb. The row is drawn as
	 * an RGB image, which hosts blend; MicroEmulator's drawRGB copies the pixels unblended.
	 */
	public static void fillTranslucentRect(Graphics g, int x, int y, int w, int h, int argb) {
		// A width of zero or less draws nothing, and so does a height of zero or less.
		if (w <= 0) {
			return;
		}
		int[] row = new int[w];
		for (int i = 0; i < w; i++) {
			row[i] = argb;
		}
		// One 1-pixel row drawn h times needs w ints, not w*h: a full 240x320 screen takes 240
		// instead of 76800.
		Image line = Image.createRGBImage(row, w, 1, true);
		for (int j = 0; j < h; j++) {
			// 20 is TOP|LEFT.
			g.drawImage(line, x, y + j, 20);
		}
	}

	/**
	 * Breaks the text into lines no wider than width, between characters and at each '\n'.
	 */
	public static String[] splitText(String text, Font font, int width) {
		Vector lines = new Vector();
		int start = 0;
		for (int end = 0; end < text.length(); end++) {
			if (text.charAt(end) == '\n') {
				lines.addElement(text.substring(start, end));
				start = end + 1;
			} else if (end > start && font.substringWidth(text, start, end - start + 1) > width) {
				lines.addElement(text.substring(start, end));
				start = end;
			}
		}
		// The tail is always added. Empty text gives one empty line, and a trailing '\n' gives an
		// empty last line.
		lines.addElement(text.substring(start));
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/**
	 * Draws the text wrapped to the box width, its top y pixels below the box top and its lines 25
	 * pixels apart as on MenuScreen's text pages, clipped to the box {-1, x, y, w, h}; returns the
	 * text's height in pixels.
	 */
	public static int drawScrollingText(Graphics g, String text, int y, short[] box, int anchor, int color) {
		String[] lines = splitText(text, ScreenMetrics.textFont, box[3]);
		// Only HCENTER is checked. With it, x is the middle of the box; otherwise it is the left
		// edge.
		int x = (anchor & Graphics.HCENTER) != 0 ? box[1] + box[3] / 2 : box[1];
		g.setClip(box[1], box[2], box[3], box[4]);
		for (int i = 0; i < lines.length; i++) {
			TextDraw.drawText(g, lines[i], x, box[2] + y + i * 25, anchor, color);
		}
		// The clip goes back to the full 240x320 screen, not to the clip set before the call.
		g.setClip(0, 0, 240, 320);
		// The font height plays no part: three lines give 75.
		return lines.length * 25;
	}
}
