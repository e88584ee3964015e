/*
 * Static routines run when a board game or tournament ends: they update per-profile counters and
 * the stored GameStatistics, check achievements and decide whether a tournament result unlocks the
 * next player. The routines share no state, and each stored-statistics update loads
 * GameStatistics, changes it and saves it back within one call. Single games feed stored
 * statistics and achievements only when exactly one of the two players is human, and the computer
 * player's difficulty and expertise serve as the key.
 */
package se.braravo.reversi.game;

import android.content.Context;

import se.braravo.reversi.GameContext;
import se.braravo.reversi.achievements.AchievementList;
import se.braravo.reversi.achievements.AchievementManager;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.PlayerManager;
import se.braravo.reversi.players.PlayerProfile;

public class GameOverHandler
{
	/***********************************************************************************************
	 * Collect statistics from finished tournament game
	 */
	public static void collectStatistics( Context context, ReversiTournament tournament )
	{
		// Becomes the 1-based position of the first human in the order getPlayerSorted returns;
		// for example, a first human at sorted index 2 gives rank 3.
		int humanRank = -1;
		int numHumans = 0;
		for( int i = 0; i < tournament.getNumPlayers(); i++ ) {
			if ( tournament.getPlayerSorted( i ).isHuman() ) {
				numHumans++;
				if ( humanRank < 0 ) {
					humanRank = i + 1;
				}
			}
		}

		// With no human in the tournament, nothing is loaded or saved.
		if ( numHumans > 0 ) {
			GameStatistics stats = GameStatistics.load( context );

			if ( tournament.isFinished() ) {
				stats.recordTournamentResult( tournament.getDifficultyLevel(), humanRank );
			} else {
				// An unfinished tournament is recorded with the player count as the rank, which is
				// the last place; with 4 players that is rank 4.
				stats.recordTournamentResult( tournament.getDifficultyLevel(), tournament.getNumPlayers() );
			}

			stats.save( context );
		}
	}

	/***********************************************************************************************
	 * Collects game statistics into the player profiles and the stored game statistics
	 * @param context - The application context
	 * @param gameState - How the game proceeded
	 * @param playerManager - Contains player profiles
	 * @param gameSettings - The current game settings
	 */
	public static void collectStatistics( Context context, GameState gameState, PlayerManager playerManager, ReversiSettings gameSettings )
	{
		PlayerInfo player1 = gameState.getPlayerInfo( 0 );
		PlayerInfo player2 = gameState.getPlayerInfo( 1 );
		PlayerProfile profile1 = playerManager.getProfile( player1 );
		PlayerProfile profile2 = playerManager.getProfile( player2 );
		// Both profiles count the game as played; a draw (winner 0) changes neither the won nor
		// the lost counts.
		profile1.getProfileStats().increaseGamesPlayed();
		profile2.getProfileStats().increaseGamesPlayed();
		int winner = gameState.getWinner();
		if ( winner == 1 ) {
			profile1.getProfileStats().increaseGamesWon();
			profile2.getProfileStats().increaseGamesLost();
		} else if ( winner == 2 ) {
			profile1.getProfileStats().increaseGamesLost();
			profile2.getProfileStats().increaseGamesWon();
		}

		// Stored statistics require exactly one human, since difficulty and expertise are read
		// from the computer opponent.
		if ( ( player1.isHuman() ? 1 : 0 ) + ( player2.isHuman() ? 1 : 0 ) == 1 ) {
			// Games with a game time of 1.0 or less are left out of the stored statistics,
			// although the profile counters above were already updated.
			if ( gameState.getGameTime() > 1.0 )
			{
				GameStatistics statistics = GameStatistics.load( context );
				if ( player1.isHuman() ) {
					if ( winner == 1 )	{
						// The margin is human discs minus computer discs, so a 40 to 24 win
						// records 16 and a loss records a negative value.
						statistics.addWin(  player2.getDifficultyLevel(), player1.getNumDiscs() - player2.getNumDiscs(), gameState.getGameTime(), player2.getExpertise() );
					} else if ( winner == 2) {
						statistics.addLoss( player2.getDifficultyLevel(), player1.getNumDiscs() - player2.getNumDiscs(), player2.getExpertise() );
					} else {
						statistics.addDraw( player2.getDifficultyLevel(), player2.getExpertise() );
					}
					// Hint usage is recorded per opponent difficulty for wins, losses and draws
					// alike.
					statistics.recordHintsInfo( player2.getDifficultyLevel(), gameSettings.getShowHints() );
				} else {
					if ( winner == 2 )	{
						statistics.addWin(  player1.getDifficultyLevel(), player2.getNumDiscs() - player1.getNumDiscs(), gameState.getGameTime(), player1.getExpertise() );
					} else if ( winner == 1) {
						statistics.addLoss( player1.getDifficultyLevel(), player2.getNumDiscs() - player1.getNumDiscs(), player1.getExpertise() );
					} else {
						statistics.addDraw( player1.getDifficultyLevel(), player1.getExpertise() );
					}
					statistics.recordHintsInfo( player1.getDifficultyLevel(), gameSettings.getShowHints() );
				}

				statistics.save( context );
			}
		}
	}

