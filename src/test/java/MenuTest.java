/*
 * Drives the main menu in one run started with sound off. The tests run in name order, each
 * starting from the highlight the last one left, so e, which ends the MIDlet, must stay last.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The main menu's jobs, one after another in one run of the MIDlet started with sound off.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	@BeforeClass
	public static void startWithSoundOff() {
		Host.startToMenu(false);
	}

	@Test
	public void a_highlightMovesOverTheSevenRowsAndWraps() {
		// There are seven rows, 0 to 6; up from 0 wraps to 6, and '8' and '2' move like down and
		// up.
		assertEquals(0, MenuScreen.selected);
		Host.press(Host.UP);
		assertEquals(6, MenuScreen.selected);
		Host.press(Host.DOWN);
		assertEquals(0, MenuScreen.selected);
		Host.press('8');
		assertEquals(1, MenuScreen.selected);
		Host.press('2');
		assertEquals(0, MenuScreen.selected);
	}

	@Test
	public void b_settingsTurnTheMusicOnAfterTheConfirmDialog() {
		assertFalse(GameCore.soundEnabled);
		assertNull(Music.player);
		Host.press(Host.DOWN);
		Host.press(Host.DOWN);
		Host.press(Host.DOWN);
		// Row 3 opens settings with their highlight on row 1. Up there turns sound on but starts
		// no music until two left soft presses confirm.
		Host.press(Host.SELECT);
		assertEquals(1, MenuScreen.selected);
		Host.press(Host.UP);
		assertTrue(GameCore.soundEnabled);
		assertNull(Music.player);
		Host.press(Host.LEFT_SOFT);
		Host.press(Host.LEFT_SOFT);
		Host.waitFor("the menu music", () -> Music.player != null && Music.player.getState() == Player.STARTED);
		assertEquals(3, MenuScreen.selected);
		// '5' reopens settings and right soft leaves them, still on row 3.
		Host.press('5');
		Host.press(Host.RIGHT_SOFT);
		assertEquals(3, MenuScreen.selected);
		assertEquals(2, GameCore.state);
	}

	@Test
	public void c_helpAndAboutPagesTurnWithinBoundsAndGoBack() {
		Host.press(Host.DOWN);
		Host.press(Host.SELECT);
		// Row 4 is help, wrapped to more than six lines of at most 210 pixels each.
		assertTrue(GameCore.textLines.length > 6);
		for (int i = 0; i < GameCore.textLines.length; i++) {
			assertTrue(ScreenMetrics.textFont.stringWidth(GameCore.textLines[i]) <= 210);
		}
		Host.press(Host.RIGHT);
		assertEquals(1, MenuScreen.selected);
		// Turning past the last page stays on 1, and turning before the first stays on 0.
		Host.press('6');
		assertEquals(1, MenuScreen.selected);
		Host.press('4');
		Host.press(Host.LEFT);
		assertEquals(0, MenuScreen.selected);
		Host.press(Host.RIGHT_SOFT);
		// Leaving drops textLines and returns to row 4.
		assertNull(GameCore.textLines);
		assertEquals(4, MenuScreen.selected);
		Host.press(Host.DOWN);
		Host.press(Host.SELECT);
		// Row 5 is about, ending with the channel address line.
		assertEquals("wap.channel.example", GameCore.textLines[GameCore.textLines.length - 1]);
		Host.press(Host.RIGHT_SOFT);
		assertEquals(5, MenuScreen.selected);
	}

	@Test
	public void d_pausingTheMidletStopsTheMusic() {
		// Relies on the music that b started.
		assertEquals(Player.STARTED, Music.player.getState());
		CMIDlet.instance.pauseApp();
		assertNotEquals(Player.STARTED, Music.player.getState());
	}

	@Test
	public void e_moreGamesHandsTheLinkToTheHostAndEnds() {
		Host.press(Host.UP);
		Host.press(Host.UP);
		Host.press(Host.UP);
		assertEquals(2, MenuScreen.selected);
		// Row 2 ends the MIDlet and hands gameUrl to the host.
		Host.press(Host.SELECT);
		Host.waitForEnd();
		Host.waitFor("the link", () -> Host.messages.toString().indexOf(SplashScreen.gameUrl) >= 0);
	}
}
