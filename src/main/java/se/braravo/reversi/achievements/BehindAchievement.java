/*
 * Earned when the game's outcome matches the victory flag and the human's recorded maximum score
 * behind is at most the given difference.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class BehindAchievement extends AbstractAchievement {
	private int mMinDifference;
	private boolean mVictory;
	
	public BehindAchievement(int id, String name, String description, boolean victory, int minDifference) {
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
		if (isVictory(info) == mVictory) {
			// The comparison is <=, the reverse of the ahead check, so the configured value acts
			// as an upper bound.
			return (info.mGameState.getPlayerInfo(info.humanPlayerIndex).getMaxScoreBehind() <= mMinDifference);
		}
		return false;
	}

}
