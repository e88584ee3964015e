/*
 * End-to-end tests through AppHost. The first checks the menu, the game context and a running
 * engine loop, then stops the activity and starts a second host that must read the saved player
 * name back. The second opens the quit question with back and dismisses it with No.
 */
package se.braravo.reversi.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.braravo.android.game.GameEngineExecutor;
import se.braravo.reversi.GameActivity2D;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.dialogs.ReversiMenuDialog;
import se.braravo.reversi.players.PlayerInfo;

/**
 * The app starts to the main menu, saves its state when stopped and loads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void startsToMenuWithEngineLoopAndSavesAndLoadsGame() throws Exception
	{
		AppHost host = AppHost.startToMenu();
		assertTrue(host.topDialog() instanceof ReversiMenuDialog);
		GameContext context = host.mActivity.getGameContext();
		assertNotNull(context.getSettings());
		// A clean start gives three AI profiles in group 0 and 60 achievements.
		assertEquals(3, context.getPlayerManager().getNumAIProfiles(0));
		assertEquals(60, context.getAchievementManager().getNumAchievements());

		// The executor has no getter, so it is read by reflection; a change in its FPS reading
		// shows that the loop is counting frames.
		Field field = GameActivity2D.class.getDeclaredField("mGameEngineExecutor");
		field.setAccessible(true);
		GameEngineExecutor executor = (GameEngineExecutor)field.get(host.mActivity);
		double fps = executor.getFPS();
		host.waitFor(() -> executor.getFPS() != fps);

		context.getGameState().setPlayerInfo(new PlayerInfo("Saved One"), 0);
		// Pausing and stopping writes reversi_saved_instance into the files directory, and the
		// second start loads the changed name from it.
		host.mController.pause().stop();
		assertTrue(new File(host.mActivity.getFilesDir(), "reversi_saved_instance").exists());

		AppHost second = AppHost.startToMenu();
		assertEquals("Saved One", second.mActivity.getGameContext().getGameState().getPlayerInfo(0).getName());
	}

	@Test
	public void backOnMenuAsksToQuitAndNoCloses()
	{
		AppHost host = AppHost.startToMenu();
		host.back();
		// Back on the main menu raises the quit popup instead of finishing, and No removes it and
		// leaves the menu on top.
		assertNotNull("quit question open", host.mActivity.findViewById(R.id.gameQuit_popup));
		host.click(R.id.gameQuit_no);
		assertNull(host.mActivity.findViewById(R.id.gameQuit_popup));
		assertTrue(host.topDialog() instanceof ReversiMenuDialog);
		assertTrue(!host.mActivity.isFinishing());
	}
}
