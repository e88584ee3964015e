/*
 * Describes one opponent by a numeric type, a name, a portrait and an expertise value, and owns
 * the stats object that records its lock state and game results. Each constructor creates fresh
 * stats; setProfileStats swaps in a loaded object, after which isLocked reads from that one.
 */
package se.braravo.reversi.players;

import android.graphics.Bitmap;

/**
 * A Player Profile defines a player available to play against in the various
 * game types.
 */
public class PlayerProfile
{
    /**
     * Stays -1 unless a constructor sets it; PlayerManager treats type 0 as the human.
     */
    private int mType = -1;
    private Bitmap mBitmap = null;
    private int mExpertise;
    private String mName = "";
    private PlayerProfileStats mProfileStats;

    public PlayerProfile(int type)
    {
        mProfileStats = new PlayerProfileStats();

        mType = type;
    }

    public PlayerProfile(int type, String name)
    {
        mProfileStats = new PlayerProfileStats();

        mType = type;
        mName = name;
    }

    public PlayerProfile(int type, String name, Bitmap b)
    {
        mProfileStats = new PlayerProfileStats();

        mType = type;
        mName = name;
        mBitmap = b;
    }

    public boolean isLocked(int level)
    {
        return mProfileStats.isLocked(level);
    }

    public void setExpertise(int expertise)
    {
        mExpertise = expertise;
    }

    public int getExpertise()
    {
        return mExpertise;
    }

    public int getType()
    {
        return mType;
    }

    public void setBitmap(Bitmap b)
    {
        mBitmap = b;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public Bitmap getBitmap()
    {
        return mBitmap;
    }

    public String getName()
    {
        return mName;
    }

    public PlayerProfileStats getProfileStats()
    {
        return mProfileStats;
    }

    /**
     * Replaces the object rather than copying its fields, so a reference obtained earlier from
     * getProfileStats no longer belongs to this profile.
     */
    public void setProfileStats(PlayerProfileStats profileStats)
    {
        mProfileStats = profileStats;
    }
}
