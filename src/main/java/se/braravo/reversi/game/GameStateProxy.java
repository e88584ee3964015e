package se.braravo.reversi.game;

/***************************************************************************************************
 * Interface used by GameInformation to easily retrieve necessary data
 */
public interface GameStateProxy
{
	/***********************************************************************************************
	 * Retrieves the game board data
	 */
	public GameBoard getBoard();

	/***********************************************************************************************
	 * Retrieves the number of discs that a single player has on the board
	 * @param player - Either 0 or 1
	 */
	public int getNumDiscs( int player );

	/***********************************************************************************************
	 * Retrieves the total game time
	 */
	public double getGameTime();
}
