package se.braravo.reversi.game;

import java.io.Serializable;
import java.util.Vector;

import se.braravo.reversi.players.PlayerInfo;

/**
 * Describes the state of the game, necessary when a the game
 * is to be resumed in the future.
 *
 */
public class GameState implements Serializable
{
	/**
	 * States are stored through Java serialization. Keeping this value fixed lets states saved
	 * before a compatible field change still load.
	 */
	private static final long serialVersionUID = 1L;

	// The state of the game board
	public GameBoard mBoard = new GameBoard();

	// Tells which player is currently active, 1 or 2
	public int mActivePlayer = 1;

	// Tells if the game is over or not
	private boolean mGameOver = false;

	// The time of the game
	private double mGameTime = 0.0;

	// Info about the players
	private Vector<PlayerInfo> mPlayerInfo = new Vector<PlayerInfo>();

	// Decides the winner of the game
	private int mWinner = 0; // 0 = draw, player is zero indexed +1

	// Whether or not to show hints
	private boolean mShowHints = true;

	// Whether or not this is a tournament game
	private boolean mIsTournamentGame = false;

	/***********************************************************************************************
	 * Creates a new game state with two default players
	 */
	public GameState()
	{
		// The list always holds exactly two entries, so indexes 0 and 1 are always valid.
		mPlayerInfo.add( new PlayerInfo( "human1" ) );
		mPlayerInfo.add( new PlayerInfo( "human2" ) );
	}

	// Marks this game as a tournament game
	public void setIsTournamentGame()
	{
		mIsTournamentGame = true;
	}

	// Tells whether or not this is a tournament game
	public boolean isTournamentGame()
	{
		return mIsTournamentGame;
	}

	/***********************************************************************************************
	 * Defines information about the players of the game
	 * @param playerInfo - The information about the player
	 * @param playerNumber - The number of the player, 0 or 1
	 */
	public void setPlayerInfo( PlayerInfo playerInfo, int playerNumber )
	{
		// Other player numbers are ignored silently. An info already held in either slot is also
		// ignored, so one info cannot fill both slots.
		if ( playerNumber >= 0 && playerNumber < 2 ) {
			if ( !mPlayerInfo.contains( playerInfo ) ) {
				mPlayerInfo.set( playerNumber, playerInfo );
			}
		}
	}

	/***********************************************************************************************
	 * Getter for player information
	 * @param playerNumber - Should be 0 or 1
	 * @return The player information that was specified
	 */
	public PlayerInfo getPlayerInfo( int playerNumber )
	{
		if ( playerNumber >= 0 && playerNumber < 2 ) {
			return mPlayerInfo.get( playerNumber );
		}
		// Returns null for any other number. determineWinner relies on indexes 0 and 1 only.
		return null;
	}

	// Returns the winner, either 0 = draw, 1 = first player won, 2 = second player won
	public int getWinner() {
		return mWinner;
	}

	/***********************************************************************************************
	 * Tells whether or not the game has ended
	 * @return True if the game has ended
	 */
	public boolean isGameOver()
	{
		return mGameOver;
	}

	// Tells whether or not the game has been started
	public boolean isStarted()
	{
		// The time only grows before the game is over, so a game counts as started once any time
		// has been added.
		return mGameTime > 0;
	}

	/***********************************************************************************************
	 * Called when the game has ended
	 */
	public void setGameOver()
	{
		mGameOver = true;
	}

	/***********************************************************************************************
	 * Decides which player has won the game
	 */
	public void determineWinner()
	{
		int p1 = getPlayerInfo( 0 ).getNumDiscs();
		int p2 = getPlayerInfo( 1 ).getNumDiscs();
		// Equal counts, for example 32 against 32, give 0, a draw.
		if ( p1 > p2 ) {
			mWinner = 1;
		} else if ( p2 > p1 ) {
			mWinner = 2;
		} else {
			mWinner = 0;
		}
	}

	/***********************************************************************************************
	 * Updates the score numbers for the players when one disc changes ownership
	 * @param oldOwnerID - The player that owned the disc before, 0 if none
	 * @param newOwnerID - The player that now owns the disc, 0 if none
	 */
	public void onDiscAssigned( int oldOwnerID, int newOwnerID )
	{
		// Owner IDs are one-based, with 0 meaning none, which becomes -1 and is skipped. For
		// example, (1, 2) moves one disc from index 0 to index 1. Any new owner, even after no
		// owner, also counts a flip.
		int oldOwnerPlayerNumber = oldOwnerID - 1;
		int newOwnerPlayerNumber = newOwnerID - 1;
		if ( oldOwnerPlayerNumber >= 0 ) {
			mPlayerInfo.get( oldOwnerPlayerNumber ).decreaseDiscs();
		}
		if ( newOwnerPlayerNumber >= 0 ) {
			mPlayerInfo.get( newOwnerPlayerNumber ).increaseDiscs();
			mPlayerInfo.get( newOwnerPlayerNumber ).increaseFlips();
		}
	}

	/***********************************************************************************************
	 * Getter for the total number of discs a player has on the board
	 * @param index - 0 = left player, 1 = right player
	 * @return Disc score for that player
	 */
	public int getNumDiscs( int index ) {
		if ( index >= 0 && index < 2 ) {
			return mPlayerInfo.get( index ).getNumDiscs();
		}
		return 0;
	}

	// Returns the accumulated game time
	public double getGameTime() {
		return mGameTime;
	}

