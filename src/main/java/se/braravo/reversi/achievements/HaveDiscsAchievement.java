/*
 * Earned when the outcome matches the victory flag and the human finishes the game with exactly
 * the configured number of discs.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

public class HaveDiscsAchievement extends AbstractAchievement {
	private boolean mVictory;
	private int mNumDiscs;
	
	public HaveDiscsAchievement(int id, String name, String description, boolean victory, int numDiscs) {
		super(id, name, description);

		mVictory = victory;
		mNumDiscs = numDiscs;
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
			// This is an equality test, not a threshold, so even one disc more or fewer than the
			// target fails.
			return (info.mGameState.getPlayerInfo(info.humanPlayerIndex).getNumDiscs() == mNumDiscs);
		}
		return false;
	}

}
