package se.braravo.reversi.game;

/**
 * Callbacks for the end of a game and for changes in whether undo is allowed.
 */
public interface GameListener
{
	/***********************************************************************************************
	 * This callback is invoked when a winner has been determined
	 */
	public abstract void onGameOver( boolean disableUndoButton );

	/**
	 * Undo related callbacks
	 */
	public abstract void onUndoDisabled();
	public abstract void onUndoEnabled();
}