	/***********************************************************************************************
	 * Increases the game time unless the game is over
	 * @param frameTime - The time to add
	 */
	public void increaseTime( double frameTime )
	{
		// The time is frozen once the game is over, so the final time stays as recorded.
		if ( !mGameOver ) {
			mGameTime += frameTime;
		}
	}

	/***********************************************************************************************
	 * Collects statistics by counting the number of discs flipped
	 * @param numFlipped - The number of flipped discs
	 * @param playerNumber - 0 = left player, 1 = right player
	 */
	public void recordSimultaneousFlips( int numFlipped, int playerNumber )
	{
		if ( playerNumber >= 0 && playerNumber < 2 ) {
			mPlayerInfo.get( playerNumber ).recordSimultaneousFlips( numFlipped );
		}
	}

	/***********************************************************************************************
	 * Collects statistics about the difference in score between the players
	 */
	public void recordScoreDifferences()
	{
    	// The difference is taken from the first player's view. For example, 40 against 24 records
    	// +16 for the first player and -16 for the second.
    	int diff = mPlayerInfo.get( 0 ).getNumDiscs() - mPlayerInfo.get( 1 ).getNumDiscs();
    	mPlayerInfo.get( 0 ).recordScoreDifference( diff );
    	mPlayerInfo.get( 1 ).recordScoreDifference( -diff );
	}

	/***********************************************************************************************
	 * Stores a settings value in the game state
	 * @param showHints - Whether or not the human players should get hints when making turns
	 */
	public void setShowHints( boolean showHints )
	{
		mShowHints = showHints;
	}

	/***********************************************************************************************
	 * Allows retrieving the state of the "Show Hints" setting
	 */
	public boolean getShowHints()
	{
		return mShowHints;
	}

	/***********************************************************************************************
	 * Forces the game result as if the given player resigned: the resigning player
	 * gets no discs and the opponent gets all 64.
	 */
	public void resignTournamentGame( int resignationPlayerNumber )
	{
		// resignationPlayerNumber must be 1 or 2: 1 makes index 1 the winner and 2 makes index 0
		// the winner. mWinner is not set here, so determineWinner has to run afterwards.
		int winnerPlayerIndex = 0;
		int resignationPlayerIndex = resignationPlayerNumber - 1;
		if ( resignationPlayerIndex != 0 ) {
			winnerPlayerIndex = 0;
		} else {
			winnerPlayerIndex = 1;
		}

		mPlayerInfo.get( resignationPlayerIndex ).setNumDiscs( 0 );
		mPlayerInfo.get( winnerPlayerIndex ).setNumDiscs( 64 );
	}

	/***********************************************************************************************
	 * Collects the current scores of both players
	 */
	public StoredScores getStoredScores()
	{
		// restoreScores writes back exactly these fields, so the two methods must be kept in step.
		StoredScores scores = new StoredScores();

		scores.numDiscs[0] = mPlayerInfo.get( 0 ).getNumDiscs();
		scores.flips[0] = mPlayerInfo.get( 0 ).getFlips();
		scores.maxSim[0] = mPlayerInfo.get( 0 ).getMaxSimultaneousFlips();
		scores.maxAhead[0] = mPlayerInfo.get( 0 ).getMaxScoreAhead();
		scores.maxBehind[0] = mPlayerInfo.get( 0 ).getMaxScoreBehind();

		scores.numDiscs[1] = mPlayerInfo.get( 1 ).getNumDiscs();
		scores.flips[1] = mPlayerInfo.get( 1 ).getFlips();
		scores.maxSim[1] = mPlayerInfo.get( 1 ).getMaxSimultaneousFlips();
		scores.maxAhead[1] = mPlayerInfo.get( 1 ).getMaxScoreAhead();
		scores.maxBehind[1] = mPlayerInfo.get( 1 ).getMaxScoreBehind();

		return scores;
	}

	/***********************************************************************************************
	 * Restores the scores of both players from stored values
	 */
	public void restoreScores( StoredScores scores )
	{
		mPlayerInfo.get( 0 ).setNumDiscs( scores.numDiscs[0] );
		mPlayerInfo.get( 0 ).setFlips( scores.flips[0] );
		mPlayerInfo.get( 0 ).setMaxSimultaneousFlips( scores.maxSim[0] );
		mPlayerInfo.get( 0 ).setMaxScoreAhead( scores.maxAhead[0] );
		mPlayerInfo.get( 0 ).setMaxScoreBehind( scores.maxBehind[0] );

		mPlayerInfo.get( 1 ).setNumDiscs( scores.numDiscs[1] );
		mPlayerInfo.get( 1 ).setFlips( scores.flips[1] );
		mPlayerInfo.get( 1 ).setMaxSimultaneousFlips( scores.maxSim[1] );
		mPlayerInfo.get( 1 ).setMaxScoreAhead( scores.maxAhead[1] );
		mPlayerInfo.get( 1 ).setMaxScoreBehind( scores.maxBehind[1] );
	}

	/***********************************************************************************************
	 * Resets the disc counts of the players from the board
	 */
	public void updateScores()
	{
		// Board owner IDs 1 and 2 map to indexes 0 and 1. Only the disc counts are reset; flips
		// and the other counters are kept.
		mPlayerInfo.get( 0 ).setNumDiscs( mBoard.getNumOwnedBy( 1 ) );
		mPlayerInfo.get( 1 ).setNumDiscs( mBoard.getNumOwnedBy( 2 ) );
	}
}
