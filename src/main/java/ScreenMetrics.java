import javax.microedition.lcdui.Font;

/**
 * Font metrics of the device the game runs on.
 */
public final class ScreenMetrics {
	/**
	 * 文字字体
	 */
	public static Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	/**
	 * Shift added to HCENTER|BASELINE text; 0 where the device draws baselines right.
	 */
	public static int baselineOffset = 0;
}
