/*
 * With stage 2 saved, checks that a new game asks first and keeps the save when the answer is no,
 * and that continue loads the saved stage without the story. Both tests share one run in name
 * order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The menu's game rows in a run that finds stage 2 saved.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContinueTest {
	@BeforeClass
	public static void startWithStageTwoSaved() {
		Host.startToMenuWithSave(2);
	}

	@Test
	public void a_newGameOverASaveAsksAndNoKeepsIt() {
		Host.press(Host.SELECT);
		assertTrue(MenuScreen.deleteConfirm);
		Host.press(Host.RIGHT_SOFT);
		assertFalse(MenuScreen.deleteConfirm);
		assertEquals(2, GameCore.state);
		assertTrue(Storage.hasSave());
	}

	@Test
	public void b_continueLoadsTheSavedStageWithoutTheStory() {
		Storage.slot = 1;
		// Moves from the new-game row 0 to continue.
		Host.press(Host.DOWN);
		Host.press(Host.SELECT);
		assertEquals(3, GameCore.state);
		Host.waitFor("the stage", () -> GameCore.state == 8);
		// The stage written on entering play is the saved 2, not 0.
		assertEquals(2, Storage.readInt(Storage.STAGE));
		assertEquals(1, Storage.readInt("RMS_RZSG_SEN"));
		assertEquals(1, Storage.readInt("RMS_RZSG_ROL"));
		assertEquals(1, Storage.readInt("RMS_RZSG_PUB"));
	}
}
