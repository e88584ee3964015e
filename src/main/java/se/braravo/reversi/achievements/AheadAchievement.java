/*
 * Earned when the game's outcome matches the victory flag and the human's largest lead during the
 * game reached at least the minimum difference.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class AheadAchievement extends AbstractAchievement {
	private int mMinDifference;
	private boolean mVictory;
	
	public AheadAchievement(int id, String name, String description, boolean victory, int minDifference) {
		super(id, name, description);
		
		mVictory = victory;
		mMinDifference = minDifference;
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
		// With mVictory false, only games the human did not win qualify, and a win then fails even
		// with a large lead.
		if (isVictory(info) == mVictory) {
			return (info.mGameState.getPlayerInfo(info.humanPlayerIndex).getMaxScoreAhead() >= mMinDifference);
		}
		return false;
	}

}
