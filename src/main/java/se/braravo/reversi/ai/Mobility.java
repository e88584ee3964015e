/*
 * Scores mobility from GameBoard.getNumPlayable: with award set, our playable count times the
 * multiplier; otherwise, minus the opponent's.
 */
package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

public class Mobility implements AIBoardRule {

    /**
     * Default weight when the two-argument constructor is used; for example, 4 playable cells
     * score 20.
     */
    private int mMultiplier = 5;

    private int mPlayer;
    private int mOther;
    private boolean mAward;

    public Mobility(int player, boolean award) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
        mAward = award;
    }

    public Mobility(int player, boolean award, int multiplier) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
        mAward = award;
        mMultiplier = multiplier;
    }

    @Override
    public void setPlayerNumber(int player) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
    }

    @Override
    public void prepare(GameBoard board) {

    }

    @Override
    public double apply(GameBoard state) {

        if (mAward) {

            return state.getNumPlayable(mPlayer) * mMultiplier;
        } else {

            // Negative, so opponent moves lower the score.
            return -state.getNumPlayable(mOther) * mMultiplier;
        }
    }
}
