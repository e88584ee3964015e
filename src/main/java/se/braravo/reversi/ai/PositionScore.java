/*
 * Scores a single occupied cell of an 8x8 board from fixed square weights, limited to the square
 * categories in a bit mask. With award set, it returns the weight for our piece; otherwise it
 * returns the negated weight for an opponent piece, so an opponent on an X-square yields +60.
 * Every other case returns 0.
 */
package se.braravo.reversi.ai;

public class PositionScore implements AIPositionRule {

    /**
     * Each value but All maps to one flag below; All sets all five.
     */
    public static enum Type { Corner, CSpot, XSpot, Edge, Trap, All }

    public static final int CORNER = 0x01;
    public static final int CSPOT = 0x02;
    public static final int XSPOT = 0x04;
    public static final int EDGE = 0x08;
    public static final int TRAP = 0x10;

    /**
     * 64 weights in 8 rows of 8, so position must lie in 0 to 63; corners weigh 250 and X-squares
     * -60.
     */
    private static double[] POSITION_SCORE = {
        250.0, -20.0,  15.0,   5.0,   5.0,  15.0, -20.0, 250.0,
        -20.0, -60.0,   5.0,   0.0,   0.0,   5.0, -60.0, -20.0,
        15.0,   5.0,  14.0,   0.0,   0.0,  14.0,   5.0,  15.0,
        5.0,   0.0,   0.0,   0.0,   0.0,   0.0,   0.0,   5.0,
        5.0,   0.0,   0.0,   0.0,   0.0,   0.0,   0.0,   5.0,
        15.0,   5.0,  14.0,   0.0,   0.0,  14.0,   5.0,  15.0,
        -20.0, -60.0,   5.0,   0.0,   0.0,   5.0, -60.0, -20.0,
        250.0, -20.0,  15.0,   5.0,   5.0,  15.0, -20.0, 250.0
    };

    /**
     * Category flags per square, in the same layout as the weights; squares tagged 0 never score
     * under any mask.
     */
    private static int[] POSITION_TYPE = {
      CORNER,   CSPOT,   EDGE, TRAP, TRAP,   EDGE,   CSPOT, CORNER,
        CSPOT,  XSPOT,   EDGE,    0,    0,   EDGE,  XSPOT,  CSPOT,
          EDGE,   EDGE,   EDGE,    0,    0,   EDGE,   EDGE,   EDGE,
            TRAP,      0,      0,    0,    0,      0,      0,   TRAP,
              TRAP,      0,      0,    0,    0,      0,      0,   TRAP,
                EDGE,   EDGE,   EDGE,    0,    0,   EDGE,   EDGE,   EDGE,
                  CSPOT,  XSPOT,   EDGE,    0,    0,   EDGE,  XSPOT,  CSPOT,
                    CORNER,   CSPOT,   EDGE, TRAP, TRAP,   EDGE,   CSPOT, CORNER
    };

    private int mPlayer;
    private int mOther;
    /**
     * Bit mask of categories to score; a null Type leaves it 0, so apply returns 0 for every cell.
     */
    private int mType;
    private boolean mAward;

    public PositionScore(int player, Type type, boolean award) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);

        mType = 0;
        if (type == Type.Corner) {
            mType = CORNER;
        } else if (type == Type.CSpot) {
            mType = CSPOT;
        } else if (type == Type.XSpot) {
            mType = XSPOT;
        } else if (type == Type.Edge) {
            mType = EDGE;
        } else if (type == Type.Trap) {
            mType = TRAP;
        } else if (type == Type.All) {
            mType = CORNER | CSPOT | XSPOT | EDGE | TRAP;
        }

        mAward = award;
    }

    public PositionScore(int player, int type, boolean award) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);

        mType = type;
        mAward = award;
    }

    @Override
    public void setPlayerNumber(int player) {

        mPlayer = player;
        mOther = (mPlayer == 1 ? 2 : 1);
    }

    @Override
    public double apply(int position, int piece) {

        if (mAward) {

            // Example: with mType CORNER, our piece at position 0 returns 250, while at position 9
            // (XSPOT) it returns 0 because the flag does not match.
            if (piece == mPlayer && (POSITION_TYPE[position] & mType) != 0) {

                return POSITION_SCORE[position];
            }
        } else {

            if (!mAward && piece == mOther && (POSITION_TYPE[position] & mType) != 0) {

                return -POSITION_SCORE[position];
            }
        }

        return 0.0;
    }

}
