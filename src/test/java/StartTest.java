/*
 * Right after start, state 0 shows the sound question. Left soft answers yes: sound turns on, the
 * intro ends on the menu, and the menu music starts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {
	@Test
	public void soundQuestionLeftSoftKeyTurnsSoundOnAndTheIntroEndsOnTheMenu() {
		Host.start();
		assertEquals(0, GameCore.state);
		Host.press(Host.LEFT_SOFT);
		assertTrue(GameCore.soundEnabled);
		Host.waitFor("the menu", () -> GameCore.state == 2);
		Host.waitFor("the menu music", () -> Music.player != null && Music.player.getState() == Player.STARTED);
	}
}
