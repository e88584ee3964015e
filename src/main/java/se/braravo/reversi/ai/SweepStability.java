/*
 * Scores stable pieces found by BoardStability sweeps, at 15 points each. prepare advances the
 * stored stability state on a board until updateFrontier reports no change. apply then sweeps a
 * clone of it on the evaluated board, leaving the stored state for later calls.
 */
package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

public class SweepStability implements AIBoardRule {

    private final static int multiplier = 15;

    private int mPlayer;
    private int mOther;
    private boolean mAward;

    private BoardStability mStability;

    /**
     * With award true our stable pieces count, and false subtracts the
     * opponent's.
     */
    public SweepStability(int player, boolean award) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
        mAward = award;
        mStability = new BoardStability();
    }

    @Override
    public void setPlayerNumber(int player) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
    }

    @Override
    public void prepare(GameBoard board) {

        while (mStability.updateFrontier(board)) {}
    }

    @Override
    public double apply(GameBoard board) {

        BoardStability stability = mStability.clone();

        while (stability.updateFrontier(board)) {}

        if (mAward) {

            // Example: 3 stable pieces give 45.
            return stability.countStable(board, mPlayer) * multiplier;
        } else {

            return -stability.countStable(board, mOther) * multiplier;
        }
    }
}
