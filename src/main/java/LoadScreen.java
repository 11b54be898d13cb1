/*
 * Spreads loading over ten update calls of 10% each: at 0% it loads the stage picture, at 50% the
 * slider picture and caption, and after the tenth call it resets and enters play.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads the stage in GameCore.savedStage a step a frame, showing the percent, then starts it.
 */
public final class LoadScreen {
	private static int percent;

	public static void update() {
		if (percent == 0) {
			GameCore.loadingScene = Draw.loadImage("stage", null);
		} else if (percent == 50) {
			GameCore.sliderImage = Draw.loadImage("slider", null);
			// savedStage counts from 0, so stage 0 shows 第1关.
			GameCore.sliderText = "第" + (GameCore.savedStage + 1) + "关";
		}
		percent += 10;
		if (percent >= 100) {
			percent = 0;
			GameCore.setState((byte) 8);
		}
	}

	public static void draw(Graphics g) {
		Image bar = GameCore.progressBar;
		if (bar != null && percent > 0) {
			// At 30%, a 200-pixel bar shows its left 60 pixels, centred on x 120 with its top at
			// 305.
			g.drawRegion(bar, 0, 0, bar.getWidth() * percent / 100, bar.getHeight(), 0, 120 - bar.getWidth() / 2, 305, 20);
		}
		TextDraw.drawText(g, "载入中" + percent + "%", 120, 302, 33, 0xFFFFFF);
	}
}
