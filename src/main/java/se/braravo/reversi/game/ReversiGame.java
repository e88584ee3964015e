/*
 * Holds the rules of play over a GameState: it checks and places a disc, flips the opponent discs
 * it encloses in all eight directions, handles resignation, and advances turns. Turn changes are
 * deferred. play and resign clear the playable marks and set mChangePlayer, and refresh later
 * recomputes the marks and switches the player, so callers must call refresh after a move before
 * asking for the next player. Puts, flips, large multi-flips and game end are reported to the
 * PlayListener.
 */
package se.braravo.reversi.game;

/**
 * Reversi game logic.
 */

public class ReversiGame implements DiscAssignListener, GameStateProxy
{	
    /**
     * Set by play and resign, and consumed by refresh, which changes the turn only once the board
     * needs refreshing.
     */
    private boolean 	mChangePlayer = false;
	/**
	 * Counts the discs flipped by the current move; reset at the start of each successful play.
	 */
	private int			mSimultaneousFlips;	
	private PlayListener 		mPlayListener;
	private boolean				mGameResigned = false;
	private GameState			mGameState = new GameState();
	
	
	/**
	 * Scores are recomputed from the new state, and any resign or pending turn change from the
	 * previous game is cleared.
	 */
	public void setGameState(GameState gameState)
	{
        mGameState = gameState;
		mGameState.updateScores();
		
		mGameResigned = false;
		mChangePlayer = false;
	}
	
	
	public void updateTime(double time)
	{				
		mGameState.increaseTime(time);
	}
	
	public boolean isGameOver()
	{
        return mGameState.isGameOver();
	}
    
	public boolean isResigned()
	{
		return mGameResigned;
	}
	
	public void setPlayListener(PlayListener pl)
	{
		mPlayListener = pl;
	}
	
	
	/**
	 * Acts only when the board is marked as not refreshed, which happens after play or resign
	 * clears the playable marks. After a resignation, playable squares are not recomputed, but a
	 * pending turn change still runs.
	 */
	public void refresh()
	{		
		if(!mGameState.mBoard.isRefreshed())		
		{
			if(!mGameResigned)
				mGameState.mBoard.updatePlayable();	// Refresh the current game board.			
			
			if(mChangePlayer)
			{
				changePlayerTurn();
				mChangePlayer = false;
			}
		}
	}
	
	
	public boolean needsRefresh()
	{
		return !mGameState.mBoard.isRefreshed();
	}
	
	
	/**
	 * A move flipping 5 or more discs triggers onMultiFlip.
	 */
	final private int mMultiFlipLimit = 5;
	
	/**
	 * Returns false and changes nothing when the square is not playable for the active player. On
	 * success, the active player stays the same until refresh, which lets the engine store it as
	 * the mover for undo.
	 */
	public boolean play(GameAction action)
	{
		if(mGameState.mBoard.isPlayable(action.getX(), action.getY(), mGameState.mActivePlayer))
		{			
			mGameState.mBoard.put(action.getX(), action.getY(), mGameState.mActivePlayer);
			
			if(mPlayListener != null)
				mPlayListener.onPut(action.getX(), action.getY(), mGameState.mActivePlayer);
			
			mSimultaneousFlips = 0;
			flipFrom(action.getX(), action.getY(), mGameState.mActivePlayer);
			
			
			// Player numbers 1 and 2 are stored at indexes 0 and 1.
			mGameState.recordSimultaneousFlips(mSimultaneousFlips, mGameState.mActivePlayer - 1);			
			mGameState.recordScoreDifferences();

			if(mSimultaneousFlips >= mMultiFlipLimit && mPlayListener != null)
				mPlayListener.onMultiFlip(mSimultaneousFlips, action.getX(), action.getY());
			
			mGameState.mBoard.clearPlayable();
			
			// Make sure we immediately change player on next game refresh.
			mChangePlayer = true;
							
			return true;
		}
		
		// Invalid move!
		return false;
	}
	
	
	
