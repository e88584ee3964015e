/*
 * Robolectric tests drive tournament setup, the standings screen, AI-only games and a resigned
 * single game through AppHost clicks. Helpers read the setup slots, the opponent selector rows and
 * the score table as view trees, by child position. startTournamentAgainstAIs builds a four-player
 * tournament with the human and three AIs. Because the schedule is random, tests call start()
 * again until the next pairing does or does not include a human. tap waits 600 ms after each click
 * so that dialogs opened by the click are present before the next lookup. The last test also opens
 * the achievements list and checks that a loss is recorded in GameStatistics.
 */
package se.braravo.reversi.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.braravo.reversi.GameContext;
import se.braravo.reversi.achievements.AchievementManager;
import se.braravo.reversi.dialogs.ReversiAchievementsDialog;
import se.braravo.reversi.dialogs.ReversiCreateTourFull;
import se.braravo.reversi.dialogs.ReversiNextGameDialog;
import se.braravo.reversi.dialogs.ReversiSimulateResultDialog;
import se.braravo.reversi.dialogs.ReversiTournamentDialog;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.GameStatistics;
import se.braravo.reversi.game.ReversiTournament;
import se.braravo.reversi.game.TournamentGame;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.TournamentPlayer;

/**
 * Tournament setup, tournament progress, a simulated AI-vs-AI game, and a game played to
 * its end with the results popup and the achievements screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentJobsTest
{
	@Test
	public void setupPicksSizeDifficultyAndEverySlotThenStarts()
	{
		AppHost host = AppHost.startToMenu();
		GameContext context = host.mActivity.getGameContext();
		// One AI won in an earlier tournament: 4 AIs at Easy, still 3 at Medium.
		context.getPlayerManager().unlockNextPlayer(0);
		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonTournament);
		assertTrue(host.topDialog() instanceof ReversiCreateTourFull);
		// The human takes one place, so a size of 4 leaves 3 slots to fill.
		assertEquals("4", text(host, R.id.createTour_tournamentSize));
		assertEquals(3, slots(host).size());

		host.click(R.id.createTour_rightArrow);
		assertEquals("5", text(host, R.id.createTour_tournamentSize));
		assertEquals(4, slots(host).size());
		host.click(R.id.createTour_rightArrow);
		// A second press stays at 5, the number of AIs unlocked at Easy plus the human.
		assertEquals("capped by the unlocked AIs", "5", text(host, R.id.createTour_tournamentSize));

		host.click(R.id.createTour_difficultyRightArrow);
		String[] levels = host.mActivity.getResources().getStringArray(R.array.game_difficulty);
		assertEquals(levels[1], text(host, R.id.createTour_difficultyLevel));
		// Switching to Medium lowers the size to fit the 3 AIs there.
		assertEquals("Medium has 3 AIs", "4", text(host, R.id.createTour_tournamentSize));
		assertEquals(3, slots(host).size());

		// Start does nothing while a slot is empty
		host.click(R.id.createTour_buttonStart);
		assertTrue(host.topDialog() instanceof ReversiCreateTourFull);

		String unfilled = host.mActivity.getString(R.string.createtour_unfilledSlot);
		// An empty slot shows the unfilled text as its name.
		assertEquals(unfilled, slotName(slots(host).get(0)));
		tap(host, slots(host).get(0));
		assertEquals(3, aiRows(host).size());
		String ai1 = pickAI(host, 0);
		assertEquals(ai1, slotName(slots(host).get(0)));
		assertNull("selector closed", host.mActivity.findViewById(R.id.selectOpponent_dialog));

		tap(host, slots(host).get(1));
		// The AI chosen for slot 0 has left the list, leaving 2 of the 3.
		assertEquals("a chosen AI is not offered again", 2, aiRows(host).size());
		String ai2 = pickAI(host, 1);
		assertTrue(!ai1.equals(ai2));
		host.click(R.id.createTour_buttonStart);
		assertTrue(host.topDialog() instanceof ReversiCreateTourFull);

		tap(host, slots(host).get(2));
		// Fills the last slot with a second human whose name is typed in the selector.
		host.click(R.id.selectOpponent_humanSelection);
		((TextView)host.mActivity.findViewById(R.id.selectOpponent_humanName)).setText("Bob");
		host.click(R.id.selectOpponent_ok);
		assertEquals("Bob", slotName(slots(host).get(2)));

		((TextView)host.mActivity.findViewById(R.id.createTour_playerName)).setText("Ann");
		host.click(R.id.createTour_buttonStart);
		host.waitFor(() -> host.topDialog() instanceof ReversiTournamentDialog);
		ReversiTournament tournament = context.getTournament();
		assertNotNull(tournament);
		// The entered name is player 0, followed by the slots in order.
		assertEquals(4, tournament.getNumPlayers());
		assertEquals(1, tournament.getDifficultyLevel());
		assertEquals("Ann", tournament.getPlayer(0).getName());
		assertTrue(tournament.getPlayer(0).isHuman());
		assertEquals(ai1, tournament.getPlayer(1).getName());
		assertEquals(ai2, tournament.getPlayer(2).getName());
		assertEquals("Bob", tournament.getPlayer(3).getName());
		assertTrue(tournament.getPlayer(3).isHuman());
		// Four players each meeting once is 4 × 3 / 2 = 6 games, plus the finale makes 7.
		assertEquals("6 pairings and a finale", 7, tournament.getNumTotalGames());
	}

	@Test
	public void progressShowsStandingsAndStartsTheHumansGame()
	{
		AppHost host = AppHost.startToMenu();
		ReversiTournament tournament = startTournamentAgainstAIs(host);
		// The schedule is drawn at random: draw it again until the human plays first.
		while (!nextPairingHasHuman(tournament))
			tournament.start();

		String[] progress = host.mActivity.getResources().getStringArray(R.array.tournament_progress);
		// The progress line splices 0 finished and 7 total games between the three string parts.
		assertEquals(progress[0] + " 0 " + progress[1] + " 7 " + progress[2], text(host, R.id.tournament_progress));
		List<TableRow> rows = tableRows(host);
		assertEquals("header, line, 4 players, dotted line, line", 8, rows.size());
		assertEquals(host.mActivity.getString(R.string.tournament_played), cell(rows.get(0), 3));
		assertEquals(host.mActivity.getString(R.string.tournament_wins), cell(rows.get(0), 4));
		assertEquals(host.mActivity.getString(R.string.tournament_draws), cell(rows.get(0), 5));
		assertEquals(host.mActivity.getString(R.string.tournament_losses), cell(rows.get(0), 6));
		assertEquals(host.mActivity.getString(R.string.tournament_score), cell(rows.get(0), 7));
		assertEquals(host.mActivity.getString(R.string.tournament_points), cell(rows.get(0), 8));
		// Row 2 is the first player row, listing the human in first place before any game.
		assertEquals("1.", cell(rows.get(2), 0));
		assertEquals("Ann", cell(rows.get(2), 1));
		// Columns 3 to 8 are played, wins, draws, losses, score and points, matching the header
		// cells above, and all must read 0.
		for (int i : new int[] {2, 3, 5, 6})
			for (int column = 3; column <= 8; column++)
				assertEquals("0", cell(rows.get(i), column));

		host.click(R.id.tournament_continue);
		assertTrue(host.topDialog() instanceof ReversiNextGameDialog);
		TournamentGame game = tournament.getNextGame();
		TournamentPlayer player1 = tournament.getPlayer(game.getPlayer1Index());
		TournamentPlayer player2 = tournament.getPlayer(game.getPlayer2Index());
		assertEquals(player1.getName(), text(host, R.id.nextGame_name1));
		assertEquals(player2.getName(), text(host, R.id.nextGame_name2));
		assertNotNull(((ImageView)host.mActivity.findViewById(R.id.nextGame_portrait1)).getDrawable());
		assertNotNull(((ImageView)host.mActivity.findViewById(R.id.nextGame_portrait2)).getDrawable());
		// A pairing that includes a human offers Start rather than Step.
		assertEquals(host.mActivity.getString(R.string.nextgame_start), text(host, R.id.nextGame_button2));

		host.click(R.id.nextGame_button2);
		host.waitFor(() -> host.engine().isRunning());
		GameState state = host.mActivity.getGameContext().getGameState();
		assertTrue(state.isTournamentGame());
		assertEquals(player1.getName(), state.getPlayerInfo(0).getName());
		assertEquals(player2.getName(), state.getPlayerInfo(1).getName());
		// The dialog animator is hidden while the game is running.
		assertEquals(View.INVISIBLE, host.mActivity.findViewById(R.id.dialogAnimator).getVisibility());
		assertTrue("back under the game: the standings", host.topDialog() instanceof ReversiTournamentDialog);
	}

	@Test
	public void stepSimulatesAnAIGameAndTheTournamentCountsIt()
	{
		AppHost host = AppHost.startToMenu();
		ReversiTournament tournament = startTournamentAgainstAIs(host);
		// Draws the schedule again until the next game is between two AIs.
		while (nextPairingHasHuman(tournament))
			tournament.start();
		TournamentGame game = tournament.getNextGame();
		String name1 = tournament.getPlayer(game.getPlayer1Index()).getName();
		String name2 = tournament.getPlayer(game.getPlayer2Index()).getName();

		host.click(R.id.tournament_continue);
		// An AI-only pairing offers Step, which simulates the game without showing it.
		assertEquals(host.mActivity.getString(R.string.nextgame_step), text(host, R.id.nextGame_button2));
		host.click(R.id.nextGame_button2);
		assertTrue(host.topDialog() instanceof ReversiSimulateResultDialog);
		assertEquals(name1, text(host, R.id.gameResults_name1));
		assertEquals(name2, text(host, R.id.gameResults_name2));
		int score1 = Integer.parseInt(text(host, R.id.gameResults_score1));
		int score2 = Integer.parseInt(text(host, R.id.gameResults_score2));
		// The board starts with 4 discs, so a sum above 4 shows moves were played, and 64 is the
		// full board.
		assertTrue("played out: " + score1 + "-" + score2, score1 + score2 > 4 && score1 + score2 <= 64);
		String wins = " " + host.mActivity.getString(R.string.gameresults_wins);
		// The expected text is the higher scorer's name plus the wins string, or the draw string
		// on equal scores.
		String winner = score1 > score2 ? name1 + wins : score2 > score1 ? name2 + wins : host.mActivity.getString(R.string.gameresults_draw);
		assertEquals(winner, text(host, R.id.gameResults_winner));
		assertEquals(1, tournament.getNumFinishedGames());

		host.click(R.id.gameResults_buttonContinue);
		assertTrue(host.topDialog() instanceof ReversiTournamentDialog);
		int played = 0;
		// Adds the played column of both AIs' rows. Each played one game, so the sum is 2.
		for (TableRow row : tableRows(host))
			if (name1.equals(cell(row, 1)) || name2.equals(cell(row, 1)))
				played += Integer.parseInt(cell(row, 3));
		assertEquals("both AIs show one game played", 2, played);
		// The progress line now counts one finished game.
		assertTrue(text(host, R.id.tournament_progress).contains(" 1 "));
	}

	@Test
	public void resignedGameRecordsLossShowsResultsAndAchievementsList()
	{
		AppHost host = AppHost.startToMenu();
		// The achievements screen: all 60, a tapped row shows its details
		host.click(R.id.menuButton_achieve);
		assertTrue(host.topDialog() instanceof ReversiAchievementsDialog);
		ViewGroup table = host.mActivity.findViewById(R.id.achievements_table);
		// One row per achievement.
		assertEquals(60, table.getChildCount());
		AchievementManager achievements = host.mActivity.getGameContext().getAchievementManager();
		// Tapping row 7 fills the detail fields with achievement 7.
		tap(host, table.getChildAt(7));
		assertEquals(achievements.getAchievement(7).getName(), text(host, R.id.achievements_selectedName));
		assertEquals(achievements.getAchievement(7).getDescription(), text(host, R.id.achievements_selectedDesc));
		host.back();

		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonSingle);
		host.click(R.id.createSingle_buttonStart);
		host.waitFor(() -> host.engine().isRunning());
		GameState state = host.mActivity.getGameContext().getGameState();
		// The human can sit on either side, so its index is read from the state.
		int human = state.getPlayerInfo(0).isHuman() ? 0 : 1;
		PlayerInfo ai = state.getPlayerInfo(1 - human);
		host.waitFor(() -> state.getGameTime() > 1.5);
		// On an empty board a resign leaves 0 against 0, a draw: the human puts a first disc if
		// the AI has not yet
		if (state.mActivePlayer == human + 1 && ai.getNumDiscs() == 0)
			AppHost.touchCell(host.engine(), 3, 3);
			host.idle(200);
		// The AI must own a disc so that the resign leaves it ahead and not a 0–0 draw.
		host.waitFor(() -> ai.getNumDiscs() > 0);

		host.back();
		host.click(R.id.gamePaused_resignButton);
		host.click(R.id.gameResign_yes);
		host.waitFor(() -> host.mActivity.findViewById(R.id.gameResults_dialog) != null);
		host.idle(600);
		assertTrue(state.isGameOver());
		// The winner is the AI's 1-based number: 2 when the human is index 0, 1 when the human is
		// index 1.
		assertEquals(2 - human, state.getWinner());
		// A resigning player is left with no discs.
		assertEquals(0, state.getPlayerInfo(human).getNumDiscs());
		GameStatistics statistics = GameStatistics.load(host.mActivity);
		// The statistics are read back from storage, keyed by the AI's difficulty level.
		assertEquals(1, statistics.getNumPlayedGames(ai.getDifficultyLevel()));
		assertEquals(1, statistics.getNumLostGames(ai.getDifficultyLevel()));
		assertEquals(state.getPlayerInfo(0).getName(), text(host, R.id.gameResults_name1));
		assertEquals(state.getPlayerInfo(1).getName(), text(host, R.id.gameResults_name2));
		assertEquals("" + state.getPlayerInfo(0).getNumDiscs(), text(host, R.id.gameResults_score1));
		assertEquals("" + state.getPlayerInfo(1).getNumDiscs(), text(host, R.id.gameResults_score2));
		assertEquals(ai.getName() + " " + host.mActivity.getString(R.string.gameresults_wins), text(host, R.id.gameResults_winner));

		host.click(R.id.gameResults_buttonContinue);
		assertNull(host.mActivity.findViewById(R.id.gameResults_dialog));
		// Continue shows the dialog animator again, with the setup page active.
		assertEquals(View.VISIBLE, host.mActivity.findViewById(R.id.dialogAnimator).getVisibility());
		// The setup page is active again: its Start button starts the next game
		host.click(R.id.createSingle_buttonStart);
		host.waitFor(() -> host.engine().isRunning());
		assertEquals(View.INVISIBLE, host.mActivity.findViewById(R.id.dialogAnimator).getVisibility());
	}

	/** Menu -> Play -> Tournament, each slot filled with the first AI offered, Start. */
	private static ReversiTournament startTournamentAgainstAIs(AppHost host)
	{
		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonTournament);
		((TextView)host.mActivity.findViewById(R.id.createTour_playerName)).setText("Ann");
		// The default size of 4 has three slots. Index 0 works each time because a chosen AI
		// leaves the list.
		for (int i = 0; i < 3; i++)
		{
			tap(host, slots(host).get(i));
			pickAI(host, 0);
		}
		host.click(R.id.createTour_buttonStart);
		host.waitFor(() -> host.topDialog() instanceof ReversiTournamentDialog);
		return host.mActivity.getGameContext().getTournament();
	}

	private static boolean nextPairingHasHuman(ReversiTournament tournament)
	{
		// True when either side of the next scheduled game is human.
		TournamentGame game = tournament.getNextGame();
		return tournament.getPlayer(game.getPlayer1Index()).isHuman() || tournament.getPlayer(game.getPlayer2Index()).isHuman();
	}

	/** Chooses the AI row at the index in the open selector, presses OK and returns its name. */
	private static String pickAI(AppHost host, int index)
	{
		ViewGroup row = aiRows(host).get(index);
		// The name is the first child of the row's second child.
		String name = ((TextView)((ViewGroup)row.getChildAt(1)).getChildAt(0)).getText().toString();
		// Tapping selects the row, and OK confirms it and closes the selector.
		tap(host, row);
		host.click(R.id.selectOpponent_ok);
		return name;
	}

	private static List<ViewGroup> aiRows(AppHost host)
	{
		ViewGroup list = host.mActivity.findViewById(R.id.selectOpponent_opponentList);
		List<ViewGroup> rows = new ArrayList<ViewGroup>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add((ViewGroup)list.getChildAt(i));
		return rows;
	}

	/** The slot views of the setup page, in slot order. */
	private static List<ViewGroup> slots(AppHost host)
	{
		ViewGroup table = host.mActivity.findViewById(R.id.createTour_opponentList);
		List<ViewGroup> slots = new ArrayList<ViewGroup>();
		// Slots sit in table rows, so they are flattened row by row into slot order.
		for (int r = 0; r < table.getChildCount(); r++)
		{
			ViewGroup row = (ViewGroup)table.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++)
				slots.add((ViewGroup)row.getChildAt(i));
		}
		return slots;
	}

	private static String slotName(ViewGroup slot)
	{
		// Child 1 of a slot holds its name text.
		return ((TextView)slot.getChildAt(1)).getText().toString();
	}

	private static List<TableRow> tableRows(AppHost host)
	{
		ViewGroup table = host.mActivity.findViewById(R.id.tournament_scoreTable);
		List<TableRow> rows = new ArrayList<TableRow>();
		for (int i = 0; i < table.getChildCount(); i++)
			rows.add((TableRow)table.getChildAt(i));
		return rows;
	}

	private static String cell(TableRow row, int column)
	{
		View view = row.getChildAt(column);
		// Cells that are not TextViews give null.
		return view instanceof TextView ? ((TextView)view).getText().toString() : null;
	}

	private static String text(AppHost host, int id)
	{
		return ((TextView)host.mActivity.findViewById(id)).getText().toString();
	}

	private static void tap(AppHost host, View view)
	{
		view.performClick();
		// 600 ms lets the click's dialogs appear before the next lookup.
		host.idle(600);
	}
}
