/*
 * Serializable record, saved and restored by PlayerManager, of a profile's lock flag for each of
 * five levels and its played, won and lost counts.
 */
package se.braravo.reversi.players;

import java.io.Serializable;

/**
 * The stats of a PlayerProfile.
 */
public class PlayerProfileStats implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * One flag per level, indexed 0 to 4; a level outside that range reads as unlocked, and writes
     * to it are ignored.
     */
    private boolean[] mLocked = {false, false, false, false, false};

    private int mNumGamesPlayed = 0;
    private int mNumGamesWon = 0;
    private int mNumGamesLost = 0;

    public boolean isLocked(int level)
    {
        if(level >= 0 && level < mLocked.length)
            return mLocked[level];

        return false;
    }

    public void setLocked(boolean locked)
    {
        for(int i = 0;i < mLocked.length;i++)
            mLocked[i] = locked;
    }

    public void setLocked(boolean locked, int level)
    {
        if(level >= 0 && level < mLocked.length)
            mLocked[level] = locked;
    }

    public int getNumGamesPlayed()
    {
        return mNumGamesPlayed;
    }

    public int getNumVictories()
    {
        return mNumGamesWon;
    }

    public int getNumLosses()
    {
        return mNumGamesLost;
    }

    public int getNumDraws()
    {
        // Draws are derived rather than counted: 10 played, 4 won and 3 lost gives 3, which holds
        // only if increaseGamesPlayed is called for every game, including the won and lost ones.
        return mNumGamesPlayed - (mNumGamesWon + mNumGamesLost);
    }

    public void increaseGamesPlayed()
    {
        mNumGamesPlayed++;
    }

    public void increaseGamesWon()
    {
        mNumGamesWon++;
    }

    public void increaseGamesLost()
    {
        mNumGamesLost++;
    }
}
