/*
 * Earned when the last mMinStreak entries of the score history at this difficulty are all zero,
 * with no outcome check.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class EvenStreakAchievement extends AbstractAchievement {
	private int mMinStreak;
	
	public EvenStreakAchievement(int id, String name, String description, int minStreak) {
		super(id, name, description);
		mMinStreak = minStreak;
	}

	@Override
	public boolean checkCompletion(ReversiTournament tournament) {
		return false;
	}

	@Override
	public boolean checkCompletion(int numEarned) {
		return false;
	}
	
	@Override
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		int[] scoreHistory = info.mGameStats.getScoreHistory(info.mDifficultyLevel);
		// A history shorter than the streak fails outright, which also keeps the indexes in range.
		// Example: streak 3 with history [5,0,0,0] finds zeros in the last three entries and
		// returns true.
		if (mMinStreak <= scoreHistory.length) {
			for (int i = 1; i <= mMinStreak; i++) {
				if (scoreHistory[scoreHistory.length - i] != 0) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
