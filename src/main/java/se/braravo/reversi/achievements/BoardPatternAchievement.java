/*
 * Earned when the outcome matches the victory flag and, on the final board, the human owns every
 * one of the chosen squares: the four corners, both diagonals or all four edges. Each helper
 * returns false at the first chosen square not owned by the player, so an empty square fails just
 * as an opponent's does. A pattern value outside the three branches makes the check fail.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.GameBoard;
import se.braravo.reversi.game.ReversiTournament;

public class BoardPatternAchievement extends AbstractAchievement {
	public enum Pattern {
		Corners, Diagonals, Sides
	};
	
	private boolean mVictory;
	private Pattern mPattern;
	
	public BoardPatternAchievement(int id, String name, String description, boolean victory, Pattern pattern) {
		super(id, name, description);
		
		mVictory = victory;
		mPattern = pattern;
	}

	@Override
	public boolean checkCompletion(ReversiTournament tournament) {
		return false;
	}

	@Override
	public boolean checkCompletion(int numEarned) {
		return false;
	}

	@Override
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		if (isVictory(info) == mVictory) {
			if (mPattern == Pattern.Corners) {
				// The player value is the human index plus one, matching the numbering isVictory
				// compares against.
				return hasCorners(info.mGameState.mBoard, info.humanPlayerIndex + 1);
			}
			else if (mPattern == Pattern.Diagonals) {
				return hasDiagonals(info.mGameState.mBoard, info.humanPlayerIndex + 1);
			}
			else if  (mPattern == Pattern.Sides) {
				return hasSides(info.mGameState.mBoard, info.humanPlayerIndex + 1);
			}
		}
		return false;
	}


	/**
	 * All four corners must belong to the player; any single miss fails.
	 */
	private boolean hasCorners(GameBoard board, int player) {
		// Top, left Corner
		if (board.get(0, 0) != player) {
			return false;
		}

		// Top, right corner
		if (board.get(board.getSideLength() - 1, 0) != player) {
			return false;
		}
		
		// Bottom, left corner
		if (board.get(0, board.getSideLength() - 1) != player) {
			return false;
		}

				
		// Bottom, right corner
		if (board.get(board.getBoardSize2() - 1) != player) {
			// The bottom-right corner is read by flat index, the last of getBoardSize2 cells.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Every square on both diagonals must be owned; example: side 8 gives i from 0 to 7, pairs
	 * (i,i) and (i,7-i), 16 distinct squares.
	 */
	private boolean hasDiagonals(GameBoard board, int player) {
		int size = board.getSideLength();
		for (int i = 0; i < size; i++) {
			if (board.get(i, i) != player) {
				return false;
			}

			if (board.get(i, size - 1 - i) != player) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Every edge square must be owned; for side 8 that is 28 distinct cells, with the corners
	 * checked twice.
	 */
	private boolean hasSides(GameBoard board, int player) {
		int size = board.getSideLength();
		
		for (int i = 0; i < size; i++) {
			if (board.get(0, i) != player) {
				return false;
			}

			if (board.get(size - 1, i) != player) {
				return false;
			}

			if (board.get(i, 0) != player) {
				return false;
			}

			if (board.get(i, size - 1) != player) {
				return false;
			}
		}
		
		return true;
	}
}
