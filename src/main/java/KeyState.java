/*
 * Turns key input into per-frame bit masks. Each update takes one key code: from a six-slot ring
 * buffer filled by pushKey, or from a scripted command queue loaded by loadCommands, which wins
 * while commandsPending is set. From that code it derives held keys, keys newly pressed since the
 * last update, and double taps, which the query methods read. All state is static and shared, so
 * update should run once per frame before the queries.
 */
import java.util.Vector;

public final class KeyState {
	// 已按下的键
	private static int keysDown;
	
	// 新按下的键
	private static int keysPressed;
	
	// 双击按键
	private static int doubleTapKeys;
	
	// 上一次按过的键
	private static int lastPressedKeys;
	
	// 按键计时器
	private static int pressCounter;
	
	// 队列为空时返回的按键
	public static int emptyKey;

	// 按键队列
	private static int[] keyQueue = new int[6];
	
	/**
	 * Next slot pushKey writes, while queueHead is the next slot popKey reads; equal indices mean
	 * the buffer is empty.
	 */
	private static int queueTail;
	
	private static int queueHead;

	// 指令队列
	private static Vector commandQueue = new Vector();
	
	public static boolean commandsPending;

	/**
	 * 重置按键状态
	 */
	public static final void reset() {
		KeyState.keysDown = 0;
		KeyState.keysPressed = 0;
		KeyState.doubleTapKeys = 0;
		KeyState.lastPressedKeys = 0;
		KeyState.pressCounter = 0;
		KeyState.emptyKey = 0;

		int i = 0;
		while (i < 6) {
			KeyState.keyQueue[i] = 0;
			i++;
		}

		// Also clears SplashScreen.pendingCommand; setting head and tail equal empties the ring
		// buffer.
		SplashScreen.pendingCommand = 0;
		KeyState.queueHead = 0;
		KeyState.queueTail = 0;
	}

	/**
	 * 压入按键队列
	 */
	public static final boolean pushKey(int keyCode) {
		// One slot always stays unused so a full buffer differs from an empty one, so at most five
		// codes can wait; a push onto a full buffer is dropped and returns false.
		if ((KeyState.queueTail + 1) % 6 == KeyState.queueHead)
			return false;
		KeyState.keyQueue[KeyState.queueTail] = keyCode;
		KeyState.queueTail = (KeyState.queueTail + 1) % 6;
		return true;
	}

	/**
	 * 弹出按键队列
	 */
	public static final int popKey() {
		if (KeyState.queueTail == KeyState.queueHead)
			return KeyState.emptyKey;
		int keyCode = KeyState.keyQueue[KeyState.queueHead];
		KeyState.queueHead = (KeyState.queueHead + 1) % 6;
		return keyCode;
	}

	/**
	 * 转换按键编号
	 */
	public static final int toKeyCode(int keyIndex) {
		switch (keyIndex) {
			case 0:
				return 16;
			case 1:
				return 32;
			case 2:
				return 1;
			case 3:
				return 128;
			case 4:
				return 4;
			case 5:
				return 262144;
			case 6:
				return 8;
			case 7:
				return 2048;
			case 8:
				return 2;
			case 9:
				return 8192;
			case 10:
				return 16384;
			case 11:
				return 32768;
			default:
				return -1;
					
		}
	}

	/**
	 * 载入指令
	 */
	public static final void loadCommands(int[] commands) {
		// Values are stored as decimal strings, four per command; an empty array still sets the
		// flag, which the next update clears.
		KeyState.commandsPending = true;
		int i = 0;
		while (i < commands.length) {
			KeyState.commandQueue.addElement(String.valueOf(commands[i]));
			i++;
		}
	}

