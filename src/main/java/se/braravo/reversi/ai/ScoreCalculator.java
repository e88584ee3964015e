/*
 * Turns a board into one number; Minimax scores leaves with it.
 */
package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

public interface ScoreCalculator {

    public double getScore(GameBoard state);
}
