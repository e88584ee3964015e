/*
 * Serializable per-player record for one tournament: identity by name and type, a standings
 * position with its latest change, an index, and running counts of games, wins, draws, losses,
 * board score and points. The counters only grow, through the add methods.
 * TournamentPlayerComparator orders players by points and then by summed score, both descending.
 */
package se.braravo.reversi.players;

import java.io.Serializable;

/**
 * The player statistics during a tournament.
 */
public class TournamentPlayer implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int mPosition;
    private String mName = "";
    private int mType = -1;
    /**
     * Set and read by callers; nothing in this class interprets it.
     */
    private int mIndex;
    private int mNumGames = 0;
    private int mNumWins = 0;
    private int mNumDraws = 0;
    private int mNumLosses = 0;
    /**
     * Sum of board scores across games, used as the tie-breaker when points are equal.
     */
    private int mSummedScore = 0;
    private int mNumPoints = 0;
    private int mPositionChange = 0;

    /**
     * Leaves the type at -1 and the name empty, so isValid returns false until both are set.
     */
    public TournamentPlayer()
    {
    }

    public TournamentPlayer(String name)
    {
        mName = name;
        // Type 0 marks a human, which is what isHuman checks.
        mType = 0;
    }

    public TournamentPlayer(String name, int type)
    {
        mName = name;
        mType = type;
    }

    public int getPosition()
    {
        return mPosition;
    }

    public void setPosition(int position)
    {
        mPosition = position;
    }

    public void setIndex(int index)
    {
        mIndex = index;
    }

    public int getIndex()
    {
        return mIndex;
    }

    public String getName()
    {
        return mName;
    }

    public int getType()
    {
        return mType;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public void setType(int type)
    {
        mType = type;
    }

    public boolean isValid()
    {
        // Both checks must pass: type 0 with any non-empty name is valid, while type -1 or an
        // empty name is not.
        return mType >= 0 && mName.length() > 0;
    }

    public boolean isHuman()
    {
        return mType == 0;
    }

    public int getNumGames()
    {
        return mNumGames;
    }

    public int getNumWins()
    {
        return mNumWins;
    }

    public int getNumDraws()
    {
        return mNumDraws;
    }

    public int getNumLosses()
    {
        return mNumLosses;
    }

    public int getSummedScore()
    {
        return mSummedScore;
    }

    public int getNumPoints()
    {
        return mNumPoints;
    }

    public void addGame()
    {
        mNumGames++;
    }

    public void addVictory()
    {
        mNumWins++;
    }

    public void addDraw()
    {
        mNumDraws++;
    }

    public void addLoss()
    {
        mNumLosses++;
    }

    public void addScore(int num)
    {
        mSummedScore += num;
    }

    public void addPoints(int num)
    {
        mNumPoints += num;
    }

    public void setPositionChange(int positionChange)
    {
        mPositionChange = positionChange;
    }

    public int getPositionChange()
    {
        return mPositionChange;
    }
}
