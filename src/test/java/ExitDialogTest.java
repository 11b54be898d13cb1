/*
 * Up from row 0 wraps to the exit row. Left soft in the dialog returns to the menu with the loop
 * running; right soft shows more games, and confirming there ends the MIDlet and hands gameUrl to
 * the host.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitDialogTest {
	@Test
	public void noGoesBackYesShowsMoreGamesWhoseConfirmHandsTheLinkOnAndEnds() {
		Host.startToMenu(false);
		Host.press(Host.UP);
		Host.press(Host.SELECT);
		assertEquals(100, GameCore.state);
		Host.press(Host.LEFT_SOFT);
		assertEquals(2, GameCore.state);
		assertTrue(GameCore.running);
		Host.press(Host.UP);
		Host.press(Host.SELECT);
		Host.press(Host.RIGHT_SOFT);
		assertTrue(SplashScreen.showMoreGame);
		assertEquals(100, GameCore.state);
		Host.press(Host.LEFT_SOFT);
		Host.waitForEnd();
		Host.waitFor("the link", () -> Host.messages.toString().indexOf(SplashScreen.gameUrl) >= 0);
	}
}
