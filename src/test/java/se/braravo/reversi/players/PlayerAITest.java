/*
 * Gives AI players of two kinds a fixed position, runs their search on the calling thread, and
 * checks that the chosen move is legal for the number each one plays as. The AI gets a copy of the
 * board, so the legality check uses an untouched original.
 */
package se.braravo.reversi.players;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameBoard;

/**
 * An AI player picks a legal move for the board it is given.
 */
public class PlayerAITest
{
	private static GameBoard midGameBoard()
	{
		GameBoard board = new GameBoard();
		board.put(3, 3, 1);
		board.put(4, 4, 1);
		board.put(3, 4, 2);
		board.put(4, 3, 2);
		board.put(5, 3, 2);
		board.put(2, 4, 2);
		// The playable marks from put are cleared and then worked out anew for the finished
		// position.
		board.clearPlayable();
		board.updatePlayable();
		return board;
	}

	private static void assertLegalMove(PlayerAI player, int number)
	{
		GameBoard board = midGameBoard();
		player.setPlayerNumber(number);
		player.setCurrentBoard(new GameBoard(board));
		player.prepare();
		player.run();
		assertTrue(player.isReady());
		GameAction action = player.getAction();
		assertNotNull(action);
		assertTrue(action.getX() + "," + action.getY(), board.isPlayable(action.getX(), action.getY(), number));
	}

	@Test
	public void aiAtTwoLevelsReturnsLegalMove()
	{
		PlayerInfo easy = new PlayerInfo("ai", 1, 1);
		easy.setDifficultyLevel(0);
		assertLegalMove(new PlayerAI01(easy, null), 1);

		PlayerInfo hard = new PlayerInfo("ai", 7, 3);
		hard.setDifficultyLevel(2);
		assertLegalMove(new PlayerAI07(hard, null), 2);
	}
}
