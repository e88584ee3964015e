/*
 * End-to-end Robolectric tests start the free app to its main menu through AppHost and drive it
 * only by clicks, back presses and touches. They check which dialog is on top, which popups exist,
 * and what the game state and preferences hold afterwards. Shared helpers start a single game with
 * the saved choices, put a human disc on an empty centre square, and resign from the pause menu.
 * Each helper waits on conditions through AppHost.waitFor, which runs the main looper.
 */
package se.braravo.reversi.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.braravo.android.gui.Dialog;
import se.braravo.reversi.dialogs.ReversiAboutDialog;
import se.braravo.reversi.dialogs.ReversiAchievementsDialog;
import se.braravo.reversi.dialogs.ReversiCreateSingleDialog;
import se.braravo.reversi.dialogs.ReversiCreateTourFull;
import se.braravo.reversi.dialogs.ReversiInstructionsDialog;
import se.braravo.reversi.dialogs.ReversiMenuDialog;
import se.braravo.reversi.dialogs.ReversiPlayDialog;
import se.braravo.reversi.dialogs.ReversiScoreDialog;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.players.PlayerInfo;

/**
 * Main menu, play menu, single game setup and pause/back to menu/resign, each through
 * the app's own controls from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest
{
	/** Clicks a menu button, checks the page on top, and goes back to the menu. */
	private static void opensAndReturns(AppHost host, int button, Class<? extends Dialog> page)
	{
		// click and back each idle the looper for 600 ms, so the dialog transition has settled
		// before topDialog is read.
		host.click(button);
		assertTrue(page.getSimpleName() + " on top", page.isInstance(host.topDialog()));
		host.back();
		assertTrue(host.topDialog() instanceof ReversiMenuDialog);
	}

	@Test
	public void mainMenuButtonsOpenTheirPagesAndQuitLeaves()
	{
		AppHost host = AppHost.startToMenu();
		// Each page must return to the main menu on back, so the calls can run one after another
		// on the same host.
		opensAndReturns(host, R.id.menuButton_play, ReversiPlayDialog.class);
		opensAndReturns(host, R.id.menuButton_score, ReversiScoreDialog.class);
		opensAndReturns(host, R.id.menuButton_achieve, ReversiAchievementsDialog.class);
		opensAndReturns(host, R.id.menuButton_about, ReversiAboutDialog.class);

		// Settings opens a popup view rather than a dialog page, so it is checked by its view id
		// and must be gone after back.
		host.click(R.id.menuButton_settings);
		assertNotNull("settings popup open", host.mActivity.findViewById(R.id.gameSettings_dialog));
		host.back();
		assertNull(host.mActivity.findViewById(R.id.gameSettings_dialog));
		assertTrue(host.topDialog() instanceof ReversiMenuDialog);

		// Quit finishes the activity straight away, without the question that back raises.
		host.click(R.id.menuButton_quit);
		assertTrue(host.mActivity.isFinishing());
	}

	@Test
	public void backOnMenuAsksToQuitAndYesLeaves()
	{
		AppHost host = AppHost.startToMenu();
		host.back();
		assertNotNull("quit question open", host.mActivity.findViewById(R.id.gameQuit_popup));
		// The activity is still running before Yes, so only the answer ends it.
		assertFalse(host.mActivity.isFinishing());
		host.click(R.id.gameQuit_yes);
		assertTrue(host.mActivity.isFinishing());
	}

	@Test
	public void leftSwipeOnMenuOpensPlayMenu()
	{
		AppHost host = AppHost.startToMenu();
		// The swipe goes to the dialog animator view: a down at x 600, five moves 100 px further
		// left every 10 ms, and an up at x 100, so 500 px to the left in 60 ms.
		View animator = host.mActivity.findViewById(R.id.dialogAnimator);
		long t = SystemClock.uptimeMillis();
		animator.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 200, 0));
		for (int i = 1; i <= 5; i++)
			animator.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 600 - i * 100, 200, 0));
		animator.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 200, 0));
		// The page change is animated, so the looper idles before the top dialog is read.
		host.idle(600);
		assertTrue(host.topDialog() instanceof ReversiPlayDialog);
	}

	@Test
	public void playMenuOpensItsPagesAndOffersNoResumeOnCleanStart()
	{
		AppHost host = AppHost.startToMenu();
		host.click(R.id.menuButton_play);
		// With no game in progress on a clean start, Resume shows the deactivated colour and is
		// not clickable.
		TextView resume = host.mActivity.findViewById(R.id.play_buttonResume);
		assertEquals(color(host, R.color.game_button_color_deactivated), resume.getCurrentTextColor());
		assertFalse("resume not clickable", resume.isClickable());

		host.click(R.id.play_buttonSingle);
		assertTrue(host.topDialog() instanceof ReversiCreateSingleDialog);
		host.back();
		host.click(R.id.play_buttonTournament);
		assertTrue(host.topDialog() instanceof ReversiCreateTourFull);
		host.back();
		host.click(R.id.play_buttonInstructions);
		assertTrue(host.topDialog() instanceof ReversiInstructionsDialog);
		host.back();
		// Back from each of the three pages returns to the play menu, not to the main menu.
		assertTrue(host.topDialog() instanceof ReversiPlayDialog);
	}

	@Test
	public void singleGameSetupStartsChosenOpponentAndSavesChoices()
	{
		AppHost host = AppHost.startToMenu();
		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonSingle);

		View aiPanel = host.mActivity.findViewById(R.id.createSingle_aiSelection);
		View humanPanel = host.mActivity.findViewById(R.id.createSingle_humanSelection);
		// Checkbox 2 shows the human panel and hides the AI panel, and checkbox 1 does the
		// reverse; INVISIBLE keeps each panel's layout space.
		host.click(R.id.createSingle_checkBox2);
		assertEquals(View.VISIBLE, humanPanel.getVisibility());
		assertEquals(View.INVISIBLE, aiPanel.getVisibility());
		host.click(R.id.createSingle_checkBox1);
		assertEquals(View.VISIBLE, aiPanel.getVisibility());
		assertEquals(View.INVISIBLE, humanPanel.getVisibility());

		TextView aiName = host.mActivity.findViewById(R.id.createSingle_aiName);
		String firstName = aiName.getText().toString();
		// The right arrow must step to a different AI profile, so the shown name changes.
		host.click(R.id.createSingle_rightArrow);
		String chosenName = aiName.getText().toString();
		assertNotEquals(firstName, chosenName);

		TextView level = host.mActivity.findViewById(R.id.createSingle_difficultyLevel);
		String[] levels = host.mActivity.getResources().getStringArray(R.array.game_difficulty);
		// The level text comes from game_difficulty: index 0 first, one right arrow gives index 1,
		// and two left arrows from index 1 end at index 0.
		assertEquals(levels[0], level.getText().toString());
		host.click(R.id.createSingle_difficultyRightArrow);
		assertEquals(levels[1], level.getText().toString());
		host.click(R.id.createSingle_difficultyLeftArrow);
		host.click(R.id.createSingle_difficultyLeftArrow);
		assertEquals(levels[0], level.getText().toString());
		// Leaves level index 1, which the game's AI and the saved preference must both carry as
		// difficulty 1.
		host.click(R.id.createSingle_difficultyRightArrow);
		// Stepping the level may step back to an AI unlocked at that level
		chosenName = aiName.getText().toString();

		// Start hides the dialog animator once the engine is running.
		host.click(R.id.createSingle_buttonStart);
		host.waitFor(() -> host.engine().isRunning());
		assertEquals(View.INVISIBLE, host.mActivity.findViewById(R.id.dialogAnimator).getVisibility());

		GameState state = host.mActivity.getGameContext().getGameState();
		// The AI may be at either index, so it is taken as whichever of the two players is not
		// human.
		PlayerInfo ai = state.getPlayerInfo(0).isHuman() ? state.getPlayerInfo(1) : state.getPlayerInfo(0);
		assertFalse(ai.isHuman());
		assertEquals(chosenName, ai.getName());
		int type = host.mActivity.getGameContext().getPlayerManager().getProfile(chosenName).getType();
		assertEquals(type, ai.getType());
		assertEquals(1, ai.getDifficultyLevel());

		// The choices are saved in reversi_createsingle, and the defaults of -1 and false make a
		// missing key fail the asserts.
		SharedPreferences prefs = host.mActivity.getSharedPreferences("reversi_createsingle", 0);
		assertEquals(type, prefs.getInt("PreviousAIType", -1));
		assertEquals(1, prefs.getInt("DifficultyLevel", -1));
		assertTrue(prefs.getBoolean("PreviousOpponentWasAI", false));
		// A new create-single dialog built by the factory must restore the saved AI name and
		// level.
		Dialog again = host.mActivity.m_DialogManager.getDialogFactory().createDialog(ReversiCreateSingleDialog.class);
		assertEquals(chosenName, ((TextView)again.getView().findViewById(R.id.createSingle_aiName)).getText().toString());
		assertEquals(levels[1], ((TextView)again.getView().findViewById(R.id.createSingle_difficultyLevel)).getText().toString());
	}

	@Test
	public void pauseContinuesAndBackToMenuLeavesGameResumable()
	{
		AppHost host = startSingleGame();
		GameState state = host.mActivity.getGameContext().getGameState();

		// Back during a game opens the pause popup and stops the engine; Continue removes the
		// popup and runs the engine again.
		host.back();
		assertNotNull("paused popup open", host.mActivity.findViewById(R.id.gamePaused_dialog));
		assertFalse(host.engine().isRunning());
		host.click(R.id.gamePaused_continueButton);
		assertNull(host.mActivity.findViewById(R.id.gamePaused_dialog));
		assertTrue(host.engine().isRunning());

		host.back();
		// Go back returns to the menus without ending the game, so the game stays started and not
		// over, and Resume becomes active.
		host.click(R.id.gamePaused_goBackButton);
		host.waitFor(() -> host.mActivity.findViewById(R.id.dialogAnimator).getVisibility() == View.VISIBLE);
		host.idle(600);
		assertFalse(host.engine().isRunning());
		assertTrue(state.isStarted() && !state.isGameOver());
		host.back();
		assertTrue(host.topDialog() instanceof ReversiPlayDialog);
		TextView resume = host.mActivity.findViewById(R.id.play_buttonResume);
		assertEquals(color(host, R.color.game_button_color), resume.getCurrentTextColor());
		assertTrue(resume.isClickable());

		// Resume must continue the same GameState object, and its game time must grow past the
		// value it held while paused.
		double time = state.getGameTime();
		host.click(R.id.play_buttonResume);
		host.waitFor(() -> host.engine().isRunning());
		assertSame(state, host.mActivity.getGameContext().getGameState());
		host.waitFor(() -> state.getGameTime() > time);
		assertEquals(View.INVISIBLE, host.mActivity.findViewById(R.id.dialogAnimator).getVisibility());

		// Once that game is over, its greyed Resume does nothing and the other buttons still work
		resignAndContinue(host);
		// After the resign the play menu is on top with Resume greyed, and clicking Resume leaves
		// the play menu in place.
		assertTrue(host.topDialog() instanceof ReversiPlayDialog);
		assertEquals(color(host, R.color.game_button_color_deactivated), resume.getCurrentTextColor());
		host.click(R.id.play_buttonResume);
		assertTrue(host.topDialog() instanceof ReversiPlayDialog);
		host.click(R.id.play_buttonSingle);
		assertTrue(host.topDialog() instanceof ReversiCreateSingleDialog);
	}

	@Test
	public void resignAfterConfirmGivesDiscsToOpponentAndEndsGame()
	{
		AppHost host = startSingleGame();
		GameState state = host.mActivity.getGameContext().getGameState();
		// The human needs a disc so the resign has discs to hand over; the opponent index is 1
		// minus the human's index of 0 or 1.
		int human = putHumanDisc(host, state);
		int opponent = 1 - human;

		host.back();
		host.click(R.id.gamePaused_resignButton);
		assertNotNull("resign question open", host.mActivity.findViewById(R.id.gameResign_dialog));
		host.click(R.id.gameResign_yes);
		host.waitFor(() -> host.mActivity.findViewById(R.id.gameResults_dialog) != null);
		assertTrue(state.isGameOver());
		// Resigning gives every played disc to the opponent: the human's count drops to 0, the
		// opponent's equals the board's played count, and the winner is a player number, so index
		// 1 gives 2.
		assertEquals(0, state.getNumDiscs(human));
		assertEquals(state.mBoard.getNumPlayed(), state.getNumDiscs(opponent));
		assertEquals(opponent + 1, state.getWinner());

		// The next game, paused by leaving the app and continued on return, is not resigned
		host.idle(300);
		host.click(R.id.gameResults_buttonContinue);
		host.click(R.id.createSingle_buttonStart);
		host.waitFor(() -> host.engine().isRunning());
		GameState next = host.mActivity.getGameContext().getGameState();
		int nextHuman = putHumanDisc(host, next);
		// Pausing and resuming the activity, as leaving and returning to the app does, must bring
		// up the pause popup, and after Continue the game runs on with the human's discs kept.
		host.mController.pause().resume();
		host.idle(600);
		assertNotNull("paused popup open", host.mActivity.findViewById(R.id.gamePaused_dialog));
		host.click(R.id.gamePaused_continueButton);
		host.idle(2000);
		assertTrue(host.engine().isRunning());
		assertTrue(next.getNumDiscs(nextHuman) > 0);
		assertFalse(next.isGameOver());
	}

	/** The human puts a disc on a centre square, so there is something to hand over; gives the human's index. */
	private static int putHumanDisc(AppHost host, GameState state)
	{
		// Player numbers are the index plus one, so this waits for the human's turn and for the
		// engine's mCurrentPlayer field, read by reflection, to be set.
		int human = state.getPlayerInfo(0).isHuman() ? 0 : 1;
		host.waitFor(() -> state.mActivePlayer == human + 1 && AppHost.field(host.engine(), "mCurrentPlayer") != null);
		// Touches the first of the four centre squares that is empty, if any, at the centre of its
		// cell.
		for (int[] c : new int[][] {{3, 3}, {3, 4}, {4, 3}, {4, 4}})
		{
			if (state.mBoard.isEmpty(c[0], c[1]))
			{
				AppHost.touchCell(host.engine(), c[0], c[1]);
				break;
			}
		}
		// Returns only once the human owns at least one disc.
		host.waitFor(() -> state.getNumDiscs(human) > 0);
		return human;
	}

	/** Resigns the running game from the pause menu and continues from its results. */
	private static void resignAndContinue(AppHost host)
	{
		// Back opens the pause popup, whose resign button asks a question that Yes confirms.
		host.back();
		host.click(R.id.gamePaused_resignButton);
		host.click(R.id.gameResign_yes);
		host.waitFor(() -> host.mActivity.findViewById(R.id.gameResults_dialog) != null);
		// Gives the results dialog time before Continue, then waits until the dialog is gone.
		host.idle(300);
		host.click(R.id.gameResults_buttonContinue);
		host.waitFor(() -> host.mActivity.findViewById(R.id.gameResults_dialog) == null);
	}

	/** Main menu -> Play -> Single -> Start with the saved choices; waits until the game runs. */
	private static AppHost startSingleGame()
	{
		AppHost host = AppHost.startToMenu();
		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonSingle);
		host.click(R.id.createSingle_buttonStart);
		// Returns only when the engine runs and the game state counts as started.
		host.waitFor(() -> host.engine().isRunning() && host.mActivity.getGameContext().getGameState().isStarted());
		return host;
	}

	private static int color(AppHost host, int id)
	{
		// Resolves the colour with no theme, to compare it with a TextView's current text colour.
		return host.mActivity.getResources().getColor(id, null);
	}
}
