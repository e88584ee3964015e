/*
 * Runs a round-robin Reversi tournament. Players are added first, start() schedules one game for
 * every pair in random order, and recordResult() is called after each finished game to update
 * statistics and re-rank everyone. mStanding holds player indices in rank order and must stay as
 * long as mPlayers: addPlayer appends to both, and recordResult rebuilds mStanding after each
 * sort. Once every scheduled game is recorded, getNextGame pairs the top two ranked players in
 * finales until one decides the tournament, and then returns null.
 */
package se.braravo.reversi.game;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import se.braravo.reversi.GameContext;
import se.braravo.reversi.players.TournamentPlayer;
import se.braravo.reversi.players.TournamentPlayerComparator;

public class ReversiTournament implements Serializable {

	private static final long serialVersionUID   = 1L;
	
	/**
	 * A player's position in this vector is its index, which TournamentGame and mStanding use to
	 * refer to it.
	 */
	private Vector<TournamentPlayer> mPlayers   = new Vector<TournamentPlayer>();
	/**
	 * Player indices ordered by current rank; entry 0 is the leader.
	 */
	private Vector<Integer>          mStanding  = new Vector<Integer>();
	private int                      mDifficultyLevel = 0;
	private boolean                  mFinished  = false;
	private boolean                  mStarted   = false;
	
	private Vector<TournamentGame>   mGames     = new Vector<TournamentGame>();
	/**
	 * Counts recorded games and doubles as the index in mGames of the next scheduled game.
	 */
	private int						 mNumFinishedGames = 0;
	private boolean					 mShowHints = true;
	/**
	 * Finales counted into the total; starts at one and grows by one each time a finale is drawn
	 * between players the comparator ranks equal.
	 */
	private int						 mNumFinales = 1;
	private boolean					 mUnlockedPlayer = false;
	private boolean				 	 mUnlockedTournamentSize = false;
	
	
	public int getSize() {
		return mPlayers.size();
	}
	
	
	/**
	 * Builds every unordered pair with i<j, so 4 players give 6 games, then moves them one at a
	 * time in random order into mGames. Each game has a one-in-two chance of having its seats
	 * swapped. Clearing mGames first drops any earlier schedule but leaves player statistics
	 * untouched.
	 */
	public void start() {
		mGames.clear();
		Vector<TournamentGame> games = new Vector<TournamentGame>();
		
		for (int i=0; i<mPlayers.size(); i++) {
			for (int j=i+1; j<mPlayers.size(); j++) {
				games.add(new TournamentGame(i, j, false));
			}
		}
		
		Random random = new Random();
		while (games.size() > 0) {
			int index = random.nextInt(games.size());
			TournamentGame game = games.get(index);
			
			// Switch turns 50% of the time
			if (random.nextDouble() < 0.5) {
				game.swapPlaces();
			}
			
			games.remove(game);
			mGames.add(game);
		}
		
		mStarted = true;
	}
	
		
	/**
	 * While scheduled games remain, returns the one at mNumFinishedGames. After that, until the
	 * tournament is finished, each call makes a new finale from the first two standings entries,
	 * so it needs at least two players. For example, with 3 players the fourth call after 3
	 * results returns a finale.
	 */
	public TournamentGame getNextGame() {
		if (mNumFinishedGames < mGames.size()) {
			return mGames.get(mNumFinishedGames);
		} else if (mFinished == false) {
			return new TournamentGame(mStanding.get(0).intValue(), mStanding.get(1).intValue(), true);
		} else {
			return null;
		}
	}

	
	public int getNumFinishedGames() {
		return mNumFinishedGames;
	}
	
	
	public int getNumTotalGames() {
		return mGames.size() + mNumFinales;
	}
	
	
	public int getNumPlayers() {
		return mPlayers.size();
	}
	
	
	/**
	 * playerNo is a rank position, mapped through mStanding to a player index.
	 */
	public TournamentPlayer getPlayerSorted(int playerNo) {
		if (playerNo >= 0 && playerNo < mStanding.size()) {
			return mPlayers.get(mStanding.get(playerNo));
		} else {
			return null;
		}
	}
	
	
	public TournamentPlayer getPlayer(int playerNo) {
		if (playerNo >=0 && playerNo < mPlayers.size()) {
			return mPlayers.get(playerNo);
		} else {
			return null;
		}
	}
	
	
	/**
	 * A new player's index and position both equal the count before adding, so before any result
	 * the standings follow joining order.
	 */
	public void addPlayer(TournamentPlayer player) {
		player.setPosition(mPlayers.size());
		player.setIndex(mPlayers.size());
		mStanding.add(Integer.valueOf(mPlayers.size()));
		mPlayers.add(player);
	}

	
	public boolean isFinished() {
		return mFinished;
	}
	
	
	public void setDifficultyLevel(int level) {
		mDifficultyLevel = level;
	}


	public int getDifficultyLevel() {
		return mDifficultyLevel;
	}
	
	
	public boolean isStarted() {
		return mStarted;
	}


	public void setShowHints(boolean show) {
		mShowHints = show;
	}
	
	
	public boolean getShowHints() {
		return mShowHints;
	}


