package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;
import se.braravo.reversi.players.PlayerInfo;

/** Win against an opponent of a given expertise within a time limit */
public class WinOnTimeAchievement extends AbstractAchievement {
	// Data
	private double mMaxTime ;
	/**
	 * Compared with the AI opponent's expertise, not the human player's.
	 */
	private int mExpertise ;

	/** Constructor */
	public WinOnTimeAchievement(int id, String title, String description, double maxTime, int expertise) {
		super (id, title, description) ;
		mMaxTime = maxTime ;
		mExpertise = expertise ;
	}

	/** Check if achievement was complete */
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		// Check victory
		if (isVictory(info)) {
			// Get information
			PlayerInfo opponent = info.mGameState.getPlayerInfo(info.aiPlayerIndex) ;
			// The time limit is strict, so a game lasting exactly mMaxTime does not count. The
			// opponent's expertise must equal mExpertise.
			if (info.mGameState.getGameTime() < mMaxTime &&
				 opponent.getExpertise() == mExpertise) {
				return true ;
			}
			else {
				return false ;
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
