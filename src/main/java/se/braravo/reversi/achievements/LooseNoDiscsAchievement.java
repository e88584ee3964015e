/*
 * Earned by a game the human does not win in which the human ends with no discs on the board.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class LooseNoDiscsAchievement extends AbstractAchievement {

	public LooseNoDiscsAchievement(int id, String name, String description) {
		super(id, name, description);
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
		if (!isVictory(info)) {
			// The disc count comes from GameState by player index here, not from the player info
			// object.
			return info.mGameState.getNumDiscs(info.humanPlayerIndex) == 0;
		}
		return false;
	}
	
}
