/*
 * Shows the game by creating one GameCore canvas on the first startApp call, passes pause to the
 * canvas's hideNotify, and on destroy exits and clears both static references.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {
	/**
	 * 当前的CMIDlet
	 */
	public static CMIDlet instance;

	/**
	 * 绘图组件
	 */
	public static GameCore canvas;

	public CMIDlet() {
		instance = this;
	}

	/**
	 * 开始游戏
	 */
	public final void startApp() {
		if (canvas == null) {
			canvas = new GameCore();
		}
		Display.getDisplay(instance).setCurrent(canvas);
	}

	/**
	 * 暂停游戏
	 */
	public final void pauseApp() {
		canvas.hideNotify();
	}

	/**
	 * 销毁游戏
	 */
	public final void destroyApp(boolean unconditional) {
		instance.notifyDestroyed();
		CMIDlet.instance = null;
		CMIDlet.canvas = null;
	}
}
