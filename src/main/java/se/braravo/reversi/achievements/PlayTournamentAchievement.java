/*
 * Completes on every tournament the manager checks, as long as its earned level is below that
 * tournament's difficulty; the per-game and count checks never complete it.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class PlayTournamentAchievement extends AbstractAchievement {

	public PlayTournamentAchievement(int id, String name, String description) {
		super(id, name, description);
	}

	@Override
	public boolean checkCompletion(ReversiTournament tournament) {
		return true;
	}

	@Override
	public boolean checkCompletion(int numEarned) {
		return false;
	}
	
	@Override
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		return false;
	}

}
