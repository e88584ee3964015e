package se.braravo.reversi.game;

public interface DiscAssignListener
{
	/**
	 * Called with the row and column of the cell a disc was assigned to.
	 */
	void onDiscAssigned(int row, int col);
}
