/*
 * Holds an ordered list of AI profiles plus one built-in human profile of type 0, and answers
 * lookups that, for most per-level queries, skip profiles locked at that level. Profile order
 * matters throughout: getNext and getPrevious wrap around it, unlocking proceeds along it, and
 * saveProfileStats writes stats in it while loadProfileStats hands them back by position. So all
 * addProfile calls must come before loadProfileStats and keep the same order between runs.
 * Subclasses supply the AI players that generatePlayer creates.
 */
package se.braravo.reversi.players;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import se.braravo.android.gfx.BitmapLoader;

/**
 * The PlayerManager keeps track of all the player profiles available in
 * the various game types.
 */
public abstract class PlayerManager
{
    /**
     * AI profiles in insertion order; the human profile is kept apart and never added here.
     */
    private Vector<PlayerProfile> mProfiles;
    private PlayerProfile mHumanProfile;
    private Context mContext;

    /**
     * Name of the app-private file shared by saveProfileStats and loadProfileStats.
     */
    private final static String AI_STATS_FILE = "reversi_ai_stats";

    public PlayerManager(Context c)
    {
        mProfiles = new Vector<PlayerProfile>();
        mContext = c;

        Bitmap b = BitmapLoader.loadFromResource(c, "portrait_00");
        // Type 0 with an empty name; generatePlayer and the type lookups in getProfile treat type
        // 0 as the human.
        mHumanProfile = new PlayerProfile(0, "", b);
    }

    public void addProfile(PlayerProfile p, boolean locked)
    {
        mProfiles.add(p);
        // Sets the lock for every level at once; a later loadProfileStats replaces the whole stats
        // object and so overrides this.
        p.getProfileStats().setLocked(locked);
    }

    public int getNumAIProfiles(int level)
    {
        int n = 0;
        for(int i = 0;i < mProfiles.size();i++)
        {
            if(!mProfiles.get(i).isLocked(level))
                n++;
        }
        return n;
    }

    /**
     * Returns null both for an index out of range and for a profile locked at this level, so the
     * index counts over all profiles, not only unlocked ones.
     */
    public PlayerProfile getProfileByIndex(int i, int level)
    {
        if(i >= 0 && i < mProfiles.size() && !mProfiles.get(i).isLocked(level))
            return mProfiles.get(i);

        return null;
    }

    public PlayerProfile getProfile(String name)
    {
        int i = getProfileIndex(name);
        if(i >= 0 && i < mProfiles.size())
            return mProfiles.get(i);

        return null;
    }

    public PlayerProfile getProfile(PlayerInfo player)
    {
        // AI profiles are searched before the human profile, and the first profile with a matching
        // type wins.
        int i = getProfileIndexByType(player.getType());
        if(i >= 0 && i < mProfiles.size())
            return mProfiles.get(i);

        if(player.getType() == mHumanProfile.getType())
            return mHumanProfile;

        return null;
    }

    public PlayerProfile getProfile(int type)
    {
        int i = getProfileIndexByType(type);
        if(i >= 0 && i < mProfiles.size())
            return mProfiles.get(i);

        if(type == mHumanProfile.getType())
            return mHumanProfile;

        return null;
    }

    public PlayerProfile getNext(PlayerProfile profile, int level)
    {
        if(mProfiles.size() > 0)
        {
            // An unknown name gives -1, so the first increment starts the search at position 0.
            int i = getProfileIndex(profile.getName());
            // Steps forward with wraparound until it reaches a profile unlocked at this level;
            // with three profiles and the current one at position 2, position 0 is checked next.
            do
            {
                i++;
                if(i >= mProfiles.size())
                    i = 0;
            }while(mProfiles.get(i).isLocked(level));

            return mProfiles.get(i);
        }

        return null;
    }

    public PlayerProfile getPrevious(PlayerProfile profile, int level)
    {
        if(mProfiles.size() > 0)
        {
            // Mirrors getNext: an unknown name gives -1, which the first decrement wraps to the
            // last position.
            int i = getProfileIndex(profile.getName());

            do
            {
                i--;
                if(i < 0)
                    i = mProfiles.size() - 1;
            }while(mProfiles.get(i).isLocked(level));

            return mProfiles.get(i);
        }

        return null;
    }

    private int getProfileIndex(String name)
    {
        for(int i = 0;i < mProfiles.size();i++)
        {
            // Compares names with equals, so with duplicate names the earliest profile is the one
            // found.
            if(name.equals(mProfiles.get(i).getName()))
                return i;
        }

        return -1;
    }

