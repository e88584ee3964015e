/*
 * Runs series of computer-versus-computer games and tallies disc scores for each pairing of player
 * types at a difficulty level. setFirstGame builds the pairs and starts the first game. Each
 * finished game's state goes to recordGame, which adds it to the current pair and moves on to the
 * next pair after mNumGamesPerPair games. setNextGame starts a game for the current pair, so
 * isFinished must be checked first. printStats derives each pair's mean and spread.
 */
package se.braravo.reversi.players;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import se.braravo.reversi.GameContext;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiEngine;
import se.braravo.reversi.game.ReversiTournament;

public class PlayerFrequencyAnalyzer
{
	private int mNumGamesPerPair = 10;
	/**
	 * Player types paired against each other, looked up through the player manager's getProfile.
	 */
	private int[] mPlayers = new int[] { 1, 2 };
	private int mCurrentIteration = 0;
	private int mCurrentPair = 0;
	private int mDifficultyLevels = 3;
	
	private ArrayList<PlayerPair> mPairs;

	public PlayerFrequencyAnalyzer()
	{
		mPairs = new ArrayList<PlayerFrequencyAnalyzer.PlayerPair>();
	}
	
	public void setFirstGame(Context context, GameContext gameContext, ReversiEngine engine)
	{
		mCurrentPair = 0;
		mCurrentIteration = 0;
		mPairs.clear();

		// With the level starting at 2 and mDifficultyLevels at 3, only level 2 is run.
		for (int l = 2; l < mDifficultyLevels; l++)
		{		
			// Adds each unordered pair of distinct entries, with p2 restarting at p1 + 1; with {1,
			// 2} that is only (1, 2).
			for (int p1 = 0, p2 = 1; p1 < mPlayers.length; p1++, p2 = p1 + 1)
			{
				for ( ; p2 < mPlayers.length; p2++)
				{
					mPairs.add(new PlayerPair(mPlayers[p1], mPlayers[p2], l));
				}
			}
		}
		
		setNextGame(context, gameContext, engine);
	}
	
	public void setNextGame(Context context, GameContext gameContext, ReversiEngine engine)
	{
		GameState gameState = new GameState();		
		
		PlayerPair pair = mPairs.get(mCurrentPair);
		PlayerProfile profile1 = gameContext.getPlayerManager().getProfile(pair.playerType1);
		PlayerProfile profile2 = gameContext.getPlayerManager().getProfile(pair.playerType2);
		PlayerInfo info1 = new PlayerInfo(profile1.getName(), profile1.getType(), profile1.getExpertise());
		PlayerInfo info2 = new PlayerInfo(profile2.getName(), profile2.getType(), profile2.getExpertise());
		info1.setDifficultyLevel(pair.difficultyLevel);
		info2.setDifficultyLevel(pair.difficultyLevel);
		
		Random rand = new Random();
		// nextInt(10) gives 0 to 9, and 5 to 9 seat the first type in slot 0, so each seat order
		// has equal odds.
		if (rand.nextInt(10) > 4)
		{
			gameState.setPlayerInfo(info1, 0);
			gameState.setPlayerInfo(info2, 1);
		}
		else
		{
			gameState.setPlayerInfo(info1, 1);
			gameState.setPlayerInfo(info2, 0);
		}

		gameContext.setGameState(gameState);
		gameContext.setTournament(new ReversiTournament());
		
		engine.reset(context, gameContext.getGameState(), gameContext);
	}
	
	public void recordGame(GameState state)
	{
		PlayerPair pair = mPairs.get(mCurrentPair);
		
		int score1 = state.getNumDiscs(0);
		int score2 = state.getNumDiscs(1);
		
		PlayerInfo p1 = state.getPlayerInfo(0);
		// Seats were random, so the scores swap when slot 0 holds the second type; if slot 0
		// scored 40 and slot 1 scored 24, score1 becomes 24 and score2 becomes 40.
		if (p1.getType() != pair.playerType1)
		{
			int temp = score1;
			score1 = score2;
			score2 = temp;
		}
		
		// Empty squares go to the leader. A tie, such as 30-30, stays as it is.
		if ((score1 + score2) < 64)
		{
			if (score1 > score2)
			{
				// For example, 40-20 with 4 empty squares becomes 44-20.
				score1 = (64 - score2);
			}
			else if (score2 > score1)
			{
				score2 = (64 - score1);
			}
		}
		
		pair.totalScore1 += score1;
		pair.totalScore2 += score2;
		pair.scorep1.add(score1);
		
		String msg = "game " + mCurrentIteration + " at level " + pair.difficultyLevel;
		msg += " between " + pair.playerType1 + " and " + pair.playerType2;
		msg += " => " + score1 + " - " + score2;
		
		pair.numMatches++;
		mCurrentIteration++;
		// After mNumGamesPerPair games the count resets and the next pair starts. Only this method
		// advances these counters, so it must run once per finished game.
		if (mCurrentIteration >= mNumGamesPerPair)
		{
			mCurrentIteration = 0;
			mCurrentPair++;
		}
	}
	
	public boolean isFinished()
	{
		return mCurrentPair >= mPairs.size();
	}
	
	public void printStats()
	{
		for (PlayerPair pair : mPairs)
		{
			double mean = (double)pair.totalScore1 / pair.numMatches;
			double variance = 0;
			for (int i = 0; i < pair.scorep1.size(); i++)
			{
				variance += ((mean - pair.scorep1.get(i)) * (mean - pair.scorep1.get(i)));
			}
			// Sample variance divides by n - 1, only when there are two or more games; its square
			// root is then kept in the same variable.
			if (pair.numMatches > 1)
			{
				variance /= pair.numMatches - 1;
			}
			if (variance > 0)
			{
				variance = Math.sqrt(variance);
			}
			String msg = "L" + pair.difficultyLevel + " [" + pair.playerType1 + " vs " + pair.playerType2 + "]:";
			msg += " " + pair.numMatches;
			msg += " " + pair.totalScore1 + " - " + pair.totalScore2;
			msg += " " + mean + " (" + variance + ")";
			String scores = "";
			for (int i = 0; i < pair.scorep1.size(); i++)
			{
				scores += pair.scorep1.get(i) + " ";
			}
		}
	}
	
	/**
	 * One pairing at one level. scorep1 holds the first type's score for each game, and the totals
	 * and match count grow in recordGame.
	 */
	private class PlayerPair
	{
		public int playerType1;
		public int playerType2;
		public int difficultyLevel;
		public ArrayList<Integer> scorep1 = new ArrayList<Integer>();
		public int totalScore1 = 0;
		public int totalScore2 = 0;
		public int numMatches = 0;
		
		public PlayerPair(int p1, int p2, int level)
		{
			playerType1 = p1;
			playerType2 = p2;
			difficultyLevel = level;
		}
	}
	
}
