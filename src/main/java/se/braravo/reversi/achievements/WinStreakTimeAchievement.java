package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

/** Win a number of games in a row, each within a time limit */
public class WinStreakTimeAchievement extends AbstractAchievement {
	private int mMinStreak ;
	private double mMaxTime ;

	/** Constructor */
	public WinStreakTimeAchievement(int id, String title, String description, int streak, double time) {
		super (id, title, description) ;
		mMinStreak = streak ;
		mMaxTime = time ;
	}

	/** Check if achievement was complete */
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		// Check victory & streak
		if (!isVictory(info) ||
			 info.mGameStats.getWinStreak(info.mDifficultyLevel) < mMinStreak) {
			return false ;
		}

		// Check game times
		double[] history = info.mGameStats.getGameTimeHistory(info.mDifficultyLevel) ;
		// Reads the last mMinStreak game times. For a history of length 10 and a streak of 3 that
		// is indices 9, 8 and 7. A time equal to mMaxTime still passes.
		for (int i = 1 ; i <= mMinStreak ; i++) {
			if (history[history.length-i] > mMaxTime) {
				return false ;
			}
		}

		return true ;
	}

	/** Not valid here */
	public boolean checkCompletion(int numEarned) {
		return false ;
	}

	/** Check tournament completion */
	public boolean checkCompletion(ReversiTournament tournament) {
		return false ;
	}
}
