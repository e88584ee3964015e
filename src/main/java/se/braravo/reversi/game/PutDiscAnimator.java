/*
 * Places a disc in one update: shows the cell, assigns the player, which notifies its listener,
 * then finishes.
 */
package se.braravo.reversi.game;

public class PutDiscAnimator extends DiscAnimator {
    private GridCell mCell;
    private int mPlayer;

    public PutDiscAnimator(GridCell cell, int player) {
        mCell = cell;
        mPlayer = player;
    }

    @Override
    public void update(double scale) {
        mCell.setVisible(true);
        mCell.setOwningPlayer(mPlayer);
        setFinished();
    }
}
