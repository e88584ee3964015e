/*
 * Earned when the outcome matches the victory flag and, on the final board, the human owns none of
 * the chosen squares: the four corners, both diagonals or all four edges. Each helper scans its
 * squares and returns false at the first one the player owns, so empty and opponent squares both
 * pass. A pattern value outside the three branches makes the check fail.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.GameBoard;
import se.braravo.reversi.game.ReversiTournament;

public class BoardAntiPatternAchievement extends AbstractAchievement {
	public enum Pattern {
		Corners, Diagonals, Sides
	};
	
	private boolean mVictory;
	private Pattern mPattern;
	
	public BoardAntiPatternAchievement(int id, String name, String description, boolean victory, Pattern pattern) {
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
				// Board cells are compared with the player index plus one, the same numbering
				// isVictory uses.
				return noCorners(info.mGameState.mBoard, info.humanPlayerIndex + 1);
			}
			else if (mPattern == Pattern.Diagonals) {
				return noDiagonals(info.mGameState.mBoard, info.humanPlayerIndex + 1);
			}
			else if (mPattern == Pattern.Sides) {
				return noSides(info.mGameState.mBoard, info.humanPlayerIndex + 1);
			}
		}
		return false;
	}


	private boolean noCorners(GameBoard board, int player) {
		// Top, left Corner
		if (board.get(0, 0) == player) {
			return false;
		}

		// Top, right corner
		if (board.get(board.getSideLength() - 1, 0) == player) {
			return false;
		}
		
		// Bottom, left corner
		if (board.get(0, board.getSideLength() - 1) == player) {
			return false;
		}

				
		// Bottom, right corner
		if (board.get(board.getBoardSize2() - 1) == player) {
			// The bottom-right corner is read by flat index, the last of getBoardSize2 cells,
			// unlike the other three corners, which use two coordinates.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Both diagonals are scanned in one pass; with an odd side length the centre square is checked
	 * twice.
	 */
	private boolean noDiagonals(GameBoard board, int player) {
		int size = board.getSideLength();
		for (int i = 0; i < size; i++) {
			if (board.get(i, i) == player) {
				return false;
			}

			if (board.get(i, size - 1 - i) == player) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Each step checks one cell on each of the four edges, so the corners are visited twice.
	 */
	private boolean noSides(GameBoard board, int player) {
		int size = board.getSideLength();
		
		for (int i = 0; i < size; i++) {
			if (board.get(0, i) == player) {
				return false;
			}

			if (board.get(size - 1, i) == player) {
				return false;
			}

			if (board.get(i, 0) == player) {
				return false;
			}

			if (board.get(i, size - 1) == player) {
				return false;
			}
		}
		
		return true;
	}
}
