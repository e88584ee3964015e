/*
 * Earned by winning a game against an AI whose player type equals the configured type; the
 * tournament and count checks always return false.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class BeatPlayerAchievement extends AbstractAchievement {
	private int mPlayerType;

	public BeatPlayerAchievement(int id, String name, String description, int playerType) {
		super(id, name, description);
		mPlayerType = playerType;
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
		if (isVictory(info)) {
			// The type is read from the AI player's info, not the human's.
			return (info.mGameState.getPlayerInfo(info.aiPlayerIndex).getType() == mPlayerType);
		}
		return false;
	}
}
