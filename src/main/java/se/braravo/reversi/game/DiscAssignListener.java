package se.braravo.reversi.game;

public interface DiscAssignListener
{
	/**
	 * Called with the old and new owner of a cell's disc, 0 meaning none.
	 */
	void onDiscAssigned(int oldOwner, int newOwner);
}
