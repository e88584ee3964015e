/*
 * Search node holding a board, the side to move in mPlayer1, its opponent in mPlayer2, and
 * optionally the legal moves. Nodes come from a static pool shared by every caller: allocate loads
 * a board into a pooled node, playAndUpdate advances it one move, and release returns it for
 * reuse.
 */
package se.braravo.reversi.ai;

import java.util.ArrayList;
import java.util.LinkedList;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameBoard;

public class StateTreeNode {

    /**
     * Released nodes go to the front and allocate polls from the front, so the most recently
     * released node is reused first.
     */
    private static LinkedList<StateTreeNode> mNodePool = new LinkedList<StateTreeNode>();

    public GameBoard mBoard;
    public int mPlayer1, mPlayer2;

    public ArrayList<GameAction> mActions = null;

    private StateTreeNode() {

        mBoard = new GameBoard();
        mPlayer1 = 1;
        mPlayer2 = 2;
    }

    private StateTreeNode(GameBoard board, int player, int other) {

        mBoard = board;
        mPlayer1 = player;
        mPlayer2 = other;
    }

    /**
     * Grows the pool ten nodes at a time, each with its own GameBoard that allocate later
     * overwrites.
     */
    private static void increasePoolSize() {

        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
        mNodePool.add(new StateTreeNode());
    }

    public static StateTreeNode allocate(GameBoard board, int player, int other) {

        if (mNodePool.size() > 0) {

            StateTreeNode node = mNodePool.poll();
            node.mBoard.copy(board);
            node.mPlayer1 = player;
            node.mPlayer2 = other;
            node.mActions = null;

            return node;
        } else {

            increasePoolSize();
            StateTreeNode node = mNodePool.poll();
            node.mBoard.copy(board);
            node.mPlayer1 = player;
            node.mPlayer2 = other;
            node.mActions = null;

            return node;
        }
    }

    /**
     * Each allocated node must be released once and not used afterwards, since the next allocate
     * overwrites its board and players.
     */
    public static void release(StateTreeNode node) {

        mNodePool.addFirst(node);
    }

    /**
     * Computed on first use and cached. allocate and playAndUpdate clear the cache.
     */
    public ArrayList<GameAction> getActions() {

        if (mActions == null) {
            mActions = mBoard.getPossibleActions(mPlayer1);
        }

        return mActions;
    }

    public void playAndUpdate(int x, int y) {

        // An unplayable cell leaves the node unchanged, players included.
        if (mBoard.isPlayable(x, y, mPlayer1)) {
            mBoard.put(x, y, mPlayer1);
            mBoard.flipFrom(x, y, mPlayer1);

            mBoard.clearPlayable();
            mBoard.updatePlayable();

            // Swapping keeps mPlayer1 as the side to move for the next getActions call.
            int temp = mPlayer1;
            mPlayer1 = mPlayer2;
            mPlayer2 = temp;
            mActions = null;
        }
    }
}
