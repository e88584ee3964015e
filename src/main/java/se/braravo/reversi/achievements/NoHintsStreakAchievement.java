package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class NoHintsStreakAchievement extends AbstractAchievement {
	private int mMinStreak;
	private int mExpertise;
	
	public NoHintsStreakAchievement(int id, String name, String description, int expertise, int minStreak) {
		super(id, name, description);
		
		mExpertise = expertise;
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
		// Needs the current game won, both the win streak and the no-hints streak at least
		// mMinStreak, and each of the last mMinStreak expertise entries equal to mExpertise.
		if (isVictory(info)) {
			if (info.mGameStats.getWinStreak(info.mDifficultyLevel) >= mMinStreak) {
				if (info.mGameStats.getNoHintsStreak(info.mDifficultyLevel) >= mMinStreak) {
					int[] expertiseHistory = info.mGameStats.getExpertiseHistory(info.mDifficultyLevel);
					for (int i = 1; i <= mMinStreak; i++) {
						if (expertiseHistory[expertiseHistory.length - i] != mExpertise) {
							return false;
						}
					}
					return true;
				}
			}
		}
		return false;
	}
}
