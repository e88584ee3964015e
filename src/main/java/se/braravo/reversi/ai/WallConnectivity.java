package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameBoard;

/**
 * From each piece, every one of the eight directions whose unbroken run of same-player pieces ends
 * at -1 adds 0.5. A lone piece in a corner scores 2.5, and a lone piece elsewhere on an edge
 * scores 1.5. A run is counted again from each piece in it.
 */
public class WallConnectivity implements AIBoardRule {

    private static final int[] DX = new int[] { -1, 0, 1, -1, 1, -1, 0, 1 };
    private static final int[] DY = new int[] { -1, -1, -1, 0, 0, 1, 1, 1 };

    private int mPlayer;
    private int mOther;
    private boolean mAward;

    public WallConnectivity(int player, boolean award) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
        mAward = award;
    }


    @Override
    public double apply(GameBoard state) {

        int size = state.getSideLength();
        double score = 0.0;

        if (mAward) {

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {

                    // Is there a player piece at this location?
                    if (state.get(x, y) == mPlayer) {

                        // Start moving in all eight directions.
                        for (int i = 0; i < DX.length; i++) {

                            score += findWall(state, x, y, DX[i], DY[i], mPlayer);
                        }
                    }
                }
            }

            return score;
        } else {

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {

                    // Is there a player piece at this location?
                    if (state.get(x, y) == mOther) {

                        // Start moving in all eight directions.
                        for (int i = 0; i < DX.length; i++) {

                            score += findWall(state, x, y, DX[i], DY[i], mOther);
                        }
                    }
                }
            }

            // Without award, the opponent's total counts against us.
            return -score;
        }
    }

    @Override
    public void setPlayerNumber(int player) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
    }

    @Override
    public void prepare(GameBoard state) {

    }

    /**
     * state.get must return something other than player beyond the board, or this loop never
     * stops. Only a result of -1 counts as a wall. An empty cell or an opponent piece scores 0.
     */
    private double findWall(GameBoard state, int x, int y, int dx, int dy, int player) {

        // Move from position 1 step in the specified direction.
        int nx = x + dx;
        int ny = y + dy;

        // Keep going while the cell has the same player piece.
        int piece = state.get(nx, ny);
        while (piece == player) {

            nx += dx;
            ny += dy;
            piece = state.get(nx, ny);
        }

        // If we hit a wall we increase the score.
        if (piece == -1) {

            return 0.5;
        } else {

            return 0.0;
        }
    }
}
