/*
 * Plays moves through ReversiGame on a GameState and checks its rules: the four opening discs on
 * the centre squares, the flipping of every enclosed line, passing, and the end of the game. Each
 * move goes through play, which also calls refresh. setBoard lays out a position directly and
 * makes player 1 active. A listener counts onGameOver calls, and one test runs with no listener at
 * all.
 */
package se.braravo.reversi.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules as ReversiGame plays them on a GameBoard.
 */
public class ReversiRulesTest
{
	private ReversiGame mGame;
	private GameState mState;
	private int mGameOverCalls;

	@Before
	public void setUp()
	{
		mGame = new ReversiGame();
		mGame.setPlayListener(new PlayListener()
		{
			@Override public void onPut(int x, int y, int player) {}
			@Override public void onMultiFlip(int numFlips, int x, int y) {}
			@Override public void onFlip(int x, int y, int step, int xdir, int ydir) {}
			@Override public void onGameOver() { mGameOverCalls++; }
		});
		mState = new GameState();
		mGame.setGameState(mState);
	}

	private boolean play(int x, int y)
	{
		boolean played = mGame.play(new GameAction(x, y));
		// refresh runs after every attempt, whether or not the move was taken, before the result
		// is checked.
		mGame.refresh();
		return played;
	}

	/** Lays out discs ("W" player 1, "B" player 2) on an otherwise empty board, player 1 to move. */
	private void setBoard(int[][] white, int[][] black)
	{
		GameBoard board = new GameBoard();
		for(int[] c : white)
			board.put(c[0], c[1], 1);
		for(int[] c : black)
			board.put(c[0], c[1], 2);
		// The playable marks left by put are cleared before refresh is called on the new position.
		board.clearPlayable();
		mState.mBoard = board;
		mState.mActivePlayer = 1;
		mGame.refresh();
	}

	@Test
	public void firstFourMovesOnlyOnCentreSquares()
	{
		// (0,0) and (2,3) lie outside the centre four, so they are refused while fewer than four
		// discs are down.
		assertFalse(play(0, 0));
		assertFalse(play(2, 3));
		assertTrue(play(3, 3));
		assertEquals(2, mGame.getActivePlayer());
		assertFalse("an occupied centre square", play(3, 3));
		assertTrue(play(4, 4));
		assertTrue(play(3, 4));
		assertFalse(play(5, 5));
		assertTrue(play(4, 3));
		assertEquals(4, mState.mBoard.getNumPlayed());
		// Now the general rule: player 1 holds (3,3),(3,4); player 2 holds (4,4),(4,3).
		assertTrue(mState.mBoard.isPlayable(5, 3, 1));
		assertFalse(mState.mBoard.isPlayable(3, 5, 1));
	}

	@Test
	public void legalMoveFlipsEveryEnclosedLineAndIllegalIsRefused()
	{
		// From (2,0) player 1 encloses black to the left, to the right and downwards.
		setBoard(new int[][] {{0, 2}, {4, 2}, {2, 4}, {7, 7}},
				new int[][] {{1, 2}, {3, 2}, {2, 3}, {2, 5}, {6, 6}});
		assertFalse("no line enclosed", play(5, 6));
		assertFalse("occupied", play(1, 2));
		assertEquals(1, mGame.getActivePlayer());
		// (2,2) encloses (1,2) against (0,2), (3,2) against (4,2), and (2,3) against (2,4).
		assertTrue(play(2, 2));
		GameBoard b = mState.mBoard;
		assertEquals(1, b.get(1, 2));
		assertEquals(1, b.get(3, 2));
		assertEquals(1, b.get(2, 3));
		assertEquals("beyond the enclosing disc", 2, b.get(2, 5));
		assertEquals("a line not enclosed stays", 2, b.get(6, 6));
		assertEquals(2, mGame.getActivePlayer());
	}

	@Test
	public void playerWithoutMovePassesAndGameEndsWhenNeitherCanMove()
	{
		// Black's discs lie against the edge behind white ones: black has no move at any time.
		setBoard(new int[][] {{0, 0}, {7, 7}}, new int[][] {{1, 0}, {6, 7}});
		// This flips (1,0), and black's last disc (6,7) then sits between white's (7,7) and the
		// board's edge.
		assertTrue(play(2, 0));
		assertEquals("black passes", 1, mGame.getActivePlayer());
		assertFalse(mGame.isGameOver());
		assertTrue(play(5, 7));
		assertTrue(mGame.isGameOver());
		// Once the game is over, no player is active, which shows as 0.
		assertEquals(0, mGame.getActivePlayer());
		assertEquals(1, mGameOverCalls);
	}

	@Test
	public void gameWithNoListenerTakesAMultiFlipToTheEnd()
	{
		mGame.setPlayListener(null);
		setBoard(new int[][] {{0, 0}}, new int[][] {{1, 0}, {2, 0}, {3, 0}, {4, 0}, {5, 0}});
		assertTrue("five discs flip", play(6, 0));
		assertTrue("then neither can move", mGame.isGameOver());
		// Seven white discs: (0,0), the five flipped ones and (6,0), with no black left to move.
		assertEquals(7, mState.mBoard.getNumOwnedBy(1));
	}
}