	/**
	 * 更新方法
	 */
	public static final void update() {
		int keyCode;
		if (KeyState.commandsPending) {
			if (KeyState.commandQueue.size() == 0) {
				KeyState.commandsPending = false;
				// When the script runs out in state 8, setState re-enters that same state.
				if (GameCore.state == 8) {
					GameCore.setState(GameCore.state);
				}
				return;
			}
			// 每条指令四项：[0]键序号 [1]为2时先松开 [2]剩余帧数 [3]剩余重复次数
			int framesLeft = Integer.parseInt((String) KeyState.commandQueue.elementAt(2));
			int releaseMode = Integer.parseInt((String) KeyState.commandQueue.elementAt(1));
			int repeatsLeft = Integer.parseInt((String) KeyState.commandQueue.elementAt(3));
			keyCode = KeyState.toKeyCode(Integer.parseInt((String) KeyState.commandQueue.elementAt(0)));
			if (releaseMode == 2)
				KeyState.keysDown &= ~keyCode;
			// A zero count holds no key this update; with repeats left it resets all key state,
			// counts one repeat down and keeps the command, otherwise the four entries are
			// removed. A positive count is decremented and the key stays held; a negative one
			// holds the key without advancing.
			if (framesLeft == 0) {
				keyCode &= ~keyCode;
				if (repeatsLeft > 0) {
					KeyState.reset();
					repeatsLeft--;
					KeyState.commandQueue.removeElementAt(3);
					KeyState.commandQueue.insertElementAt(String.valueOf(repeatsLeft), 3);
					return;
				}
				KeyState.commandQueue.removeElementAt(3);
				KeyState.commandQueue.removeElementAt(2);
				KeyState.commandQueue.removeElementAt(1);
				KeyState.commandQueue.removeElementAt(0);
			} else if (framesLeft > 0) {
				framesLeft--;
				KeyState.commandQueue.removeElementAt(2);
				KeyState.commandQueue.insertElementAt(String.valueOf(framesLeft), 2);
			}
			// Rising edge: e.g. held 4 followed by code 12 gives pressed 8.
			KeyState.keysPressed = ~KeyState.keysDown & keyCode;
			KeyState.keysDown = keyCode;
		} else {
			keyCode = KeyState.popKey();
			KeyState.keysPressed = ~KeyState.keysDown & keyCode;
			keysDown = keyCode;
		}
		pressCounter++;
		if (KeyState.keysPressed != 0) {
			// The same keys pressed again while pressCounter is under 4 count as a double tap: a
			// press, two empty updates, then the same press qualifies. A third press right after
			// starts over, because lastPressedKeys is cleared.
			if (KeyState.lastPressedKeys != 0 && pressCounter < 4 && KeyState.lastPressedKeys == KeyState.keysPressed) {
				KeyState.doubleTapKeys = KeyState.keysPressed;
				KeyState.lastPressedKeys = 0;
			} else {
				pressCounter = 0;
				KeyState.doubleTapKeys = 0;
				KeyState.lastPressedKeys = KeyState.keysPressed;
			}
		} else if (KeyState.doubleTapKeys != 0) {
			KeyState.doubleTapKeys = 0;
		}
	}

	/**
	 * 检测是否按下按键
	 */
	public static final boolean isKeyDown(int keyCode) {
		if ((KeyState.keysDown & keyCode) != 0)
			return true;
		return false;
	}

	/**
	 * 检测键位
	 */
	public static final boolean isAnyPressed() {
		if (KeyState.keysPressed != 0)
			return true;
		return false;
	}

	/**
	 * 检测键位
	 */
	public static final boolean isPressed(int keyCode) {
		// Code 0 asks whether nothing was newly pressed.
		if (keyCode == 0 && KeyState.keysPressed == 0)
			return true;
		if ((KeyState.keysPressed & keyCode) != 0)
			return true;
		return false;
	}

	/**
	 * 获取键掩码
	 */
	public static final int toKeyMask(int keyCode) {
		// Small codes and digit, star or hash characters map to the same bits, e.g. 1 and '2' both
		// give 1; unlisted codes give 0.
		switch (keyCode) {
			case -1:
				return 524288;
			case 1:
			case '2':
				return 1;
			case 2:
			case '8':
				return 2;
			case 3:
			case '4':
				return 4;
			case 4:
			case '6':
				return 8;
			case 5:
			case '5':
				return 262144;
			case 6:
				return 65536;
			case 7:
				return 131072;
			case '#':
				return 32768;
			case '*':
				return 16384;
			case '0':
				return 16;
			case '1':
				return 32;
			case '3':
				return 128;
			case '7':
				return 2048;
			case '9':
				return 8192;
			default:
				return 0;
		}
	}
}
