/*
 * Keeps a player's game, streak and tournament statistics in parallel five-slot arrays, one slot
 * per statistics index, and stores the whole object in a private app file with Java serialization.
 * load reads that file and, if it is missing or cannot be deserialized, replaces it with empty
 * stats through reset; save writes the current object back and must be called explicitly after
 * changes. addWin, addLoss and addDraw each add a played game, extend or end the win streak and
 * push to the 50-entry score and expertise histories, while hint streaks and tournament results
 * have their own recorders. Any index outside 0 to 4 reads as 0, or null for histories, and
 * updates to it are dropped.
 */
package se.braravo.reversi.game;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GameStatistics implements Serializable {

    /**
     * Part of the stored file's format; changing it makes existing files fail to deserialize,
     * which load treats as unreadable and replaces with empty stats.
     */
    private static final long serialVersionUID = 1;

    /**
     * Single file name used by load and save.
     */
    private static final String PLAYER_STATS_FILE = "reversi_player_stats";

    // One entry per statistics index.
    private int[] mNumPlayedGames = new int[]{0, 0, 0, 0, 0};
    private int[] mNumWonGames = new int[]{0, 0, 0, 0, 0};
    private int[] mNumLostGames = new int[]{0, 0, 0, 0, 0};
    /**
     * Mean time of won games only, since recordVictoryTime runs only from addWin and divides by
     * the won count.
     */
    private double[] mAverageGameTime = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
    private double[] mBestGameTime = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
    /**
     * Largest deltaScore among wins; stays 0 until a win has a positive delta.
     */
    private int[] mBestWinLead = new int[]{0, 0, 0, 0, 0};
    private double[] mAverageWinLead = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
    /**
     * Lowest deltaScore among losses, tested against a start of 0, so it only moves when a loss
     * delta is negative.
     */
    private int[] mWorstLossLead = new int[]{0, 0, 0, 0, 0};
    private double[] mAverageLossLead = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};

    private int[] mWinStreak = new int[]{0, 0, 0, 0, 0};
    private int[] mBestWinStreak = new int[]{0, 0, 0, 0, 0};
    /**
     * Counts consecutive recordHintsInfo calls without hints, independent of the game counts.
     */
    private int[] mNoHintsStreak = new int[]{0, 0, 0, 0, 0};

    private int[] mTournamentsPlayed = new int[]{0, 0, 0, 0, 0};
    private int[] mTournamentsWon = new int[]{0, 0, 0, 0, 0};
    private double[] mAverageTournamentPlace = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};

    // The last 50 scores per index.
    private int[][] mScoreHistory = new int[5][50];
    // The times of the last 50 won games per index.
    private double[][] mGameTimeHistory = new double[5][50];
    // The last 50 expertise values per index.
    private int[][] mExpertiseHistory = new int[5][50];

    public GameStatistics() {
    }

    /**
     * Any failure while opening, reading or casting, including a missing file, leaves stats null,
     * so the caller always gets an object: the stored one or a freshly saved empty one.
     */
    public static GameStatistics load(Context c) {
        GameStatistics stats = null;
        FileInputStream fis = null;
        try {
            fis = c.openFileInput(PLAYER_STATS_FILE);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Deserialization restores the arrays as stored and does not run the field
            // initializers, so array contents and lengths come from the file.
            stats = (GameStatistics) ois.readObject();
            ois.close();
        }
        catch (Exception e) {
            // Ignore. Unreadable stats are reset below.
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (Exception e) {
                    // Ignore.
                }
            }
        }
        return stats != null ? stats : reset(c, PLAYER_STATS_FILE);
    }

    /**
     * A failed write is swallowed by save, so the returned all-zero object is usable even when the
     * file was not replaced.
     */
    public static GameStatistics reset(Context c, String file) {
        GameStatistics stats = new GameStatistics();
        stats.save(c); // Overwrite the stored file with empty stats.
        return stats;
    }

    /**
     * MODE_PRIVATE without append replaces any earlier file; I/O failures are swallowed, so
     * callers get no signal that the data was not stored.
     */
    public void save(Context c) {
        FileOutputStream fos = null;
        try {
            fos = c.openFileOutput(PLAYER_STATS_FILE, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(this);
            oos.close();
        }
        catch (IOException ioe) {
            // Data is not saved, but there are no further clean up required.
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (Exception e) {
                    // Ignore.
                }
            }
        }
    }

    public int getNumPlayedGames(int index) {
        return (index < 0 || index >= mNumPlayedGames.length) ? 0 : mNumPlayedGames[index];
    }

    public int getNumWonGames(int index) {
        return (index < 0 || index >= mNumWonGames.length) ? 0 : mNumWonGames[index];
    }

    public int getNumLostGames(int index) {
        return (index < 0 || index >= mNumLostGames.length) ? 0 : mNumLostGames[index];
    }

    public int getNumDraws(int index) {
        // Draws are not stored but derived: 10 played, 6 won and 3 lost gives 1 draw.
        return (index < 0 || index >= mNumPlayedGames.length) ? 0 : mNumPlayedGames[index] - (mNumWonGames[index] + mNumLostGames[index]);
    }

    public double getAverageGameTime(int index) {
        return index < 0 || index >= mAverageGameTime.length ? 0.0 : mAverageGameTime[index];
    }

    public double getBestGameTime(int index) {
        return index < 0 || index >= mBestGameTime.length ? 0.0 : mBestGameTime[index];
    }

    public int getBestWinLead(int index) {
        return index < 0 || index >= mBestWinLead.length ? 0 : mBestWinLead[index];
    }

    public double getAverageWinLead(int index) {
        return index < 0 || index >= mAverageWinLead.length ? 0.0 : mAverageWinLead[index];
    }

    /**
     * Returns the internal array itself, oldest entry first and newest last, so caller changes
     * alter the stored history.
     */
    public int[] getScoreHistory(int index) {
        return index < 0 || index >= mScoreHistory.length ? null : mScoreHistory[index];
    }

    /**
     * Only won-game times are written here; slots not yet filled stay 0.0.
     */
    public double[] getGameTimeHistory(int index) {
        return index < 0 || index >= mGameTimeHistory.length ? null : mGameTimeHistory[index];
    }

    public int[] getExpertiseHistory(int index) {
        return index < 0 || index >= mExpertiseHistory.length ? null : mExpertiseHistory[index];
    }

    public int getWinStreak(int index) {
        return index < 0 || index >= mWinStreak.length ? 0 : mWinStreak[index];
    }

    public int getBestWinStreak(int index) {
        return index < 0 || index >= mBestWinStreak.length ? 0 : mBestWinStreak[index];
    }

    /**
     * The won count must already be incremented, since the average divides by it. Example:
     * average 100.0 over 2 wins plus 130 seconds gives (200 + 130) / 3 = 110.0.
     */
    private void recordVictoryTime(int index, double seconds) {
        // Multiplying by the previous win count turns the old mean back into a total before the
        // new time is added.
        mAverageGameTime[index] *= mNumWonGames[index] - 1;
        mAverageGameTime[index] += seconds;
        mAverageGameTime[index] /= mNumWonGames[index];
        // A won count of 1 seeds the best time, because the initial 0.0 would never be beaten
        // by a positive time.
        if (seconds < mBestGameTime[index] || mNumWonGames[index] == 1) {
            mBestGameTime[index] = seconds;
        }

        // Shifts every entry one slot toward the front, dropping the oldest, so the newest goes in
        // the last slot; the 51st win pushes out the first.
        for (int i = 0; i < mGameTimeHistory[index].length - 1; ++i) {
            mGameTimeHistory[index][i] = mGameTimeHistory[index][i + 1];
        }
        mGameTimeHistory[index][mGameTimeHistory[index].length -1] = seconds;
    }

    public void addWin(int index, int deltaScore, double seconds, int expertise) {
        if (index < 0 || index >= mNumPlayedGames.length) {
            return;
        }

        ++mNumPlayedGames[index];

        // The old win count scales the mean back to a total, and the count is incremented before
        // dividing: mean 4.0 over 1 win plus lead 10 gives (4 + 10) / 2 = 7.0.
        mAverageWinLead[index] *= mNumWonGames[index];
        ++mNumWonGames[index];
        mAverageWinLead[index] += deltaScore;
        mAverageWinLead[index] /= mNumWonGames[index];
        if (deltaScore > mBestWinLead[index]) {
            mBestWinLead[index] = deltaScore;
        }
        // Must run after the won count is incremented, because recordVictoryTime divides by it and
        // treats a count of 1 as the first win.
        recordVictoryTime(index, seconds);

        ++mWinStreak[index];
        if (mWinStreak[index] > mBestWinStreak[index]) {
            mBestWinStreak[index] = mWinStreak[index];
        }

        recordScore(index, deltaScore);
        recordExpertise(index, expertise);
    }

    /**
     * Same flow as addWin without time statistics; deltaScore feeds the loss-lead mean, the
     * lowest-delta record and the score history.
     */
    public void addLoss(int index, int deltaScore, int expertise) {
        if (index < 0 || index >= mNumPlayedGames.length) {
            return;
        }

        ++mNumPlayedGames[index];

        mAverageLossLead[index] *= mNumLostGames[index];
        ++mNumLostGames[index];
        mAverageLossLead[index] += deltaScore;
        mAverageLossLead[index] /= mNumLostGames[index];
        if (deltaScore < mWorstLossLead[index]) {
            mWorstLossLead[index] = deltaScore;
        }

        // A loss ends the current win streak but leaves the best streak untouched.
        mWinStreak[index] = 0;
        recordScore(index, deltaScore);
        recordExpertise(index, expertise);
    }

    /**
     * Won and lost counts stay unchanged, so the draw count derived from them rises; 0 is logged
     * as the score delta.
     */
    public void addDraw(int index, int expertise) {
        if (index < 0 || index >= mNumPlayedGames.length) {
            return;
        }

        ++mNumPlayedGames[index];
        mWinStreak[index] = 0;
        recordScore(index, 0);
        recordExpertise(index, expertise);
    }

    /**
     * Only called after the public caller has checked the index, so no bounds check is repeated;
     * uses the same 50-slot shift as the time history.
     */
    private void recordScore(int index, int deltaScore) {
        for (int i = 0; i < mScoreHistory[index].length - 1; ++i) {
            mScoreHistory[index][i] = mScoreHistory[index][i + 1];
        }
        mScoreHistory[index][mScoreHistory[index].length -1] = deltaScore;
    }

    private void recordExpertise(int index, int expertise) {
        for (int i = 0; i < mExpertiseHistory[index].length - 1; ++i) {
            mExpertiseHistory[index][i] = mExpertiseHistory[index][i + 1];
        }
        mExpertiseHistory[index][mExpertiseHistory[index].length -1] = expertise;
    }

    /**
     * Must be called separately from addWin, addLoss and addDraw; a game with hints ends the
     * streak, one without extends it.
     */
    public void recordHintsInfo(int index, boolean playedWithHints) {
        if (index < 0 || index >= mNoHintsStreak.length) {
            return;
        }
        if (playedWithHints) {
            mNoHintsStreak[index] = 0;
        } else {
            ++mNoHintsStreak[index];
        }
    }

    public int getNoHintsStreak(int index) {
        return index < 0 || index >= mNoHintsStreak.length ? 0 : mNoHintsStreak[index];
    }

    public double getWinPercentage(int index) {
        if (index < 0 || index >= mNumPlayedGames.length) {
            return 0.0;
        }
        // Converting to double keeps the division from truncating: 3 wins of 8 games gives 37.5,
        // and zero games gives 0.0 instead of dividing by zero.
        double numGames = mNumPlayedGames[index];
        return numGames > 0.0 ? 100.0 * mNumWonGames[index] / numGames : 0.0;
    }

    public double getDrawPercentage(int index) {
        if (index < 0 || index >= mNumPlayedGames.length) {
            return 0.0;
        }
        double numGames = mNumPlayedGames[index];
        // Since draws are what remains after wins and losses, the win, draw and loss percentages
        // together cover all played games.
        return numGames > 0.0 ? 100.0 * getNumDraws(index) / numGames : 0.0;
    }

    public double getLossPercentage(int index) {
        if (index < 0 || index >= mNumPlayedGames.length) {
            return 0.0;
        }
        double numGames = mNumPlayedGames[index];
        return numGames > 0.0 ? 100.0 * mNumLostGames[index] / numGames : 0.0;
    }

    public int getNumTournamentsPlayed(int index) {
        return (index < 0 || index >= mTournamentsPlayed.length) ? 0 : mTournamentsPlayed[index];
    }

    public int getNumTournamentsWon(int index) {
        return (index < 0 || index >= mTournamentsWon.length) ? 0 : mTournamentsWon[index];
    }

    public double getAverageTournamentPlace(int index) {
        return index < 0 || index >= mAverageTournamentPlace.length ? 0.0 : mAverageTournamentPlace[index];
    }

    public void recordTournamentResult(int index, int place) {
        if (index < 0 || index >= mTournamentsPlayed.length) {
            return;
        }
        // Here the count rises after the place is added: mean 2.0 over 2 tournaments plus place 5
        // gives (4 + 5) / 3 = 3.0.
        mAverageTournamentPlace[index] *= mTournamentsPlayed[index];
        mAverageTournamentPlace[index] += place;
        ++mTournamentsPlayed[index];
        mAverageTournamentPlace[index] /= mTournamentsPlayed[index];
        // Only place 1 counts as a tournament win.
        if (place == 1) {
            ++mTournamentsWon[index];
        }
    }

    public double getTournamentPercentage(int index) {
        if (index < 0 || index >= mTournamentsPlayed.length) {
            return 0.0;
        }
        double numTournaments = mTournamentsPlayed[index];
        return numTournaments > 0.0 ? 100.0 * mTournamentsWon[index] / numTournaments : 0.0;
    }
}
