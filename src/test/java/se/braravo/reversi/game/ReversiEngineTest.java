/*
 * Drives a ReversiEngine the way the game loop does: the engine is built on a GameContext with a
 * player manager, an achievement manager and settings, then fed taps and repeated update(0.1)
 * calls, and the GameState it plays on is checked. Most tests begin with start, which resets the
 * engine with a fresh state, installs a GameController whose undo calls back into the engine,
 * starts the AI and the run state, and then waits until player 1 may move. Frames are drawn into a
 * bitmap, so pixel colours can be compared with the board contents. tearDown stops the engine and
 * its AI after each test.
 */
package se.braravo.reversi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import se.braravo.reversi.AchievementManagerFull;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.PlayerManagerFull;
import se.braravo.reversi.free.AppHost;
import se.braravo.reversi.players.PlayerInfo;

/**
 * Placing discs, AI moves, hints and undo through ReversiEngine, built as ReversiActivity.createEngine builds it and driven by
 * touches and update calls as the game loop does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReversiEngineTest
{
	/**
	 * The engine gets this layout size through resize, and drawFrame draws into a bitmap of the
	 * same size, so cell areas can be used directly as pixel positions.
	 */
	private static final int WIDTH = 480, HEIGHT = 800;
	private Context mContext;
	private GameContext mGameContext;
	private ReversiEngine mEngine;
	/**
	 * The state under test, set by start or directly in the resume test, is read to see whose turn
	 * it is and what the board holds.
	 */
	private GameState mState;

	@Before
	public void setUp()
	{
		mContext = RuntimeEnvironment.getApplication();
		mGameContext = new GameContext(mContext);
		mGameContext.setPlayerManager(new PlayerManagerFull(mContext));
		mGameContext.getPlayerManager().loadProfileStats();
		mGameContext.setAchievementManager(new AchievementManagerFull(mContext));
		mGameContext.setSettings(ReversiSettings.load(mContext, ReversiSettings.class));
		mEngine = new ReversiEngine(mContext, mGameContext);
		// The context learns its engine only after construction, because the engine takes the
		// context in its constructor.
		mGameContext.setEngine(mEngine);
		mEngine.resize(new Point(WIDTH, HEIGHT));
	}

	@After
	public void tearDown()
	{
		mEngine.stopRunning();
		mEngine.stopAI();
	}

	/** Starts a game as the dialog manager does: human as player 1, the given opponent as player 2. */
	private void start(PlayerInfo opponent, boolean hints)
	{
		mState = new GameState();
		mState.setPlayerInfo(new PlayerInfo("me"), 0);
		mState.setPlayerInfo(opponent, 1);
		mState.setShowHints(hints);
		mEngine.reset(mContext, mState, mGameContext);
		mEngine.setGameController(new GameController()
		{
			@Override public void startNewGame(GameState state) {}
			@Override public void resumeStoredGame(GameState state) {}
			@Override public void undoGameAction() { mEngine.undo(); }
			@Override public void onGameOver(boolean resigned) {}
		});
		mEngine.startAI();
		mEngine.startRunning();
		// Waiting here means that every test begins on player 1's turn with no animation left.
		runUntilTurnOf(1);
	}

	private static PlayerInfo ai()
	{
		PlayerInfo info = new PlayerInfo("ai", 1, 1);
		info.setDifficultyLevel(1);
		return info;
	}

	/** Runs frames until the given player is to move and no animation is left. */
	private void runUntilTurnOf(int player)
	{
		// A 10-second wall-clock limit keeps a stuck game from hanging the run; the assert after
		// the loop then fails instead.
		long end = System.currentTimeMillis() + 10000;
		do
		{
			mEngine.update(0.1);
			// The short sleep gives the AI thread time to work between frames.
			SystemClock.sleep(5);
		}
		// mCurrentPlayer is also awaited, because the active player can already have changed
		// before the engine has set who moves.
		while ((mEngine.isAnimating() || mState.mActivePlayer != player || AppHost.field(mEngine, "mCurrentPlayer") == null)
				&& System.currentTimeMillis() < end);
		assertEquals(player, mState.mActivePlayer);
	}

	private void touch(float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		mEngine.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mEngine.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private Bitmap drawFrame()
	{
		// The ARGB_8888 bitmap has the engine's layout size, so getPixel at a cell centre reads
		// what was drawn on that cell.
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		mEngine.preDraw(canvas);
		mEngine.drawFrame(canvas);
		mEngine.postDraw(canvas);
		return bitmap;
	}

	private static int brightness(int color)
	{
		// The sum of the three channels runs from 0 to 765; white is near 765 and black near 0.
		return Color.red(color) + Color.green(color) + Color.blue(color);
	}

	/** Plays the opening: the human and the AI each put two discs on the centre squares. */
	private void playOpening()
	{
		// The first four moves may only go on the centre squares, so the human opens on (3,3).
		AppHost.touchCell(mEngine, 3, 3);
		runUntilTurnOf(1);
		// The AI has taken one of the three remaining centre squares; the human takes the first
		// one still empty, and the AI then fills the last.
		for (int[] c : new int[][] {{3, 4}, {4, 3}, {4, 4}})
		{
			if (mState.mBoard.isEmpty(c[0], c[1]))
			{
				AppHost.touchCell(mEngine, c[0], c[1]);
				break;
			}
		}
		runUntilTurnOf(1);
		assertEquals(4, mState.mBoard.getNumPlayed());
	}

	@Test
	public void touchOnPlayableCellPutsDiscAndCountsFollow()
	{
		start(new PlayerInfo("you"), true);
		// (0,0) is not a centre square, so during the opening the tap is refused and player 1
		// stays to move.
		AppHost.touchCell(mEngine, 0, 0);
		mEngine.update(0.1);
		assertEquals("not playable: nothing changes", 0, mState.mBoard.getNumPlayed());
		assertEquals(1, mState.mActivePlayer);

		AppHost.touchCell(mEngine, 3, 3);
		runUntilTurnOf(2);
		assertEquals(1, mState.mBoard.get(3, 3));
		assertEquals(1, mState.getNumDiscs(0));
		assertEquals(0, mState.getNumDiscs(1));
	}

	@Test
	public void aiAnswersWithLegalMove()
	{
		start(ai(), true);
		playOpening();
		GameBoard before = new GameBoard(mState.mBoard);
		// Cell index i maps to x = i % 8 and y = i / 8, so i = 19 is (3,2); the first cell that is
		// legal for player 1 is played.
		for (int i = 0; i < 64; i++)
		{
			if (before.isPlayable(i % 8, i / 8, 1))
			{
				AppHost.touchCell(mEngine, i % 8, i / 8);
				break;
			}
		}
		// The AI waits before it thinks, so its turn can be seen before it moves.
		runUntilTurnOf(2);
		// The snapshot taken between the two moves lets the loop below find the one cell the AI
		// filled.
		GameBoard afterHuman = new GameBoard(mState.mBoard);
		runUntilTurnOf(1);
		assertEquals(6, mState.mBoard.getNumPlayed());
		int aiMove = -1;
		for (int i = 0; i < 64; i++)
		{
			if (afterHuman.get(i) == 0 && mState.mBoard.get(i) == 2)
				aiMove = i;
		}
		assertTrue(afterHuman.isPlayable(aiMove, 2));
		assertEquals(mState.mBoard.getNumOwnedBy(1), mState.getNumDiscs(0));
		assertEquals(mState.mBoard.getNumOwnedBy(2), mState.getNumDiscs(1));
	}

	@Test
	public void hintsMarkPlayableCellsOnlyWhenOn()
	{
		start(new PlayerInfo("you"), true);
		RectF cell = AppHost.cellArea(mEngine, 3, 3);
		// Both samples lie 0.4 of a cell width to the right of their cell centres; at the start
		// (3,3) is playable and (0,0) is not.
		int x = (int)(cell.centerX() + cell.width() * 0.4f), y = (int)cell.centerY();
		RectF unplayable = AppHost.cellArea(mEngine, 0, 0);
		int ux = (int)(unplayable.centerX() + unplayable.width() * 0.4f), uy = (int)unplayable.centerY();
		Bitmap withHints = drawFrame();
		assertTrue(brightness(withHints.getPixel(x, y)) > brightness(withHints.getPixel(ux, uy)) + 60);

		start(new PlayerInfo("you"), false);
		Bitmap noHints = drawFrame();
		// With hints off, the two samples must be within 30 of each other.
		assertEquals(brightness(noHints.getPixel(ux, uy)), brightness(noHints.getPixel(x, y)), 30);
	}

	@Test
	public void undoBringsBoardBackBeforeLastHumanMove()
	{
		start(ai(), true);
		playOpening();
		GameBoard before = new GameBoard(mState.mBoard);
		int played = -1;
		for (int i = 0; i < 64 && played < 0; i++)
		{
			if (before.isPlayable(i % 8, i / 8, 1))
				played = i;
		}
		AppHost.touchCell(mEngine, played % 8, played / 8);
		// This wait also covers the AI's reply, because it returns only on player 1's turn.
		runUntilTurnOf(1);
		assertNotEquals(0, mState.mBoard.get(played));

		// The controls area is read so that the last assert can check the undo button lies inside
		// it.
		RectF controls = ((GameControls)AppHost.field(mEngine, "mGameControls")).getArea();
		RectF undo = ((GameElement)AppHost.field(AppHost.field(mEngine, "mGameControls"), "mUndoButton")).getArea();
		touch(undo.centerX(), undo.centerY());
		runUntilTurnOf(1);
		// Undo must take back both the AI reply and the human move, so that every cell matches the
		// board copied before the human played.
		for (int i = 0; i < 64; i++)
			assertEquals("cell " + i, before.get(i), mState.mBoard.get(i));
		assertTrue(controls.contains(undo.centerX(), undo.centerY()));
	}

	@Test
	public void frameShowsBoardAndDiscsWhereTheStateHasThem()
	{
		start(new PlayerInfo("you"), false);
		// Both players are human here: player 1 puts a disc on (3,3) and player 2 on (4,4), which
		// leaves (0,0) empty.
		AppHost.touchCell(mEngine, 3, 3);
		runUntilTurnOf(2);
		AppHost.touchCell(mEngine, 4, 4);
		runUntilTurnOf(1);
		Bitmap frame = drawFrame();
		RectF white = AppHost.cellArea(mEngine, 3, 3), black = AppHost.cellArea(mEngine, 4, 4), empty = AppHost.cellArea(mEngine, 0, 0);
		int w = frame.getPixel((int)white.centerX(), (int)white.centerY());
		int b = frame.getPixel((int)black.centerX(), (int)black.centerY());
		int e = frame.getPixel((int)empty.centerX(), (int)empty.centerY());
		// The thresholds on the 0–765 scale are 600 for the white disc and 100 for the black one;
		// the empty cell must have green above both red and blue by more than 40.
		assertTrue("white disc", brightness(w) > 600);
		assertTrue("black disc", brightness(b) < 100);
		assertTrue("green board", Color.green(e) > Color.red(e) + 40 && Color.green(e) > Color.blue(e) + 40);
	}

	@Test
	public void resumedFinishedGameIsReportedOverToTheController()
	{
		boolean[] over = {false};
		mState = new GameState();
		mState.setPlayerInfo(new PlayerInfo("me"), 0);
		mState.setPlayerInfo(ai(), 1);
		// The state is already over before reset, so nothing is started; a single update is enough
		// for the controller to hear the end.
		mState.setGameOver();
		mEngine.reset(mContext, mState, mGameContext);
		mEngine.setGameController(new GameController()
		{
			@Override public void startNewGame(GameState state) {}
			@Override public void resumeStoredGame(GameState state) {}
			@Override public void undoGameAction() {}
			@Override public void onGameOver(boolean resigned) { over[0] = true; }
		});
		mEngine.update(0.1);
		assertTrue(over[0]);
	}

	@Test
	public void aiThreadEndsWhenStoppedRightAfterStart()
	{
		// Live AI looper threads are counted before the test, so threads left over from other
		// tests are not held against this one.
		int before = aiThreads();
		mEngine.startAI();
		mEngine.stopAI();
		long end = System.currentTimeMillis() + 2000;
		while (aiThreads() > before && System.currentTimeMillis() < end)
			Thread.yield();
		assertTrue(aiThreads() <= before);
	}

	private static int aiThreads()
	{
		int n = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread.isAlive() && thread.getClass().getName().endsWith("AIManager$LooperThread"))
				n++;
		}
		return n;
	}
}
