/*
 * Serializable record for one player: name, type, difficulty level and expertise, plus counters
 * for discs and flips and high-water marks for the largest single flip count and the largest lead
 * and deficit. Both constructors zero every counter, and values change only through the setters
 * and record methods.
 */
package se.braravo.reversi.players;

import java.io.Serializable;

public class PlayerInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mType;
	private int mDifficultyLevel;
	private String mName;
	private int mNumDiscs;
	private int mFlips;
	private int mExpertise;
	private int mMaxSimultaneousFlips;
	private int mMaxScoreAhead;
	private int mMaxScoreBehind;
	
	public PlayerInfo(String name)
	{
		mType = 0;
		mDifficultyLevel = 0;
		mName = "";
		mNumDiscs = 0;
		mFlips = 0;
		mExpertise = 0;
		mMaxSimultaneousFlips = 0;
		mMaxScoreAhead = 0;
		mMaxScoreBehind = 0;
		// Names over 14 characters keep their first 14, so a 20-character name loses its last 6. A
		// null name throws here.
		int len = name.length(); 
		mName = name.substring(0, (len > 14) ? 14 : len);
	}
	
	/**
	 * Same 14-character cut as above; the given type and expertise replace the defaults.
	 */
	public PlayerInfo(String name, int type, int expertise)
	{
		mType = 0;
		mDifficultyLevel = 0;
		mName = "";
		mNumDiscs = 0;
		mFlips = 0;
		mExpertise = 0;
		mMaxSimultaneousFlips = 0;
		mMaxScoreAhead = 0;
		mMaxScoreBehind = 0;
		int len = name.length();
		mName = name.substring(0, (len > 14) ? 14 : len);
		mType = type;
		mExpertise = expertise;
	}
	
	public boolean isHuman()
	{
		// Type 0 counts as human; the one-argument constructor leaves the type at 0.
		return mType == 0;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public int getType()
	{
		return mType;
	}
	
	public void setNumDiscs(int numDiscs)
	{
		mNumDiscs = numDiscs;
	}
	
	public void increaseDiscs()
	{
		mNumDiscs++;
	}
	
	public void decreaseDiscs()
	{
		mNumDiscs--;
	}
	
	public int getNumDiscs()
	{
		return mNumDiscs;
	}
	
	public void increaseFlips()
	{
		mFlips++;
	}
	
	public int getFlips()
	{
		return mFlips;
	}
	
	public void setFlips(int flips)
	{
		mFlips = flips;
	}
	
	public void setDifficultyLevel(int level)
	{
		mDifficultyLevel = level;
	}
	
	public int getDifficultyLevel()
	{
		return mDifficultyLevel;
	}
	
	public int getExpertise()
	{
		return mExpertise;
	}
	
	public int getMaxSimultaneousFlips()
	{
		return mMaxSimultaneousFlips;
	}
	
	public void setMaxSimultaneousFlips(int value)
	{
		mMaxSimultaneousFlips = value;
	}
	
	/**
	 * Keeps the largest value seen; since it starts at 0, zero or negative values change nothing.
	 */
	public void recordSimultaneousFlips(int flips)
	{
		if (flips > mMaxSimultaneousFlips)
		{
			mMaxSimultaneousFlips = flips;
		}
	}
	
	/**
	 * Because of the else, one call updates at most one mark. After 5 then -3, ahead is 5 and
	 * behind is -3, and a 0 changes neither.
	 */
	public void recordScoreDifference(int diff)
	{
		if (diff > mMaxScoreAhead)
		{
			mMaxScoreAhead = diff;
		}
		else if (diff < mMaxScoreBehind)
		{
			mMaxScoreBehind = diff;
		}
	}
	
	public int getMaxScoreAhead()
	{
		return mMaxScoreAhead;
	}
	
	public void setMaxScoreAhead(int score)
	{
		mMaxScoreAhead = score;
	}
	
	public int getMaxScoreBehind()
	{
		return mMaxScoreBehind;
	}

	public void setMaxScoreBehind(int score)
	{
		mMaxScoreBehind = score;
	}
}