	/**
	 * Flips every disc of the resigning player, scanning rows top to bottom. Each flip is reported
	 * with step (row - first row) + 2, so discs in the first row with such a disc start like the
	 * first disc of a normal flip and later rows follow in sequence. A tournament game in which
	 * the player has no discs is resigned through the game state.
	 */
	public void resign(int player)
	{
		int maxwidth = mGameState.mBoard.getSideLength();
		int x, y;
		int firstRow = 0;
		int numRemoved = 0;
		
		// True until the first disc of the resigning player is found, which fixes firstRow for the
		// step numbering.
		boolean foundFirst = true;
		for(y = 0; y < maxwidth; ++y)
		{
			for(x = 0; x < maxwidth; ++x)
			{
				if(mGameState.mBoard.get(x, y) == player)
				{
					numRemoved++;
					
					if(foundFirst)
					{
						foundFirst = false;
						firstRow = y;
					}
					
					mGameState.mBoard.flip(x, y);
					if(mPlayListener != null)
						mPlayListener.onFlip(x, y, (y-firstRow)+2, 0,1);
				}
			}
		}

		
		if(numRemoved == 0 && mGameState.isTournamentGame())
		{
			mGameState.resignTournamentGame(player);
		}

		
		mGameState.mBoard.clearPlayable();				
		mChangePlayer = true;
		mGameResigned = true;
	}
	
		
	/**
	 * Passes the turn to the other player. If that player cannot move, the turn returns to the
	 * mover. If neither can move, the active player becomes 0 and the game ends. Example: player 1
	 * moves and player 2 has no move, so player 1 plays again.
	 */
	private void changePlayerTurn()
	{
		// Change the active player.
		mGameState.mActivePlayer = mGameState.mActivePlayer == 1 ? 2 : 1;				
		

		// If the other player can not make a play then change active player again.
		if(!mGameState.mBoard.playerCanMakeMove(mGameState.mActivePlayer))
		{
			mGameState.mActivePlayer = mGameState.mActivePlayer == 1 ? 2 : 1;
		}
								
		if(!mGameState.mBoard.playerCanMakeMove(mGameState.mActivePlayer))
		{
			mGameState.mActivePlayer = 0;
			mGameState.setGameOver();
			if(mPlayListener != null)
				mPlayListener.onGameOver();
		}			
	}
	
	
	public int getActivePlayer()
	{
		return mGameState.mActivePlayer;
	}

	private void flipFrom(int x, int y, int player)                        
	{
		// Go through all 8 directions and check if flip is possible.
		for(int dy = -1; dy < 2; ++dy)
		{
			for(int dx = -1; dx < 2; ++dx)
			{
				if(dx == 0 && dy == 0)
					continue;
				
				// See if we can flip along current direction.
				if(canFlipInDirection(x, y, dx, dy, player))
				{
					// If we can then flip!
					flipInDirection(x, y, dx, dy, player);    
				}
			}
		}
	}
	
	
	/**
	 * Walks outward from the neighbouring cell and returns true only when one or more opponent
	 * discs are followed by a disc of the player. Own, then opponent, opponent, own gives true;
	 * opponent, opponent, then an edge or empty cell gives false; an own disc directly adjacent
	 * gives false.
	 */
	public boolean canFlipInDirection(int x, int y, int xdir, int ydir, int player)
	{
		boolean flippable = false;
		
		int yofs = y + ydir;
		
		// Start outside the placed disc.
		for(int xofs = x + xdir; true; xofs += xdir, yofs += ydir)
		{	
			if(mGameState.mBoard.onBoard(xofs, yofs))
			{				
				if(mGameState.mBoard.isEmpty(xofs, yofs))
				{
					// No possible move here though.
					return false;
				}
			
				if(mGameState.mBoard.heldByOtherPlayer(xofs, yofs, player))
				{
					// Found an opponent disc that may be flipped.
					flippable = true;
				}
				else
				{
					// Else we reached back to a disc held by the active player.
					break;
				}
			}
			else
			{
				// Never reached back to the active player.
				return false;
			}
		}
		
		return flippable;         
	}
	
	
	/**
	 * Flips opponent discs until the first cell that is not an opponent's, without checking for a
	 * closing disc, so it must only follow a true canFlipInDirection. step starts at 1 and is
	 * raised before each report, so the first flipped disc reports 2.
	 */
	private void flipInDirection(int x, int y, int xdir, int ydir, int player)
	{
		int step = 1; // Scoring distance.
		int yofs = y + ydir;
		for(int xofs = x + xdir; true; xofs += xdir, yofs += ydir)
		{	
			// Only process discs on board.
			if(mGameState.mBoard.onBoard(xofs, yofs) && mGameState.mBoard.heldByOtherPlayer(xofs, yofs, player))
			{               
				step++; 
				mGameState.mBoard.flip(xofs, yofs);    

				
				mSimultaneousFlips++;
				
				if(mPlayListener != null)
					mPlayListener.onFlip(xofs, yofs, step, xdir, ydir);
			}
			else 
				break; // Done!
		}
	}
	
	
	// DiscAssignListener callback.
	@Override
	public void onDiscAssigned(int oldOwner, int newOwner)
	{
        mGameState.onDiscAssigned(oldOwner, newOwner);
	}
	
	// GameStateProxy implementation.
	@Override
	public GameBoard getBoard()
	{
		return mGameState.mBoard;
	}
	
	@Override
	public int getNumDiscs(int player)
	{
		return mGameState.getNumDiscs(player);
	}
	
	@Override
	public double getGameTime()
	{
		return mGameState.getGameTime();
	}    

    /**
     * Replaces the board object and active player, and drops a pending turn change so refresh does
     * not switch away from the restored mover.
     */
    public void restore(GameBoard gameBoard, int activePlayer, StoredScores scores)
    {
        mChangePlayer = false;
        mGameState.mBoard = gameBoard;
        mGameState.mActivePlayer = activePlayer;
        mGameState.restoreScores(scores);
    }

    public StoredScores getStoredScores()
    {
        return mGameState.getStoredScores();
    }
}
