/*
 * Tests KeyState directly, without the host: queue size and order, pressed and held keys across
 * update calls, double taps, key mapping, and scripted commands. The reset before each test
 * empties the queue.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class KeyStateTest {
	@Before
	public void clear() {
		KeyState.reset();
	}

	@Test
	public void theQueueHoldsFiveKeysInOrderThenDropsAndAnEmptyOneGivesEmptyKey() {
		for (int key = 1; key <= 5; key++) {
			// The queue takes five keys, refuses the sixth, and gives them back first in, first
			// out.
			assertTrue(KeyState.pushKey(key));
		}
		assertFalse(KeyState.pushKey(6));
		for (int key = 1; key <= 5; key++) {
			assertEquals(key, KeyState.popKey());
		}
		KeyState.emptyKey = 99;
		// An empty queue gives emptyKey.
		assertEquals(99, KeyState.popKey());
	}

	@Test
	public void aHeldKeyIsPressedOnceAndASecondQuickPressIsOneDoubleTap() throws Exception {
		KeyState.pushKey(2);
		KeyState.pushKey(2);
		// With two queued presses of 2, the key counts as pressed on the first update only and is
		// still down on the second.
		KeyState.update();
		assertTrue(KeyState.isPressed(2));
		KeyState.update();
		assertFalse(KeyState.isPressed(2));
		assertTrue(KeyState.isKeyDown(2));
		KeyState.update();
		// With the queue empty, mask 0 reads as pressed.
		assertTrue(KeyState.isPressed(0));
		KeyState.pushKey(2);
		KeyState.update();
		// After one empty frame, pressing 2 again records a double tap of 2; the next press, one
		// empty frame after that, records none.
		assertEquals(2, doubleTapKeys());
		KeyState.update();
		KeyState.pushKey(2);
		KeyState.update();
		assertEquals(0, doubleTapKeys());
	}

	@Test
	public void keyCodesAndScriptIndicesMapToTheSameMasks() {
		assertEquals(65536, KeyState.toKeyMask(6));
		assertEquals(131072, KeyState.toKeyMask(7));
		assertEquals(262144, KeyState.toKeyMask(5));
		assertEquals(262144, KeyState.toKeyMask('5'));
		// Key '8' and code 2 share a mask, and script index 8 gives the same mask; an unknown code
		// gives 0, and index 12 gives -1.
		assertEquals(KeyState.toKeyMask(2), KeyState.toKeyMask('8'));
		assertEquals(KeyState.toKeyMask('8'), KeyState.toKeyCode(8));
		assertEquals(KeyState.toKeyMask('0'), KeyState.toKeyCode(0));
		assertEquals(0, KeyState.toKeyMask(99));
		assertEquals(-1, KeyState.toKeyCode(12));
	}

	@Test
	public void aScriptPressesItsKeyFrameByFrameBeforeQueuedKeys() {
		KeyState.pushKey(4);
		KeyState.loadCommands(new int[] {8, 0, 1, 0});
		// The script presses mask 2 on its first frame and keeps commandsPending until its third;
		// only after that is the queued 4 pressed.
		KeyState.update();
		assertTrue(KeyState.isPressed(2));
		KeyState.update();
		assertFalse(KeyState.isKeyDown(2));
		assertTrue(KeyState.commandsPending);
		KeyState.update();
		assertFalse(KeyState.commandsPending);
		KeyState.update();
		assertTrue(KeyState.isPressed(4));
	}

	private static int doubleTapKeys() throws Exception {
		Field field = KeyState.class.getDeclaredField("doubleTapKeys");
		field.setAccessible(true);
		return field.getInt(null);
	}
}
