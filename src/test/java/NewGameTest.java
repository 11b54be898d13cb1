/*
 * With stage 2 saved, answering yes to the delete question clears the save, the story is skipped,
 * and stage 0 loads and is saved. The exit dialog's no then returns to play, and a key script that
 * runs out enters play again. The tests share one run in name order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A new game over an old save: story, loading, the stage, and what the stage takes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest {
	@BeforeClass
	public static void startWithStageTwoSaved() {
		Host.startToMenuWithSave(2);
	}

	@Test
	public void a_yesDeletesTheSaveThenTheStorySkipsAndTheFirstStageLoadsAndIsSaved() {
		Host.press(Host.SELECT);
		Host.press(Host.LEFT_SOFT);
		assertFalse(Storage.hasSave());
		assertEquals(4, GameCore.state);
		// '0' skips the story straight to loading.
		Host.press('0');
		assertEquals(3, GameCore.state);
		Host.waitFor("the stage", () -> GameCore.state == 8);
		assertEquals(3, GameCore.previousState);
		assertNotNull(GameCore.loadingScene);
		assertNotNull(GameCore.sliderImage);
		// savedStage 0 shows as 第1关, and entering play saved it.
		assertEquals("第1关", GameCore.sliderText);
		assertTrue(Storage.hasSave());
		assertEquals(0, Storage.readInt(Storage.STAGE));
	}

	@Test
	public void b_theExitDialogsNoGoesBackToTheStage() {
		Host.press(Host.RIGHT_SOFT);
		assertEquals(100, GameCore.state);
		Host.press(Host.LEFT_SOFT);
		assertEquals(8, GameCore.state);
		assertTrue(GameCore.running);
	}

	@Test
	public void c_aScriptThatRunsOutEntersTheStageAgain() {
		// Left here by returning from the exit dialog in b.
		assertEquals(100, GameCore.previousState);
		KeyState.loadCommands(new int[] {8, 0, 2, 0});
		Host.waitFor("the script to run out", () -> !KeyState.commandsPending);
		Host.pause(200);
		// Shows that state 8 was entered again from state 8.
		assertEquals(8, GameCore.previousState);
		assertEquals(8, GameCore.state);
	}
}
