/*
 * Scores a board by frontier pieces, those next to at least one empty cell. With award set, each
 * of our frontier pieces costs 2; otherwise each opponent frontier piece earns 2.
 */
package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

public class MinimizeFrontier implements AIBoardRule {

    private int mPlayer;
    private int mOther;
    private boolean mAward;

    /**
     * Offsets to the eight neighbours; mDeltaSize must match their length.
     */
    private int[] mDX = {-1, 0, 1, -1, 1, -1, 0, 1};
    private int[] mDY = {-1, -1, -1, 0, 0, 1, 1, 1};
    private int mDeltaSize = 8;

    public MinimizeFrontier(int player, boolean award) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
        mAward = award;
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

        // Enemy frontier we want to maximize, ours we want to minimize
        if (mAward) {

            // Example: 4 of our pieces on the frontier give -8.0.
            return getFrontier(state, mPlayer) * -2.0;
        } else {

            return getFrontier(state, mOther) * 2.0;
        }
    }

    private int getFrontier(GameBoard state, int player) {

        int size = state.getSideLength();
        int frontier = 0;

        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {

                if (state.get(x, y) == player) {
                    // A piece with three empty neighbours still adds only 1, because the loop
                    // breaks at the first; only a neighbour value of 0 counts as empty.
                    for (int i = 0; i < mDeltaSize; i++) {

                        // Is the current piece adjacent to an empty space?
                        if (state.get(x + mDX[i], y + mDY[i]) == 0) {
                            frontier++;
                            // Count only one empty space per player piece
                            break;
                        }
                    }
                }
            }
        }

        return frontier;
    }
}
