/*
 * With no save, checks the menu's game rows. Under the emulator with deviceCheck on, neither row
 * starts anything. Continue opens the no-save dialog, which only right soft closes, and a new game
 * skips the delete question and goes to the story.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The menu's game rows in a run with no save.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest {
	@BeforeClass
	public static void startWithoutASave() {
		Host.startToMenu(false);
		// Fails if an earlier run left the stage store.
		assertFalse(Storage.hasSave());
	}

	@Test
	public void a_deviceCheckRefusesBothGameRowsUnderTheEmulator() {
		assertTrue(GameCore.isEmulator());
		GameCore.deviceCheck = true;
		Host.press(Host.SELECT);
		assertEquals(2, GameCore.state);
		Host.press(Host.DOWN);
		Host.press(Host.SELECT);
		assertEquals(2, GameCore.state);
		assertFalse(MenuScreen.noArchiveDialog);
		// Turned off so the later tests can start a game.
		GameCore.deviceCheck = false;
	}

	@Test
	public void b_continueWithoutASaveSaysSoUntilTheRightSoftKey() {
		Host.press(Host.SELECT);
		assertTrue(MenuScreen.noArchiveDialog);
		Host.press(Host.SELECT);
		assertTrue(MenuScreen.noArchiveDialog);
		Host.press(Host.RIGHT_SOFT);
		assertFalse(MenuScreen.noArchiveDialog);
		assertEquals(2, GameCore.state);
	}

	@Test
	public void c_newGameWithoutASaveGoesStraightToTheStory() {
		Host.press(Host.UP);
		Host.press(Host.SELECT);
		assertFalse(MenuScreen.deleteConfirm);
		assertEquals(4, GameCore.state);
	}
}
