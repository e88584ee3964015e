/*
 * Robolectric tests drive the app through AppHost clicks and then check what the screens show and
 * what was stored. The score test plays a game to a loss and resumes a hand-built position to a
 * win, then pages the score dialog between difficulty levels. The settings tests change choices
 * from the main menu and from the pause menu. They check that the engine redraws by rendering a
 * frame with engineFrame and comparing a pixel with colourDistance, and they reload
 * ReversiSettings from storage. The about test checks the view intents, the change log and the
 * product list.
 */
package se.braravo.reversi.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import se.braravo.android.tools.StringTools;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.dialogs.ReversiMenuDialog;
import se.braravo.reversi.dialogs.ReversiScoreDialog;
import se.braravo.reversi.game.GameBoard;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiEngine;
import se.braravo.reversi.game.ReversiSettings;
import se.braravo.reversi.players.PlayerHuman;
import se.braravo.reversi.players.PlayerInfo;

/**
 * Statistics, settings and about, each through the activity's own menus and controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScoreAboutJobsTest
{
	@Test
	public void scoreScreenShowsLostAndWonGameOfTheChosenDifficulty()
	{
		AppHost host = AppHost.startToMenu();
		GameContext context = host.mActivity.getGameContext();

		// Lost game: single game against an AI on Medium, resigned from the pause menu.
		startSingleGame(host, true);
		GameState lost = context.getGameState();
		// Tries cell (3,3) on every poll, but touchCell acts only on a human turn. The wait ends
		// once a move is on the board and the clock has passed 2 seconds.
		host.waitFor(() ->
		{
			touchCell(host, 3, 3);
			return lost.mBoard.getNumPlayed() > 0 && lost.getGameTime() > 2.0;
		});
		// Back pauses the game and opens the pause menu, where the resign button lives.
		host.back();
		host.click(R.id.gamePaused_resignButton);
		host.click(R.id.gameResign_yes);
		finishWithResults(host);

		// Won game: a stored game one move from the end, resumed from the play menu; the last move
		// fills the board 52 to 12.
		GameState won = new GameState();
		won.setPlayerInfo(new PlayerInfo("me"), 0);
		PlayerInfo ai = new PlayerInfo("ai", 1, 1);
		ai.setDifficultyLevel(1);
		won.setPlayerInfo(ai, 1);
		GameBoard board = new GameBoard();
		// Index i maps to cell (i % 8, i / 8), so only (7,7) stays empty. The 2s are indices 40 to
		// 55 (rows 5 and 6) plus 62, which is 17 discs, and the rest are 46 discs of 1. Playing
		// (7,7) as 1 flips (6,7) leftward, (7,6) and (7,5) upward, and (6,6) and (5,5) diagonally.
		// That gives 46+1+5 = 52 against 12, a lead of 40.
		for (int i = 0; i < 63; i++)
			board.put(i % 8, i / 8, (i >= 40 && i < 56) || i == 62 ? 2 : 1);
		// Playable marks are cleared and computed again for the hand-placed discs before the state
		// is handed to the game.
		board.clearPlayable();
		board.updatePlayable();
		won.mBoard = board;
		won.increaseTime(75.0);
		context.setGameState(won);
		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonResume);
		host.waitFor(() ->
		{
			touchCell(host, 7, 7);
			return won.isGameOver();
		});
		finishWithResults(host);
		// Read only after the game ends, so it holds the 75 seconds plus the time that passed
		// after the resume.
		String time = StringTools.secondsToText(won.getGameTime());

		host.click(R.id.menuButton_score);
		assertTrue(host.topDialog() instanceof ReversiScoreDialog);
		String[] levels = host.mActivity.getResources().getStringArray(R.array.game_difficulty);
		// Both games were on Medium (level 1), so the first level shows none.
		assertEquals(levels[0], text(host, R.id.score_difficultyLevel));
		assertEquals("0", text(host, R.id.score_playedGames));
		host.click(R.id.score_rightArrow);
		assertEquals(levels[1], text(host, R.id.score_difficultyLevel));
		assertEquals("2", text(host, R.id.score_playedGames));
		assertEquals("1", text(host, R.id.score_victories));
		// One win in two games gives 50.0%.
		assertEquals("(50.0%)", text(host, R.id.score_victoriesPercentage));
		assertEquals("1", text(host, R.id.score_losses));
		assertEquals("(50.0%)", text(host, R.id.score_lossesPercentage));
		assertEquals("0", text(host, R.id.score_draws));
		// The best and average times both equal the won game's time, so the lost game does not
		// enter these figures.
		assertEquals(time, text(host, R.id.score_bestTime));
		assertEquals(time, text(host, R.id.score_avgTime));
		assertEquals("40", text(host, R.id.score_bestLead));
		host.click(R.id.score_leftArrow);
		assertEquals(levels[0], text(host, R.id.score_difficultyLevel));
		assertEquals("0", text(host, R.id.score_playedGames));
	}

	@Test
	public void settingsFromMenuChangeBackgroundAndAreSavedAndApplied()
	{
		AppHost host = AppHost.startToMenu();
		ReversiEngine engine = host.engine();
		assertTrue(engine.getSoundManager().isSoundsEnabled());
		// Sampled before any change, as the reference for the redraw check.
		int before = engineFrame(host).getPixel(20, 20);

		host.click(R.id.menuButton_settings);
		Spinner backgrounds = host.mActivity.findViewById(R.id.options_background);
		// Steps one position on and wraps from the last entry back to 0.
		int other = (backgrounds.getSelectedItemPosition() + 1) % backgrounds.getCount();
		backgrounds.setSelection(other);
		host.idle(300);
		// The sum of the RGB differences ranges from 0 to 765, so over 60 means a visible colour
		// change.
		assertTrue("background drawn anew", colourDistance(before, engineFrame(host).getPixel(20, 20)) > 60);
		for (int id : new int[] {R.id.options_playSounds, R.id.options_showHints, R.id.options_useAnimations})
		{
			CheckBox box = host.mActivity.findViewById(id);
			assertTrue(box.isChecked());
			// Each box starts checked, so one click clears it.
			box.performClick();
		}
		host.click(R.id.gameSetting_closeButton);
		// Closing the dialog applies the sound choice to the running engine.
		assertFalse(engine.getSoundManager().isSoundsEnabled());

		// Loaded afresh from storage, so the checks cover what was saved rather than the in-memory
		// settings.
		ReversiSettings saved = ReversiSettings.load(host.mActivity, ReversiSettings.class);
		assertFalse(saved.getPlaySounds());
		assertFalse(saved.getShowHints());
		assertFalse(saved.getUseAnimations());
		assertEquals(host.mActivity.getGameContext().getSettings().getBackgroundId(), saved.getBackgroundId());

		// Reopening must show the saved background and the cleared boxes.
		host.click(R.id.menuButton_settings);
		assertEquals(other, ((Spinner)host.mActivity.findViewById(R.id.options_background)).getSelectedItemPosition());
		for (int id : new int[] {R.id.options_playSounds, R.id.options_showHints, R.id.options_useAnimations})
			assertFalse(((CheckBox)host.mActivity.findViewById(id)).isChecked());
	}

	@Test
	public void settingsFromPauseMenuChangeTheBoardOfTheRunningGame()
	{
		AppHost host = AppHost.startToMenu();
		startSingleGame(host, false);
		// Pauses the running game, opening the menu that holds the settings button.
		host.back();
		RectF cell = AppHost.cellArea(host.engine(), 0, 0);
		int before = engineFrame(host).getPixel((int)cell.centerX(), (int)cell.centerY());

		host.click(R.id.gamePaused_settingsButton);
		Spinner boards = host.mActivity.findViewById(R.id.options_board);
		// Steps two positions on, modulo the number of boards.
		int other = (boards.getSelectedItemPosition() + 2) % boards.getCount();
		boards.setSelection(other);
		host.idle(300);
		cell = AppHost.cellArea(host.engine(), 0, 0);
		int after = engineFrame(host).getPixel((int)cell.centerX(), (int)cell.centerY());
		assertTrue("board drawn anew", colourDistance(before, after) > 60);
		host.click(R.id.gameSetting_closeButton);
		assertEquals(host.mActivity.getGameContext().getSettings().getBoardId(),
				ReversiSettings.load(host.mActivity, ReversiSettings.class).getBoardId());
		// Closing settings opened from the pause menu returns to that menu, not to the game.
		assertNotNull("pause menu still open", host.mActivity.findViewById(R.id.gamePaused_dialog));
	}

	@Test
	public void settingsSavedWithoutTournamentSizesKeepTheirOtherChoices() throws Exception
	{
		// As an older version saved them: without the tournament sizes
		ReversiSettings old = new ReversiSettings();
		old.setBoardId(2);
		// Reflection nulls the private field so the saved settings lack the sizes.
		Field sizes = ReversiSettings.class.getDeclaredField("mMaxTournamentSizes");
		sizes.setAccessible(true);
		sizes.set(old, null);
		old.save(RuntimeEnvironment.getApplication());

		ReversiSettings loaded = ReversiSettings.load(RuntimeEnvironment.getApplication(), ReversiSettings.class);
		assertEquals(2, loaded.getBoardId());
		// After loading, the sizes default to five 4s while the saved board id is kept.
		assertArrayEquals(new int[] {4, 4, 4, 4, 4}, (int[])sizes.get(loaded));
	}

	@Test
	public void aboutOpensStoreLinksChangeLogAndOtherGames()
	{
		AppHost host = AppHost.startToMenu();
		host.click(R.id.menuButton_about);
		String store = "market://details?id=se.braravo.reversi.free";
		host.click(R.id.info_versionLink);
		// Both links start an ACTION_VIEW intent on the market URI.
		assertView(store, shadowOf(host.mActivity).getNextStartedActivity());
		host.click(R.id.info_rateLink);
		assertView(store, shadowOf(host.mActivity).getNextStartedActivity());
		// With no app for the market scheme, the version link opens the store's web page
		shadowOf(host.mActivity.getApplication()).checkActivities(true);
		String web = "http://play.google.com/store/apps/details?id=se.braravo.reversi.free";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(host.mActivity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		host.click(R.id.info_versionLink);
		assertView(web, shadowOf(host.mActivity).getNextStartedActivity());
		// Turned off again so the later clicks are not checked against resolvers.
		shadowOf(host.mActivity.getApplication()).checkActivities(false);

		host.click(R.id.info_versionChangeLog);
		// The dialog most recently shown.
		android.app.Dialog log = ShadowDialog.getLatestDialog();
		assertTrue(log.isShowing());
		assertEquals(host.mActivity.getString(R.string.app_name), ((TextView)log.findViewById(R.id.changeLog_Title)).getText().toString());
		log.findViewById(R.id.changeLog_OkButton).performClick();
		host.idle(100);
		assertFalse(log.isShowing());

		host.click(R.id.info_companyProducts);
		android.app.Dialog products = ShadowDialog.getLatestDialog();
		assertTrue(products.isShowing());
		Resources res = host.mActivity.getResources();
		assertEquals(res.getStringArray(R.array.product_names)[1], ((TextView)products.findViewById(R.id.productList_title2)).getText().toString());
		((View)products.findViewById(R.id.productList_image2).getParent()).performClick();
		assertView("market://details?id=" + res.getStringArray(R.array.product_packages)[1], shadowOf(host.mActivity).getNextStartedActivity());
		products.findViewById(R.id.productList_continueButton).performClick();
		host.idle(100);
		assertFalse(products.isShowing());
	}

	/** Play, Single, AI opponent on Medium (optionally), Start; waits until the game runs. */
	private static void startSingleGame(AppHost host, boolean medium)
	{
		// One right-arrow press moves the difficulty from the default to Medium, as the score test
		// expects.
		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonSingle);
		if (medium)
			host.click(R.id.createSingle_difficultyRightArrow);
		host.click(R.id.createSingle_buttonStart);
		host.waitFor(() -> host.engine().isRunning());
	}

	/** Waits for the results popup after a game ended and continues back to the main menu. */
	private static void finishWithResults(AppHost host)
	{
		// Waits for the results popup, then lets queued work run for 300 ms before pressing
		// continue.
		host.waitFor(() -> host.mActivity.findViewById(R.id.gameResults_dialog) != null);
		host.idle(300);
		host.click(R.id.gameResults_buttonContinue);
		host.waitFor(() -> host.mActivity.findViewById(R.id.gameResults_dialog) == null);
		// Goes back until the main menu dialog is on top, however many screens are open.
		while (!(host.topDialog() instanceof ReversiMenuDialog))
			host.back();
		host.idle(300);
	}

	private static String text(AppHost host, int id)
	{
		return ((TextView)host.mActivity.findViewById(id)).getText().toString();
	}

	private static void assertView(String uri, Intent intent)
	{
		// Fails with a message when the click started no activity.
		assertNotNull("nothing started", intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/** Touches the cell as a finger would, once it is a human's turn. */
	private static void touchCell(AppHost host, int x, int y)
	{
		// Reads the engine's private current player. On an AI turn nothing is touched, and the
		// calling wait loop tries again.
		if (AppHost.field(host.engine(), "mCurrentPlayer") instanceof PlayerHuman)
			AppHost.touchCell(host.engine(), x, y);
	}

	/** What the engine draws on its surface. */
	private static Bitmap engineFrame(AppHost host)
	{
		// Renders one frame off-screen at the surface view's size, using the engine's own
		// pre-draw, draw and post-draw sequence.
		View surface = host.surfaceView();
		Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		ReversiEngine engine = host.engine();
		engine.preDraw(canvas);
		engine.drawFrame(canvas);
		engine.postDraw(canvas);
		return bitmap;
	}

	private static int colourDistance(int a, int b)
	{
		// Alpha is ignored. For example, black against white gives 255 × 3 = 765.
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
	}
}
