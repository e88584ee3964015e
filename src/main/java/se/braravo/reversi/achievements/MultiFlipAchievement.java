/*
 * Earned when the most discs the human flipped with a single move in this game reaches the
 * minimum.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class MultiFlipAchievement extends AbstractAchievement {
	private int mMinFlips;
	
	public MultiFlipAchievement(int id, String name, String description, int minFlips) {
		super(id, name, description);
		
		mMinFlips = minFlips;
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
		// There is no outcome check, so a lost or drawn game counts as well.
		return (info.mGameState.getPlayerInfo(info.humanPlayerIndex).getMaxSimultaneousFlips() >= mMinFlips);
	}
}
