package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

/** win by X discs achievement type */
public class WinByAchievement extends AbstractAchievement {
	private int mLead ;
	private boolean mExactly ;

	/** Constructor */
	public WinByAchievement(int id, String title, String description, int diff, boolean exact) {
		super (id, title, description) ;
		mLead = diff ;
		mExactly = exact ;
	}

	/** Check if achievement was complete */
	public boolean checkCompletion(AchievementCheckGameInfo info) {

		// Check victory
		if (isVictory(info)) {

			// Check by how much
			int diff = info.mGameState.getPlayerInfo(info.humanPlayerIndex).getNumDiscs() -
						info.mGameState.getPlayerInfo(info.aiPlayerIndex).getNumDiscs();

			// Diff is human discs minus AI discs, e.g. 40 to 24 gives 16. In exact mode only a
			// lead equal to mLead counts. Otherwise any lead of at least mLead counts.
			if (mExactly) {
				return (diff == mLead);
			}
			else {
				return (diff >= mLead) ;
			}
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
