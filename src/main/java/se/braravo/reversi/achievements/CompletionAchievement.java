/*
 * Earned once the count of achievements treated as earned reaches a threshold; the manager tests
 * it only after all per-game or tournament checks are done.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class CompletionAchievement extends AbstractAchievement {
	private int mNumAchievements;

	public CompletionAchievement(int id, String name, String description, int numAchievements) {
		super(id, name, description);
		
		mNumAchievements = numAchievements;
	}
	
	@Override
	public boolean checkCompletion(ReversiTournament tournament) {
		return false;
	}

	@Override
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		return false;
	}
	
	@Override
	public boolean checkCompletion(int numCompleted) {
		// Example: threshold 10 with 10 counted gives true, and 9 gives false.
		return numCompleted >= mNumAchievements;
	}


}
