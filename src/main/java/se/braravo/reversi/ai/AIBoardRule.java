package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

/**
 * A rule that evaluate the entire board and return a score. 
 */
public interface AIBoardRule {
	public double apply(GameBoard board) ;
	/**
	 * AIRuleSet.prepare calls this on every board rule with the board.
	 */
	public void prepare(GameBoard board) ;
	public void setPlayerNumber(int player) ;
}