	/***********************************************************************************************
	 * Called when the game ends on the game board
	 * @param achievementManager - Used to check for current achievements
	 */
	public static AchievementList checkAchievements( AchievementManager achievementManager, GameState gameState, ReversiTournament tournament )
	{
		PlayerInfo player1 = gameState.getPlayerInfo( 0 );
		PlayerInfo player2 = gameState.getPlayerInfo( 1 );
		if ( ( player1.isHuman() ? 1 : 0 ) + ( player2.isHuman() ? 1 : 0 ) == 1 ) {
			// A started tournament with more than one human gives no achievements, and returns
			// null just as games without exactly one human do.
			if ( tournament != null && tournament.isStarted() && tournament.getNumHumanPlayers() > 1 ) {
				return null;
			}

			AchievementList achievements = new AchievementList();
			// Passes 1 when the first player is human and 0 otherwise; any achievements found are
			// added to the new list.
			achievementManager.checkCompletion( gameState, player1.isHuman() ? 1 : 0, achievements );
			return achievements;
		}

		// Callers must handle null here, unlike the tournament overload, which returns an empty
		// list.
		return null;
	}

	/***********************************************************************************************
	 * Checks for completion of a tournament
	 * @param tournament - May be null if no tournament is in progress
	 */
	public static AchievementList checkAchievements( AchievementManager achievementManager, ReversiTournament tournament )
	{
		// The list is returned even when empty, so this overload never returns null.
		AchievementList achievements = new AchievementList();
		if ( tournament != null && tournament.isStarted() ) {
			if ( tournament.isFinished() ) {
				if ( tournament.getNumHumanPlayers() == 1 ) {
					achievementManager.checkCompletion( tournament, achievements );
				}
			}
		}
		return achievements;
	}

	/***********************************************************************************************
	 * Unlocks next player if conditions are met
	 * @param context - The application state
	 * @return information about what unlocks were made
	 */
	public static TournamentUnlocks tryUnlockNextPlayer( GameContext context )
	{
		ReversiTournament tournament = context.getTournament();
		PlayerManager playerManager = context.getPlayerManager();
		TournamentUnlocks unlocks = new TournamentUnlocks();

		// Returns an unlocks object with no flags set unless every check below passes.
		if ( tournament != null && playerManager != null ) {
			if ( tournament.isStarted() ) {
				if ( tournament.isFinished() ) {
					// Only a finished tournament at the current maximum size for its difficulty
					// can unlock a player.
					int tournamentSize = playerManager.getMaxTournamentSize( tournament.getDifficultyLevel() );
					if ( tournament.getSize() == tournamentSize ) {
						// The winner of the tournament must be a human player
						if ( tournament.getWinner().isHuman() ) {
							// There must only be one human player
							int humanCount = 0;
							// Counts humans across all players; more than one prevents the unlock
							// even when a human won.
							for( int i = 0; i < tournament.getNumPlayers(); i++ ) {
								if ( tournament.getPlayer( i ).isHuman() ) {
									humanCount++;
								}
							}

							if ( humanCount == 1 ) {
								// No computer player may be of a lower type than the minimum type
								int minType = playerManager.getMinTypeFromEnd( tournamentSize - 1, tournament.getDifficultyLevel() );
								// Only players with a type above 0 are checked, and any of them
								// below the minimum type invalidates the unlock.
								boolean valid = true;
								for( int i = 0; i < tournament.getNumPlayers(); i++ ) {
									if ( tournament.getPlayer( i ).getType() > 0 ) {
										if ( tournament.getPlayer( i ).getType() < minType ) {
											valid = false;
										}
									}
								}

								if ( valid ) {
									// The unlock flag is set and the next player is unlocked for
									// this difficulty.
									unlocks.setUnlocksNewPlayer();
									playerManager.unlockNextPlayer( tournament.getDifficultyLevel() );

									// The maximum size is queried again after unlocking; a larger
									// value means the unlock also opened a bigger tournament size.
									if ( playerManager.getMaxTournamentSize( tournament.getDifficultyLevel() ) > tournamentSize ) {
										unlocks.setUnlocksNewSize();
									}
								}
							}
						}
					}
				}
			}
		}

		return unlocks;
	}
}
