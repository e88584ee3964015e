package se.braravo.reversi.ai;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameBoard;

/**
 * Gives a bonus for an edge move that lands next to opponent pieces across empty gaps along the
 * same edge. Corners and interior cells score 0.
 */
public class PlayWedges implements AIAfterRule {

    private int mOther;

    public PlayWedges(int player) {
        mOther = (player == 1 ? 2 : 1);
    }

    @Override
    public void setPlayerNumber(int player) {

        mOther = (player == 1 ? 2 : 1);
    }

    @Override
    public double apply(GameBoard board, GameAction action) {

        int size = board.getSideLength();
        int x = action.getX();
        int y = action.getY();

        // Corners are not considered here.
        if (!board.isCorner(x, y)) {

            int[] wedge = null;
            // Corners are already excluded, so every other edge cell matches exactly one branch.
            // Interior cells leave wedge null.
            if (x == 0 || x == size - 1) {
                // On the left or right edge

                wedge = getVerticalWedgeString(board, x, y);

            } else if (y == 0 || y == size - 1) {
                // On the top or bottom edge

                wedge = getHorizontalWedgeString(board, x, y);
            }

            if (wedge != null) {

                // Index 5 is the move itself. Opponent pieces at 4 and 6 give 45. An opponent at
                // 4, empty cells at 6 and 7 and an opponent at 8 give 30. With cells 6 to 9 empty
                // and an opponent at 10, the score is 15. The mirrored checks on the low side give
                // 30 and 15.
                if (wedge[4] == mOther) {
                    // We're adjacent to the enemy

                    if (wedge[6] == mOther) {
                        // We're in a wedge

                        return 45;
                    } else if (wedge[6] == 0 && wedge[7] == 0) {
                        // There are potentially empty positions that could be played

                        if (wedge[8] == mOther) {
                            // There is a wedge

                            return 30;
                        } else if (wedge[8] == 0 && wedge[9] == 0) {
                            // There is another set of potentially empty cells

                            if (wedge[10] == mOther) {
                                // There is a wedge

                                return 15;
                            }
                        }
                    }

                } else if (wedge[6] == mOther) {
                    // The enemy is adjacent on the other side

                    if (wedge[4] == 0 && wedge[3] == 0) {
                        // There are potentially empty positions here

                        if (wedge[2] == mOther) {
                            // There is a wedge

                            return 30;
                        } else if (wedge[2] == 0 && wedge[1] == 0) {
                            // There is another set of potentially empty cells

                            if (wedge[0] == mOther) {
                                // There is a wedge

                                return 15;
                            }
                        }
                    }
                }
            }
        }

        // No wedge here.
        return 0;
    }

    private int[] getVerticalWedgeString(GameBoard board, int x, int y) {

        // Holds eleven cells centred on the move. Index 5 is never read from the board and stays
        // 0.
        int[] wedge = new int[] { -1, -1, -1, -1, -1, 0, -1, -1, -1, -1, -1 };

        int idx = 0;
        // Reads five cells on each side of y along the edge. Cells past the board are read through
        // board.get too, so whatever it returns there decides how they compare.
        for (int i = y - 5; i < y + 6; i++) {

            if (i != y) {

                wedge[idx] = board.get(x, i);
            }

            idx++;
        }

        return wedge;
    }

    private int[] getHorizontalWedgeString(GameBoard board, int x, int y) {

        int[] wedge = new int[] { -1, -1, -1, -1, -1, 0, -1, -1, -1, -1, -1 };

        int idx = 0;
        for (int i = x - 5; i < x + 6; i++) {

            if (i != x) {

                wedge[idx] = board.get(i, y);
            }

            idx++;
        }

        return wedge;
    }
}
