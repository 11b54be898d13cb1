import java.util.Vector;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Runs the MIDlet in MicroEmulator's Headless host inside the test's JVM and presses its keys.
 */
final class Host {
	/**
	 * Negative codes stand for the arrows and soft keys. GameCore.keyPressed maps them by their
	 * absolute value.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/**
	 * What the host was asked to show, such as the URLs handed to platformRequest.
	 */
	static final Vector messages = new Vector();

	interface Condition {
		boolean holds();
	}

	/**
	 * Starts the MIDlet and waits for the sound question.
	 */
	static void start() {
		// The listener is added before the start, so no message from the run is missed.
		Message.addListener((level, title, text, throwable) -> messages.addElement(text));
		// The tests read the MIDlet's static fields, so it must run in the test's class loader.
		Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml", "CMIDlet"});
		waitFor("the sound question", () -> SplashScreen.stage == 1);
	}

	/**
	 * Starts the MIDlet, answers the sound question and waits until the menu takes keys.
	 */
	static void startToMenu(boolean sound) {
		start();
		answerSound(sound);
	}

	/**
	 * Starts the MIDlet with a stage saved as an earlier run leaves it, and waits for the menu.
	 */
	static void startToMenuWithSave(int stage) {
		start();
		// Written after the start but before the menu is entered.
		Storage.writeInt(Storage.STAGE, stage);
		answerSound(false);
	}

	private static void answerSound(boolean sound) {
		press(sound ? LEFT_SOFT : RIGHT_SOFT);
		waitFor("the menu", () -> GameCore.state == 2);
		// An extra 1.5 s lets the menu settle before the tests press keys.
		pause(1500);
	}

	/**
	 * Presses a key as the host does, then gives the game loop a few frames.
	 */
	static void press(int keyCode) {
		CMIDlet.canvas.keyPressed(keyCode);
		// 300 ms gives about three 100 ms frames.
		pause(300);
	}

	static void waitFor(String what, Condition condition) {
		// Every wait gives up after 20 s with an AssertionError that names what it waited for.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			pause(20);
		}
	}

	/**
	 * Waits until the MIDlet has ended: the loop stopped and destroyApp ran.
	 */
	static void waitForEnd() {
		waitFor("the MIDlet to end", () -> !GameCore.running && CMIDlet.instance == null);
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