    private int getProfileIndexByType(int type)
    {
        for(int i = 0;i < mProfiles.size();i++)
        {
            if(mProfiles.get(i).getType() == type)
                return i;
        }

        return -1;
    }

    public final Player generatePlayer(PlayerInfo playerInfo)
    {
        // Type 0 always maps to the human player; every other type is left to the subclass.
        if(playerInfo.getType() == 0)
            return generateHumanPlayer(playerInfo);
        else
            return generateAIPlayer(playerInfo);
    }

    private Player generateHumanPlayer(PlayerInfo playerInfo)
    {
        return new PlayerHuman(playerInfo, mHumanProfile);
    }

    protected abstract Player generateAIPlayer(PlayerInfo playerInfo);

    /**
     * Returns the type of the n-th unlocked profile counted from the end, or 0 when fewer than n
     * are unlocked. Example: types 1,2,3,4 with type 4 locked and n = 2: type 4 is skipped, type 3
     * drops n to 1, type 2 drops it to 0 and is returned. An n of 0 or less returns the last
     * unlocked type.
     */
    public int getMinTypeFromEnd(int n, int level)
    {
        for(int i = mProfiles.size() - 1;i >= 0;i--)
        {
            if(mProfiles.get(i).isLocked(level))
                continue;

            n--;
            if(n <= 0)
                return mProfiles.get(i).getType();
        }

        return 0;
    }

    /**
     * Unlocks only the first profile in list order that is locked at this level, and does nothing
     * if none is.
     */
    public void unlockNextPlayer(int level)
    {
        for(int i = 0;i < mProfiles.size();i++)
        {
            if(mProfiles.get(i).isLocked(level))
            {
                mProfiles.get(i).getProfileStats().setLocked(false, level);
                return;
            }
        }
    }

    public void loadProfileStats()
    {
        FileInputStream fis = null;

        try
        {
            fis = mContext.openFileInput(AI_STATS_FILE);

            try
            {
                ObjectInputStream ois = new ObjectInputStream(fis);
                PlayerProfileStats stats;
                int i;

                try
                {
                    i = 0;
                    // Reads until the null written last by saveProfileStats; a read error or a
                    // cast failure ends the loop in the catch below, keeping whatever was assigned
                    // so far.
                    while(true)
                    {
                        Object obj;
                        obj = ois.readObject();

                        if(obj != null)
                        {
                            stats = (PlayerProfileStats)obj;

                            // Stats are matched to profiles by position only; entries beyond the
                            // current list size are read but dropped.
                            if(stats != null && i < mProfiles.size())
                            {
                                mProfiles.get(i).setProfileStats(stats);
                                i++;
                            }
                        }
                        else
                            break;
                    }
                }catch(Exception e)
                {
                }
                finally
                {
                    ois.close();
                }
            }catch(Exception e1)
            {
            }
        }catch(Exception e)
        {
        }

        // Closes the file stream even when creating the object stream failed; a missing file just
        // leaves every profile on its current stats.
        try
        {
            if(fis != null)
                fis.close();
        }catch(Exception e)
        {
        }
    }

    public void saveProfileStats()
    {
        FileOutputStream fos = null;

        try
        {
            fos = mContext.openFileOutput(AI_STATS_FILE, Context.MODE_PRIVATE);

            try
            {
                ObjectOutputStream oos = new ObjectOutputStream(fos);

                try
                {
                    for(int i = 0;i < mProfiles.size();i++)
                        oos.writeObject(mProfiles.get(i).getProfileStats());

                    // The trailing null marks the end of the list for loadProfileStats.
                    oos.writeObject(null);
                }catch(Exception e)
                {
                }
                finally
                {
                    oos.close();
                }
            }catch(Exception e1)
            {
            }
        }catch(Exception e)
        {
        }

        try
        {
            if(fos != null)
                fos.close();
        }catch(Exception e)
        {
        }
    }

    public int getMaxTournamentSize(int level)
    {
        // Counts the human plus every AI profile unlocked at this level; with nine unlocked the
        // sum is 10 and the cap below gives 7.
        int num_players = 1 + getNumAIProfiles(level);

        // Tournaments hold at most 7 players
        if(num_players > 7)
            num_players = 7;

        return num_players;
    }
}
