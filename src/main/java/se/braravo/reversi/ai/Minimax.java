/*
 * Scores a position by depth-limited minimax over pooled StateTreeNode copies. Each legal move is
 * played on a copy, scored recursively with the role flipped, and its score is stored on its
 * GameAction in state.mActions, so a caller can read per-move results afterwards. The node then
 * takes the highest or lowest child score, and leaves are valued by the ScoreCalculator.
 */
package se.braravo.reversi.ai;

import java.util.Random;

import se.braravo.reversi.game.GameAction;

public class Minimax {

    private Random mRandom = new Random();
    private ScoreCalculator mCalculator;
    /**
     * Depth at which the board is scored; with 0 the root is scored at once and its actions stay
     * unset.
     */
    private int mTargetLevel;

    public Minimax(ScoreCalculator calculator, int level) {

        mCalculator = calculator;
        mTargetLevel = level;
    }

    public double recurse(StateTreeNode state, boolean maximizing) {

        return this.recurse(state, 0, maximizing);
    }

    private double recurse(StateTreeNode state, int level, boolean maximizing) {

        if (level < mTargetLevel) {
            // From depth 3 on, a node is scored statically with probability 0.8; with target 5,
            // depths 0 to 2 always expand and depths 3 and 4 expand about one time in five.
            if (level >= 3 && mRandom.nextDouble() < 0.8) {
                return mCalculator.getScore(state.mBoard);
            } else {

                state.mActions = state.mBoard.getPossibleActions(state.mPlayer1);

                if (state.mActions.size() > 0) {

                    for (GameAction action : state.mActions) {

                        StateTreeNode newState = StateTreeNode.allocate(state.mBoard, state.mPlayer1, state.mPlayer2);
                        newState.playAndUpdate(action.getX(), action.getY());

                        action.setScore(this.recurse(newState, level + 1, !maximizing));

                        // Each child goes back to the pool once its score is recorded.
                        StateTreeNode.release(newState);
                    }

                    if (maximizing) {

                        return maxScore(state);
                    } else {

                        return minScore(state);
                    }
                } else {

                    // No legal move passes the turn by swapping players, still counting a level,
                    // so recursion ends at the target depth even when neither side can move.
                    StateTreeNode newState = StateTreeNode.allocate(state.mBoard, state.mPlayer2, state.mPlayer1);
                    double newScore = this.recurse(newState, level + 1, !maximizing);

                    StateTreeNode.release(newState);

                    return newScore;
                }
            }
        } else {

            return mCalculator.getScore(state.mBoard);
        }
    }

    private double maxScore(StateTreeNode state) {

        if (state.mActions.size() > 0) {

            // If every score is at or below this start value, the first action's score is
            // returned.
            double value = -1000000.0;
            int curIdx = 0;
            for (int i = 0; i < state.mActions.size(); i++) {

                double newValue = state.mActions.get(i).getScore();
                if (newValue > value) {
                    curIdx = i;
                    value = newValue;
                }
            }

            return state.mActions.get(curIdx).getScore();
        } else {

            return 0.0;
        }
    }

    private double minScore(StateTreeNode state) {

        if (state.mActions.size() > 0) {

            double value = 1000000.0;
            int curIdx = 0;
            for (int i = 0; i < state.mActions.size(); i++) {

                double newValue = state.mActions.get(i).getScore();
                if (newValue < value) {
                    curIdx = i;
                    value = newValue;
                }
            }

            return state.mActions.get(curIdx).getScore();
        } else {

            return 0.0;
        }
    }
}
