/*
 * Runs the title menu as a state machine: screenState picks which update and draw routine runs
 * each frame. One selected index serves as menu row, sound option or text page, and defaultIndex
 * keeps the menu row to restore when a sub-screen closes. Input comes from KeyState masks, and
 * needsRedraw holds input back until a frame is drawn after a move. It also animates dialog panels
 * and sliders, plays the story intro and keeps two record tables keyed by id.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
	/*
	 * ##################################################### @主界面索引
	 */
	public final static int MAIN_MENU = 0;

	/*
	 * ##################################################### @载入游戏索引
	 */
	private final static int LOADING_GAME = 1;

	/*
	 * ##################################################### @设置界面索引
	 */
	private final static int SETTINGS = 4;

	/*
	 * ##################################################### @游戏文本界面索引
	 */
	private final static int GAME_TEXT = 5;

	/*
	 * ##################################################### @游戏关于界面索引
	 */
	private final static int GAME_ABOUT = 6;

	/*
	 * ##################################################### @彩蛋索引
	 */
	private final static int WONDER = 7;

	/*
	 * ##################################################### @退出游戏索引
	 */
	private final static int EXIT = 8;

	/**
	 * One of the index constants above; value 3 has no constant and runs the loading routines,
	 * like LOADING_GAME.
	 */
	private static byte screenState;

	/**
	 * Menu row on MAIN_MENU, 0 for sound on and 1 for sound off on SETTINGS, and page number on
	 * the text screens.
	 */
	public static int selected;

	/**
	 * Menu row saved when a sub-screen opens and put back when it closes.
	 */
	public static int defaultIndex;

	/**
	 * 主菜单背景图片
	 */
	private static Image bgImage;

	/**
	 * 彩蛋帧索引
	 */
	private static int frameIndex;

	/**
	 * 彩蛋图片
	 */
	private static Image[] wonderFrames = new Image[2];

	public static byte loadProgress;

	public static boolean busy;

	/**
	 * 设置提醒
	 */
	private static boolean settingsConfirm;

	private static String confirmText;
	
	/**
	 * 删除存档提醒
	 */
	
	public static boolean deleteConfirm = false;
	
	/**
	 * 没有存档提醒
	 */
	
	public static boolean noArchiveDialog = false;
	
	/**
	 * 选择变化标记
	 */
	
	private static boolean needsRedraw;
	
	/**
	 * 主菜单项
	 */
    public static String[] menuItems = {"开始游戏","继续游戏","更多游戏","","游戏帮助","游戏关于","退出游戏"};

	
	/**
	 * Stacked row images, one rowHeight-tall slice per menu entry, cut out by drawMenuCursor.
	 */
	public static Image menuImage;
	
	/**
	 * 选项高度
	 */
	
	private static int rowHeight = 21;
	
	/**
	 * 声音设置
	 */
	private final static String[] settingsItems = {
		"声音开启", "声音关闭"
	};

	private static int pageCount = 0;

	public static Archive[] sprites;

	public static boolean animDone;

	/**
	 * Half the height drawPanel draws; it starts at 8, grows by 16 per call up to half the layout
	 * height, and is never reset here.
	 */
	public static int panelHeight = 8;

	public static int panelBackColor = -485687252;

	public static int panelBorderLight = 0xFFFFFF;

	public static int panelBorderDark = 0x252437;

	/**
	 * Slider shift in half-widths; setting it to sliderMax makes drawSlider restart the slide from
	 * 2 or -2.
	 */
	public static byte sliderOffset = 0;

	public static byte sliderMax = 100;

	/**
	 * 对话框布局：{-1, x, y, 宽, 高}
	 */
	private static int[][][] menuLayouts = {
		{
				{
						-1, 8, 258, 224, 60
				},
				{
						-1, 2, 240, 103, 16
				}
		},
		{
				{
						-1, 8, 258, 224, 60
				},
				{
						-1, 135, 240, 103, 16
				}
		},
		{
				{
						-1, 0, 262, 240, 58
				},
				{
						-1, 0, 246, 16, 16
				}
		},
		{
				{
						-1, 14, 120, 212, 80
				}
		}
	};

	private static Image storyImage;

	private static byte storyStep;

	private static int textScroll;
	
	private static short fadeAlpha = 255;
	
	/**
	 * 1 while the fade runs, -1 after it ends; fadeAlpha counts down by 5 from 255.
	 */
	private static byte fadeState;
	
	private static int storyTextHeight;
	
	/**
	 * 记录管理
	 */
	public static Hashtable recordsById = new Hashtable();
	
	/**
	 * Records from saveRecord, keyed by their id string; a later record with the same id replaces
	 * the earlier one.
	 */
	public static Hashtable pendingRecords = new Hashtable();
	
	/**
	 * 初始化
	 */
	public static final void init() {
		// needsRedraw makes the first frame draw no cursor and keeps updateMainMenu ignoring keys
		// until that frame is drawn.
		selected = 0;
		needsRedraw = true;
		Music.play(6, -1);
		// Slot 3 starts empty so moveSelection skips it; init makes the settings entry selectable.
		if (MenuScreen.menuItems[3].equals("")) {
			MenuScreen.menuItems[3] = "游戏设置";
		}
		bgImage = Draw.loadImage("fengmian", bgImage);
		menuImage = Draw.loadImage("MMchar", menuImage);
		GameCore.initMenuResources();
	}

	public static final void release() {
		releaseSprites();
		menuImage = null;
		bgImage = null;
		Music.release(6);
	}


	public static final void update() {
		switch (screenState) {
			case MAIN_MENU:
				updateMainMenu();
				break;
			case LOADING_GAME:
			case 3:
				updateLoading();
				break;
			case SETTINGS:
				updateSettings();
				break;
			case GAME_TEXT:
			case GAME_ABOUT:
				updateText();
				break;
			case WONDER:
				updateWonder();
				break;
			case EXIT:
				updateExitConfirm();
				break;
		}
	}

	public static final void draw(Graphics g) {
		switch (screenState) {
			case MAIN_MENU:
				drawMainMenu(g);
				break;
			case LOADING_GAME:
			case 3:
				drawLoading(g);
				break;
			case SETTINGS:
				drawSettings(g);
				break;
			case GAME_TEXT:
			case GAME_ABOUT:
				drawText(g);
				break;
			case WONDER:
				drawWonder(g);
				break;
			case EXIT:
				drawExitConfirm(g);
				break;
		}
	}

	/**
	 * Reallocates the array that releaseWonderFrames sets to null; only the first image loads
	 * here, the other on the first toggle.
	 */
	private static void loadWonderFrames() {
		wonderFrames = new Image[2];
		frameIndex = 0;
		wonderFrames[frameIndex] = Draw.loadImage("wonder" + (frameIndex + 1), wonderFrames[frameIndex]);
	}

	private static void releaseWonderFrames() {
		int i = 0;
		while (i < 2) {
			wonderFrames[i] = null;
			i++;
		}
		wonderFrames = null;
		screenState = MAIN_MENU;
	}

	/**
	 * 更新彩蛋
	 */
	private static void updateWonder() {
		// Mask 65536 calls Frames.request with 9 or 11 for the shown image and sleeps 100 ms;
		// 131072 leaves; 4 or 8 toggle the image and load the newly shown one.
		if (KeyState.isPressed(65536)) {
			try {
				Frames.request(9 + frameIndex * 2);
				Thread.sleep(100L);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		} else if (KeyState.isPressed(131072)) {
			releaseWonderFrames();
			return;
		} else if (KeyState.isPressed(4)) {
			frameIndex++;
			frameIndex = frameIndex % 2;
			wonderFrames[frameIndex] = Draw.loadImage("wonder" + (frameIndex + 1), wonderFrames[frameIndex]);
			return;
		} else if (KeyState.isPressed(8)) {
			frameIndex++;
			frameIndex = frameIndex % 2;
			wonderFrames[frameIndex] = Draw.loadImage("wonder" + (frameIndex + 1), wonderFrames[frameIndex]);
			return;
		}
	}

	/**
	 * 绘制彩蛋
	 */
	private static void drawWonder(Graphics g) {
		GameCore.clearScreen(g, 0);
		g.drawImage(wonderFrames[frameIndex], 120, 1, 17);
		GameCore.drawSoftKeys(g, "下载", "返回", 0x3ACFF, -1);
		// The text box starts 16 pixels below the image and ends at y 252, so a taller image
		// leaves less room for text.
		Panel.drawTextBlock(g, Frames.texts[10 + frameIndex * 2], 0, 20, wonderFrames[frameIndex].getHeight() + 1 + 15, 200, 266 - wonderFrames[frameIndex].getHeight() - 30, 6, 17, 0xFFFFFF, -1);
		SplashScreen.drawOutlinedText(g, "<<", 106, 266, 40, 0x808080, 0xFFFFFF);
		SplashScreen.drawOutlinedText(g, String.valueOf(frameIndex + 1), 120, 266, 33, 0x808080, 0xFFFFFF);
		SplashScreen.drawOutlinedText(g, ">>", 134, 266, 36, 0x808080, 0xFFFFFF);
	}

	public final static void returnToMenu() {
		selected = defaultIndex;
		screenState = MAIN_MENU;
		busy = false;
	}

	/**
	 * 载入更新
	 */
	public final static void updateLoading() {
		if (!MenuScreen.busy) {
			LoadScreen.update();
		}
	}

	public final static void drawLoading(Graphics g) {
		GameCore.clearScreen(g, 0);
		MenuScreen.busy = false;
		if (MenuScreen.busy) {
			loadProgress += 2;
			if (loadProgress >= 100) {
				loadProgress = 99;
			}
			StringBuffer buf = new StringBuffer();
			buf.append("职业载入中");
			buf.append(loadProgress > 100 ? 99 : loadProgress);
			buf.append("%");
			TextDraw.drawText(g, buf.toString(), 120, 302, 33, 16777215);
			g.drawRegion(GameCore.progressBar, 0, 0, GameCore.progressBar.getWidth() * loadProgress / 100, GameCore.progressBar.getHeight(), 0, 120 - GameCore.progressBar.getWidth() / 2, 305, 20);
			return;
		}
		// The scene and overlay layer 5 appear only once GameCore has a loading scene.
		if (GameCore.loadingScene != null) {
			GameCore.drawLoadingScene(g);
			Overlay.draw(g, 5);
		}
		LoadScreen.draw(g);
	}

	public final static void updateMainMenu() {
		// Keys wait after a selection move until drawMenuCursor has drawn and cleared needsRedraw.
		if (needsRedraw) {
			return;
		}
		if (deleteConfirm) {
			// 0x50000 is 65536|262144, the masks toKeyMask gives codes 6 and 5, so either key
			// confirms; 0x20000 is 131072, the mask for code 7, and cancels.
			if (KeyState.isPressed(0x50000)) {
				deleteConfirm = false;
				// Resetting first means nothing later in this frame still sees the confirm key as
				// pressed.
				KeyState.reset();
				Storage.clear();
				GameCore.enterGame(0);
				return;
			} 
			else if (KeyState.isPressed(0x20000)) {
				KeyState.reset();
				deleteConfirm = false;
				return;
			} else {
				return;
			}
		} else if (noArchiveDialog) {
			if (KeyState.isPressed(0x20000)) {
				KeyState.reset();
				noArchiveDialog = false;
				return;
			} else {
				return;
			}
		} else {
			selected = moveSelection(menuItems, selected);
			if (KeyState.isPressed(0x50000)) {
				switch (selected) {
					case -7:
						defaultIndex = -7;
						MenuScreen.screenState = WONDER;
						loadWonderFrames();
						return;
					case 0:
						// On an emulator with deviceCheck on, only a console message appears and
						// the menu stays.
						if (GameCore.deviceCheck) {
							if (GameCore.isEmulator()) {
								System.out.println("请在真机上运行！");
								break;
							}
						}
						if (Storage.hasSave()) {
							deleteConfirm = true;
							return;
						}
						
						GameCore.enterGame(0);
						break;
					case 1:
						if (GameCore.deviceCheck) {
							if (GameCore.isEmulator()) {
								System.out.println("请在真机上运行！");
								break;
							}
						}
						if (Storage.hasSave()) {
							// Writes the current Storage.slot under two keys and 1 under a third,
							// then loads the saved stage.
							Storage.writeInt("RMS_RZSG_SEN", Storage.slot);
							Storage.writeInt("RMS_RZSG_ROL", Storage.slot);
							Storage.writeInt("RMS_RZSG_PUB", 1);
							GameCore.loadGame(GameCore.savedStage);
						} else {
							noArchiveDialog = true;
						}
						break;
					case 2:
						// Stops the main loop and waits 200 ms before platformRequest; any
						// exception is ignored.
						GameCore.running = false;
						try {
							Thread.sleep(200L);
							CMIDlet.instance.platformRequest(SplashScreen.gameUrl);
						} catch (Exception e) {
						}
						break;
					case 3:
						defaultIndex = 3;
						MenuScreen.screenState = SETTINGS;
						syncSoundSetting();
						return;
					case 4:
						defaultIndex = 4;
						MenuScreen.screenState = GAME_TEXT;
						loadText(GameCore.helpTexts[0]);
						return;
					case 5:
						defaultIndex = 5;
						MenuScreen.screenState = GAME_ABOUT;
						loadText(GameCore.aboutTexts[0]);
						return;
					case 6:
						GameCore.setState((byte) 100);
						break;
					default:
						return;
				}
			}
		}
	}

	public final static void drawMainMenu(Graphics g) {
		if (!GameCore.running) {
			return;
		}
		g.drawImage(bgImage, 0, 0, 0);
		drawMenuCursor(g);
		if (deleteConfirm) {
			Draw.drawConfirmDialog(g, "删除存档？", "是", "否", 0, 16777215);
		}
		if (noArchiveDialog) {
			Draw.drawConfirmDialog(g, "没有存档？", null, "返回", 0, 16777215);
		}
		return;
	}

	/**
	 * 绘制菜单索引
	 */
	private static void drawMenuCursor(Graphics g) {
		if (!needsRedraw) {
			// Cuts row selected from menuImage, e.g. 2 takes y 42 to 63; anchor 3 centres it on
			// (120, 285).
			g.drawRegion(menuImage, 0, selected * rowHeight, menuImage.getWidth(), rowHeight, 0, 120, 285, 3);
		}
		needsRedraw = false;
	}

	/**
	 * 同步声音设置
	 */
	public final static void syncSoundSetting() {
		selected = GameCore.soundEnabled ? 0 : 1;
	}

	/**
	 * 离开设置
	 */
	public final static void leaveSettings() {
		MenuScreen.selected = MenuScreen.defaultIndex;
		MenuScreen.screenState = MAIN_MENU;
	}

	/**
	 * 更新设置
	 */
	public final static void updateSettings() {
		if (!settingsConfirm) {
			selected = moveSelection(settingsItems, selected);
			// soundEnabled follows the highlight at once; confirming only starts track 6 or stops
			// the music.
			GameCore.soundEnabled = selected == 0;
			if (KeyState.isPressed(0x50000)) {
				settingsConfirm = true;
				return;
			} else if (KeyState.isPressed(0x20000)) {
				leaveSettings();
				return;
			}
		} else {
			if (KeyState.isPressed(0x50000)) {
				if (GameCore.soundEnabled) {
					Music.play(6, -1);
				} else {
					Music.stop();
				}
				leaveSettings();
				settingsConfirm = false;
			} else if (KeyState.isPressed(0x20000)) {
				settingsConfirm = false;
			}
			return;
		}
	}

	public final static void drawSettings(Graphics g) {
		GameCore.clearScreen(g, 0);
		if (!settingsConfirm) {
			TextDraw.drawText(g, "设置", 120, 100, 17, 0xFFFFFF);
			for (int i = 0; i < settingsItems.length; i++) {
				if (i == selected) {
					// Rows sit at 160 + 30 * (i - 1), i.e. y 130 and 160.
					TextDraw.drawText(g, settingsItems[i], 120, 160 + 30 * (i - 1), 17, 0xFF0000);
				} else {
					TextDraw.drawText(g, settingsItems[i], 120, 160 + 30 * (i - 1), 17, 0xFFFFFF);
				}
			}
		} else {
			if (selected == 0) {
				confirmText = "确认开启音乐?";
			} else {
				confirmText = "确认关闭音乐?";
			}
			TextDraw.drawText(g, confirmText, 120, 100, 17, 0xFFFFFF);
		}
		GameCore.drawSoftKeys(g, "确定", "返回", 0x3ACFF, -1);
	}

	public final static void loadText(String text) {
		GameCore.textLines = null;
		GameCore.textLines = Draw.splitText(text, ScreenMetrics.textFont, 210);
		// Six lines a page, rounded up: 13 lines give 12 / 6 + 1 = 3 pages, and no lines still
		// give one page.
		pageCount = (GameCore.textLines.length - 1) / 6 + 1;
		selected = 0;
	}

	public final static void closeText() {
		screenState = MAIN_MENU;
		GameCore.textLines = null;
		selected = defaultIndex;
	}

	public final static void updateText() {
		if (KeyState.isPressed(0x20000)) {
			closeText();
		}
		// Masks 8 and 4 turn pages, stopping at the last and first page.
		if (KeyState.isPressed(8)) {
			if (selected < pageCount - 1) {
				selected++;
			}
		} else if (KeyState.isPressed(4)) {
			if (selected > 0) {
				selected--;
			}
		}
	}

	/**
	 * 绘制文字
	 */
	public final static void drawText(Graphics g) {
		GameCore.clearScreen(g, 0);
		if (selected >= pageCount || selected < 0) {
			// Wraps an out-of-range page back into range, e.g. -1 with 3 pages becomes 2.
			selected = (selected + pageCount) % pageCount;
		}
		int lineIndex = selected * 6;
		for (int i = 0; i < 6 && lineIndex + i < GameCore.textLines.length; i++) {
			SplashScreen.drawOutlinedText(g, GameCore.textLines[lineIndex + i], 120, 90 + 25 * i, 33, 0, 16777215);
		}
		if (selected != 0) {
			SplashScreen.drawOutlinedText(g, "<<", 106, 266, 40, 0, 16777215);
		}
		if (selected != pageCount - 1) {
			SplashScreen.drawOutlinedText(g, ">>", 134, 266, 36, 0, 16777215);
		}
		GameCore.drawSoftKeys(g, null, "返回", 0, 16777215);
	}

	/**
	 * 回到菜单
	 */
	public final static void backToMenu() {
		screenState = MAIN_MENU;
		selected = defaultIndex;
	}
	
	/**
	 * Both keys are checked in each call; confirming stops GameCore's loop and resets the keys, so
	 * the back check then sees no press.
	 */
	private static void updateExitConfirm() {
		if (KeyState.isPressed(0x50000)) {
			GameCore.running = false;
			KeyState.reset();
		}
		if (KeyState.isPressed(0x20000)) {
			KeyState.reset();
			backToMenu();
		}
	}

	private static void drawExitConfirm(Graphics g) {
		GameCore.clearScreen(g, 0);
		SplashScreen.drawOutlinedText(g, "是否退出游戏?", 120, 160, 33, 0x3ACFF, -1);
		GameCore.drawSoftKeys(g, "确定", "返回", 0x3ACFF, -1);
	}
	
	/**
	 * 移动选择
	 */
	public final static int moveSelection(String[] items, int index) {
		// 0xA is 2|8, the masks of code 2 or '8' and code 4 or '6', stepping forward; 0x5 is 1|4,
		// stepping back. Both wrap and skip null or empty entries, so at least one entry must be
		// non-empty. E.g. before init, stepping forward from row 2 lands on row 4.
		if (KeyState.isPressed(0xA)) {
			int i = index == items.length - 1 ? 0 : ++index;
			while (items[i] == null || items[i].equals("")) {
				i = i == items.length - 1 ? 0 : ++i;
			}
			index = i;
			needsRedraw = true;
		} else if (KeyState.isPressed(0x5)) {
			int i = index == 0 ? items.length - 1 : --index;
			while (items[i] == null || items[i].equals("")) {
				i = i == 0 ? items.length - 1 : --i;
			}
			index = i;
			needsRedraw = true;
		}
		return index;
	}

	public final static void releaseSprites() {
		if (sprites != null) {
			Archive.release(new int[] {0}, sprites, GameCore.spriteData);
		}
		sprites = null;
		System.gc();
	}


	public final static void drawLayout(Graphics g, int index) {
		drawPanel(g, getLayout(index)[0]);
	}

	public final static void drawSlider(Graphics g, int index) {
		int[] slider = getLayout(index)[1];
		// The slider slides in over two calls: from sliderMax, 0x50000 gives -2, -1, then stays at
		// 0; 0x50001 gives 2, 1, then 0.
		switch (index) {
			case 0x50000:
				if (sliderOffset == sliderMax) {
					sliderOffset = (byte) -2;
				} else {
					sliderOffset = (byte) (++sliderOffset < 0 ? sliderOffset : 0);
				}
				break;
			case 0x50001:
				if (sliderOffset == sliderMax) {
					sliderOffset = 2;
				} else {
					sliderOffset = (byte) (--sliderOffset > 0 ? sliderOffset : 0);
				}
				break;
		}
		// The label is drawn three times in black, offset right and down, then in yellow on top as
		// a shadow.
		int half = slider[3] >> 1;
		g.drawImage(GameCore.sliderImage, slider[1] + sliderOffset * half, slider[2] + slider[4], 36);
		TextDraw.drawText(g, GameCore.sliderText, slider[1] + half + sliderOffset * half + 1, slider[2] - 4, 17, 0);
		TextDraw.drawText(g, GameCore.sliderText, slider[1] + half + sliderOffset * half, slider[2] - 3, 17, 0);
		TextDraw.drawText(g, GameCore.sliderText, slider[1] + half + sliderOffset * half + 1, slider[2] - 3, 17, 0);
		TextDraw.drawText(g, GameCore.sliderText, slider[1] + half + sliderOffset * half, slider[2] - 4, 17, 16776960);
	}

	/**
	 * Each layout holds rows of {-1, x, y, width, height}: a panel and, except in the last layout,
	 * a slider. Unlisted indices yield null.
	 */
	public final static int[][] getLayout(int index) {
		switch (index) {
			case 0x50000:
				return menuLayouts[0];
			case 0x50001:
				return menuLayouts[1];
			case 0x50002:
				return menuLayouts[2];
			case 0x50003:
				return menuLayouts[3];
		}
		return null;
	}

	/**
	 * 绘制对话框
	 */
	public final static void drawPanel(Graphics g, int[] dialog) {
		// The panel is 8 pixels wider than the layout and 2 * panelHeight tall, centred on the
		// layout's middle less 2, framed light outside and dark inside.
		Draw.fillTranslucentRect(g, dialog[1] - 4, dialog[2] + dialog[4] / 2 - panelHeight - 2, dialog[3] + 8, panelHeight * 2, panelBackColor);
		g.setColor(panelBorderLight);
		g.drawRect(dialog[1] - 4 - 1, dialog[2] + dialog[4] / 2 - panelHeight - 2 - 1, dialog[3] + 8 + 1, panelHeight * 2 + 1);
		g.setColor(panelBorderDark);
		g.drawRect(dialog[1] - 4, dialog[2] + dialog[4] / 2 - panelHeight - 2, dialog[3] + 8 - 1, panelHeight * 2 - 1);
		// E.g. a layout height of 60 draws 8, then 24, then 30; the third call, already at 30,
		// sets animDone.
		if (panelHeight < dialog[4] >> 1) {
			panelHeight += 16;
			panelHeight = panelHeight < dialog[4] >> 1 ? panelHeight : dialog[4] >> 1;
			return;
		}
		animDone = true;
	}
	
	/**
	 * 故事引言
	 */
	
	public final static void resetStory() {
		storyImage = null;
		storyStep = 0;
	}
	
	public final static void loadStoryAssets() {
		storyImage = Draw.loadImage("story_1", storyImage);
		GameCore.dialogCover = Draw.loadImage("dialogCover", GameCore.dialogCover);
	}
	
	public final static void updateStoryIntro() {
		// Mask 16 skips ahead: the step advances, the fade restarts, and from step 1 on the game
		// starts.
		if (KeyState.isPressed(16)) {
			fadeAlpha = 255;
			fadeState = 1;
			textScroll = 0;
			storyStep++;
		}
		if (storyStep >= 1) {
			GameCore.enterGame(0);
		}
	}
	
	public final static void drawStory(Graphics g) {
		GameCore.clearScreen(g, 0);
		switch (storyStep) {
			case 0:
				storyTextHeight = Draw.drawScrollingText(g, "自从上次挫败脑子博士的阴谋之后，纽约四侠已经过上了一段平静的日子，他们的老师也准备度过他的108岁生日，不过铁面侠和钢叉侠可不会闲着……", 120 - (++textScroll), new short[] {-1, 20, 180, 200, 120}, 17, 0xFFCE78);
				if (GameCore.dialogCover != null) {
					g.drawImage(GameCore.dialogCover, 120, 180, 17);
					// Transform 3 is Sprite.TRANS_ROT180, so the cover repeats upside down at the
					// bottom.
					g.drawRegion(GameCore.dialogCover, 0, 0, GameCore.dialogCover.getWidth(), GameCore.dialogCover.getHeight(), 3, 120, 300, 33);
				}
				// Scrolling ends once textScroll reaches the text height less 80; case 1 then
				// starts the game.
				if (textScroll >= storyTextHeight - 80) {
					textScroll = 0;
					storyStep = 1;
					fadeState = 1;
				}
				g.drawImage(storyImage, 120, 80, 3);
				break;
			case 1:
				GameCore.enterGame(0);
		}
		switch (fadeState) {
			case 1:
				// Alpha falls 250, 245 ... 0 over 51 frames; the next decrement below zero ends
				// the fade without drawing.
				if ((fadeAlpha -= 5) >= 0) {
					Draw.fillTranslucentRect(g, 0, 0, 240, 320, (fadeAlpha << 24) | 0);
				}
				else {
					fadeState = -1;
				}
		}
	}
	
	/**
	 * Adds amount to values[2] of the first stored record that Record.matches accepts, in
	 * Hashtable order; otherwise it stores the record with values[2] set to amount.
	 */
	public final static boolean addRecord(Record record, int amount) {
		Enumeration enumeration = recordsById.keys();
		while (enumeration.hasMoreElements()) {
			String id = (String) enumeration.nextElement();
			Record oldRecord = (Record) recordsById.get(id);
			if (Record.matches(oldRecord, record)) {
				oldRecord.values[2] += amount;
				return true;
			}
		}
		record.values[2] = (short) amount;
		recordsById.put(String.valueOf(record.getId()), record);
		return true;
	}

	/**
	 * Always returns true; a record with an existing id replaces the stored one.
	 */
	public final static boolean saveRecord(Record record) {
		pendingRecords.put(String.valueOf(record.getId()), record);
		return true;
	}
}
