/*
 * Runs a 100 ms frame loop on its own thread: each frame reads keys, updates the screen chosen by
 * state, then paints through the same state switch. setState moves between states, freeing and
 * preparing each screen's data and saving the stage on entering play. enterGame sends a new game
 * through the story before loading, while loadGame goes straight to loading. The static fields are
 * shared by all the screens.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The single full-screen canvas: runs the frame loop, takes key input and hands each frame to the
 * screen of the current state.
 */
public final class GameCore extends Canvas implements Runnable {
	/**
	 * 当前状态：0 启动画面，2 主菜单，3 载入，4 故事，8 游戏中，100 退出对话框
	 */
	public static byte state;

	/**
	 * Set by setState to the state just left.
	 */
	public static byte previousState;

	public static boolean running;

	/**
	 * While false, Music.play returns at once.
	 */
	public static boolean soundEnabled;

	/**
	 * 退出对话框打开中
	 */
	public static boolean dialogActive;

	/**
	 * 真机检测，开启后模拟器上不能开始游戏
	 */
	public static boolean deviceCheck;

	/**
	 * 存档的关卡，也是正在载入或进行的关卡
	 */
	public static int savedStage;

	public static String[] helpTexts = {
		"方向键或2、8键：选择\n5键、确定键或左软键：确认\n右软键：返回\n4、6键或左右键：翻页\n故事中按0键跳过\n游戏中右软键：退出\n游戏设置中可开关声音"
	};

	public static String[] aboutTexts = {
		"版本 1.0.0\n更多精彩游戏\n尽在游戏频道\nwap.channel.example"
	};

	/**
	 * Null while no text page is shown.
	 */
	public static String[] textLines;

	public static Image progressBar;

	public static Image loadingScene;

	public static Image sliderImage;

	public static String sliderText;

	public static Image dialogCover;

	public static Object[] spriteData;

	public GameCore() {
		setFullScreenMode(true);
		new SplashScreen();
		// Must be set before the thread starts, or run would find it false and end at once.
		running = true;
		new Thread(this).start();
	}

	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			KeyState.update();
			// States without a case, such as 1, skip the update but still repaint and keep the
			// loop going.
			switch (state) {
				case 0:
					SplashScreen.update();
					break;
				case 2:
					MenuScreen.update();
					break;
				case 3:
					MenuScreen.updateLoading();
					break;
				case 4:
					MenuScreen.updateStoryIntro();
					break;
				case 8:
					GamePlay.update();
					break;
				case 100:
					// Each dialog frame passes its keys on; the loop ends once that handling has
					// cleared dialogActive, and destroyApp follows.
					SplashScreen.handleDialogResult(false);
					if (!dialogActive) {
						running = false;
					}
					break;
			}
			repaint();
			// serviceRepaints waits for paint, so each frame is drawn from the updated state
			// before the sleep.
			serviceRepaints();
			// Sleeps the rest of 100 ms: a 30 ms frame sleeps 70, while a 130 ms frame gives a
			// negative wait and no sleep.
			long wait = 100 - (System.currentTimeMillis() - start);
			try {
				if (wait > 0) {
					Thread.sleep(wait);
				}
			} catch (InterruptedException e) {
			}
		}
		CMIDlet.instance.destroyApp(true);
	}

	protected void paint(Graphics g) {
		switch (state) {
			case 0:
				SplashScreen.paint(g);
				break;
			case 2:
				MenuScreen.draw(g);
				break;
			case 3:
				MenuScreen.drawLoading(g);
				break;
			case 4:
				MenuScreen.drawStory(g);
				break;
			case 8:
				GamePlay.draw(g);
				break;
			case 100:
				SplashScreen.drawExitDialog(g, false);
				break;
		}
	}

	protected void keyPressed(int keyCode) {
		SplashScreen.pendingCommand = keyCode;
		// Soft and direction keys arrive negative, so the absolute value is mapped: -7 becomes 7,
		// which maps to mask 131072.
		KeyState.pushKey(KeyState.toKeyMask(keyCode < 0 ? -keyCode : keyCode));
	}

	/**
	 * 暂停时停止音乐
	 */
	protected void hideNotify() {
		Music.stop();
	}

	/**
	 * Leaves the current state and enters the new one; input left from the old state is dropped.
	 */
	public static synchronized void setState(byte newState) {
		KeyState.reset();
		// Leaving the menu frees its data; setState(2) from the menu frees it and then inits it
		// again.
		if (state == 2) {
			MenuScreen.release();
		}
		previousState = state;
		state = newState;
		switch (newState) {
			case 2:
				MenuScreen.init();
				break;
			case 4:
				MenuScreen.resetStory();
				MenuScreen.loadStoryAssets();
				break;
			case 8:
				// This write is how a new game leaves stage 0 saved.
				Storage.writeInt(Storage.STAGE, savedStage);
				break;
			case 100:
				dialogActive = true;
				SplashScreen.showMoreGame = false;
				SplashScreen.loadMoreGameImage();
				break;
		}
	}

	/**
	 * 新游戏：从菜单先进入故事，故事结束后载入关卡
	 */
	public static synchronized void enterGame(int stage) {
		// From the menu the stage argument is ignored and the story starts; the story calls again
		// to load the stage; other states do nothing.
		if (state == 2) {
			setState((byte) 4);
		} else if (state == 4) {
			loadGame(stage);
		}
	}

	/**
	 * 载入关卡，不经过故事
	 */
	public static void loadGame(int stage) {
		// Set before state 3, so loading and the save on entering play both use it.
		savedStage = stage;
		setState((byte) 3);
	}

	public static void initMenuResources() {
		// 0 where nothing is saved; loadImage keeps a bar that is already loaded.
		savedStage = Storage.readInt(Storage.STAGE);
		progressBar = Draw.loadImage("progress", progressBar);
	}

	public static boolean isEmulator() {
		String platform = System.getProperty("microedition.platform");
		// A missing platform property counts as an emulator, and the match ignores case.
		return platform == null || platform.toLowerCase().indexOf("emulator") >= 0;
	}

	public static void clearScreen(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, 240, 320);
	}

	/**
	 * 软键文字，null 不绘制
	 */
	public static void drawSoftKeys(Graphics g, String left, String right, int inner, int outline) {
		if (left != null) {
			// Anchor 36 is LEFT|BOTTOM and 40 is RIGHT|BOTTOM, 5 pixels in from the bottom corners
			// of the 240×320 screen.
			SplashScreen.drawOutlinedText(g, left, 5, 315, 36, inner, outline);
		}
		if (right != null) {
			SplashScreen.drawOutlinedText(g, right, 235, 315, 40, inner, outline);
		}
	}

	public static void drawLoadingScene(Graphics g) {
		// Anchor 3 is HCENTER|VCENTER at the screen centre; loadingScene must be loaded first,
		// because drawImage rejects null.
		g.drawImage(loadingScene, 120, 160, 3);
	}
}
