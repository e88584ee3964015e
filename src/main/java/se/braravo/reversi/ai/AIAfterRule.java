package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameBoard;

/**
 * A rule that evaluate consequences of an action.
 */
public interface AIAfterRule {
	/**
	 * AIRuleSet.applyAfter adds the returned value to the action's score.
	 */
	public double apply(GameBoard board, GameAction parent) ;
	public void setPlayerNumber(int player) ;
}
