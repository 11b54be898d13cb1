import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the in-game screen (state 8). The play of a stage is not among the game's sources;
 * this shows the stage picture and number, and the right soft key opens the exit dialog.
 */
public final class GamePlay {
	public static void update() {
		if (KeyState.isPressed(0x20000)) {
			GameCore.setState((byte) 100);
		}
	}

	public static void draw(Graphics g) {
		GameCore.clearScreen(g, 0);
		if (GameCore.loadingScene != null) {
			GameCore.drawLoadingScene(g);
		}
		TextDraw.drawText(g, GameCore.sliderText, 120, 160, 33, 0xFFFFFF);
		GameCore.drawSoftKeys(g, null, "退出", 0, 0xFFFFFF);
	}
}
