package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

/** Win a number of games in a row, each with a minimum lead */
public class WinStreakLeadAchievement extends AbstractAchievement {
	private int mMinStreak, mMinLead ;

	/** Constructor */
	public WinStreakLeadAchievement(int id, String title, String description, int streak, int lead) {
		super (id, title, description) ;
		mMinStreak = streak ;
		mMinLead = lead ;
	}

	/** Check if achievement was complete */
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		// Check victory & streak
		if (!isVictory(info) ||
			 info.mGameStats.getWinStreak(info.mDifficultyLevel) < mMinStreak) {
			// The streak check runs before the history is read.
			return false ;
		}

		// Check score
		int[] scoreHistory = info.mGameStats.getScoreHistory(info.mDifficultyLevel) ;
		// Reads the last mMinStreak scores, newest at the end. For example, a streak of 3 checks
		// the final three entries, and each must reach mMinLead.
		for (int i = 1 ; i <= mMinStreak ; i++) {
			if (scoreHistory[scoreHistory.length-i] < mMinLead) {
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
