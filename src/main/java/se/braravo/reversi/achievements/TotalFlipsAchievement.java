/*
 * Earned when the flip count in the human's player info for this game reaches the minimum.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class TotalFlipsAchievement extends AbstractAchievement {
	private int mMinFlips;
	
	public TotalFlipsAchievement(int id, String name, String description, int minFlips) {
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
		// There is no outcome check, so any finished game qualifies once the count is reached.
		return (info.mGameState.getPlayerInfo(info.humanPlayerIndex).getFlips() >= mMinFlips);
	}
}
