package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

/** Win a number of games in a row */
public class WinStreakAchievement extends AbstractAchievement {
	private int mNumGames ;

	/** Constructor */
	public WinStreakAchievement(int id, String title, String description, int games) {
		super (id, title, description) ;
		mNumGames = games ;
	}

	/** Check if achievement was complete */
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		if (isVictory(info)) {
			// The streak is read for the current difficulty level only. Any streak of at least
			// mNumGames completes it, not only a streak of exactly that length.
			return (info.mGameStats.getWinStreak(info.mDifficultyLevel) >= mNumGames) ;
		}
		else {
			return false ;
		}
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
