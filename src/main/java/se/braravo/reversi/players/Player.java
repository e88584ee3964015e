/*
 * Base class for a player that picks its move on a separate thread. The caller sets the player
 * number and current board and clears the ready flag with reset or prepare. It then runs the
 * player as a Runnable and polls isReady until onThink calls setAction, after which getAction
 * holds the move. mReady is volatile so the polling thread sees the flag written by the thinking
 * thread.
 */
package se.braravo.reversi.players;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameBoard;

public abstract class Player implements Runnable {

	private volatile boolean mReady    = false;
	private GameAction   mGameAction   = null;
	private int          mPlayerNumber = 0;
	private int          mOpponentNumber = 1;
	private PlayerInfo   mPlayerInfo   = null;
	private PlayerProfile mPlayerProfile;
	private GameBoard    mCurrentBoard;
	
	
	public Player(PlayerInfo info, PlayerProfile profile) {
		mPlayerInfo = info;
		mPlayerProfile = profile;
	}
	
	
	public void reset() {
		mReady  = false;
		mGameAction   = null;
	}
	
	
	public void setPlayerNumber(int playerNumber) {
		mPlayerNumber   = playerNumber;
		// Players are numbered 1 and 2; any number other than 1 makes the opponent 1.
		mOpponentNumber = playerNumber == 1 ? 2 : 1;
	}
	
	
	public int getPlayerNumber() {
		return mPlayerNumber;
	}
	
	
	public int getOpponentNumber() {
		return mOpponentNumber;
	}
	
	
	public PlayerInfo getPlayerInfo() {
		return mPlayerInfo;
	}
	
	
	public PlayerProfile getPlayerProfile() {
		return mPlayerProfile;
	}
	
	
	public final void prepare() {
		mReady  = false;
	}
	
	
	@Override
	public final void run() {
		try {
			// Short pause before thinking
			Thread.sleep(200);
			onThink();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public final boolean isReady() {
		return mReady;
	}
	
	
	public final GameAction getAction() {
		return mGameAction;
	}
	
	
	/**
	 * The action is stored before the volatile flag is set, so a thread that sees ready also sees
	 * the action.
	 */
	public final void setAction(GameAction action) {
		mGameAction = action;
		mReady = true;
	}

	
	public void setCurrentBoard(GameBoard board) {
		mCurrentBoard = board;
	}


	protected GameBoard getCurrentBoard() {
		return mCurrentBoard;
	}
	
	
	protected abstract void onThink();
}