	/**
	 * Ignored unless shouldUpdate passes and the finished state's seats match the expected next
	 * game. Each side gets its disc difference: for example, 40 to 24 adds +16 to player1 and -16
	 * to player2.
	 */
	public void recordResult(Context context, GameContext gameContext) {
		GameState state = gameContext.getGameState();
		
		if (shouldUpdate(state) == true) {
			TournamentGame game = getNextGame();
			
			if (stateMatchesGame(state, game) == true) {
				mNumFinishedGames++;
				TournamentPlayer player1 = mPlayers.get(game.getPlayer1Index());
				TournamentPlayer player2 = mPlayers.get(game.getPlayer2Index());
				
				player1.addGame();
				player2.addGame();
				
				player1.addScore(state.getPlayerInfo(0).getNumDiscs() -
						         state.getPlayerInfo(1).getNumDiscs());
				player2.addScore(state.getPlayerInfo(1).getNumDiscs() -
						         state.getPlayerInfo(0).getNumDiscs());
				
				// A finale win is worth 100 points instead of 3; a draw gives each side 1 point in
				// any game.
				int victoryPoints = 3;
				if (game.isFinale() == true) {
					victoryPoints = 100;
				}
				
				// Winner: 0 = draw, 1 = first player, 2 = second player
				if (state.getWinner() == 0) {
					player1.addDraw();
					player2.addDraw();
					player1.addPoints(1);
					player2.addPoints(1);
					
					// A drawn finale ends the tournament only if the comparator can still tell the
					// two players apart. Otherwise another finale is counted, and getNextGame
					// pairs the top two again.
					if (game.isFinale() == true) {
						if (new TournamentPlayerComparator().compare(player1, player2) != 0) {
							mFinished = true;
						} else {
							mNumFinales++;
						}
					}
				} else if (state.getWinner() == 1) {
					player1.addVictory();
					player2.addLoss();
					player1.addPoints(victoryPoints);

					if (game.isFinale() == true) {
						mFinished = true;
					}
				} else if (state.getWinner() == 2) {
					player1.addLoss();
					player2.addVictory();
					player2.addPoints(victoryPoints);
					
					if (game.isFinale() == true) {
						mFinished = true;
					}
				}
				
				// Re-ranks all players and stores each one's move as old position minus new
				// position, so going from 3 to 1 gives +2. mStanding is then rebuilt from the
				// sorted indices.
				ArrayList<TournamentPlayer> standings = new ArrayList<TournamentPlayer>();
				for (int i=0; i<getNumPlayers(); i++) {
					standings.add(getPlayer(i));
				}

				Collections.sort(standings, new TournamentPlayerComparator());
				
				mStanding.clear();
				for (int i=0; i<standings.size(); i++) {
					int change = standings.get(i).getPosition() - i;
					standings.get(i).setPositionChange(change);
					standings.get(i).setPosition(i);
					
					mStanding.add(Integer.valueOf(standings.get(i).getIndex()));
				}
				
				// Runs at most once, because shouldUpdate rejects results after mFinished is set.
				if (mFinished == true) {
					GameOverHandler.collectStatistics(context, this);
					TournamentUnlocks unlocks = GameOverHandler.tryUnlockNextPlayer(gameContext);
					mUnlockedPlayer = unlocks.getUnlockPlayer();
					mUnlockedTournamentSize = unlocks.getUnlockSize();
				}
			}
		}
	}


	/**
	 * Compares seat 0 and seat 1 of the state with the game's seat order, by type and, for humans,
	 * also by name. Games played with swapped seats or a different human are therefore not
	 * counted. recordResult relies on this order when it credits player1 with seat 0's discs.
	 */
	private boolean stateMatchesGame(GameState state, TournamentGame game) {
		TournamentPlayer player01 = mPlayers.get(game.getPlayerIndex(0));
		TournamentPlayer player02 = mPlayers.get(game.getPlayerIndex(1));
		
		if (state.getPlayerInfo(0).getType() != player01.getType()) {
			return false;
		}
		
		if (player01.isHuman() && player01.getName().equals(state.getPlayerInfo(0).getName()) == false) {
			return false;
		}

		if (state.getPlayerInfo(1).getType() != player02.getType()) {
			return false;
		}
		
		if (player02.isHuman() && player02.getName().equals(state.getPlayerInfo(1).getName()) == false) {
			return false;
		}
		
		return true;
	}


	/**
	 * Accepts only finished tournament games while the tournament is started but not yet finished.
	 */
	private boolean shouldUpdate(GameState state) {
		if (mStarted == false || state.isTournamentGame() == false) {
			return false;
		} else if (state.isGameOver() == false) {
			return false;
		} else if (mFinished == true) {
			return false;
		} else {
			return true;
		}
	}


	/**
	 * Null until a finale has decided the tournament.
	 */
	public TournamentPlayer getWinner() {
		if (mFinished == true) {
			return mPlayers.get(mStanding.get(0).intValue());
		}

		return null;
	}


	public boolean isNewPlayerUnlocked() {
		return mUnlockedPlayer;
	}


	public boolean isNewTournamentSizeUnlocked() {
		return mUnlockedTournamentSize;
	}


	public int getNumHumanPlayers() {
		int count = 0;
		
		for (int i=0; i<getNumPlayers(); i++) {
			if (getPlayer(i).isHuman() == true) {
				count++;
			}
		}
		
		return count;
	}
}
