package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

/** Win a tournament with a given number of players and hint setting */
public class WinTournamentAchievement extends AbstractAchievement {
	// Data
	private int mNumPlayers ;
	private boolean mNoHints ;

	/** Constructor */
	public WinTournamentAchievement(int id, String title, String description, int players, boolean noHints) {
		super (id, title, description) ;
		mNumPlayers = players ;
		mNoHints = noHints ;
	}

	@Override
	public boolean checkCompletion(ReversiTournament tournament) {

		// Check if complete
		if (!tournament.isFinished()) {
			return false ;
		}

		// Check winner (type 0 is the human player)
		if (tournament.getWinner() == null ||
			 tournament.getWinner().getType() != 0) {
			return false ;
		}

		// Check settings
		if (tournament.getNumPlayers() != mNumPlayers ||
			 mNoHints == tournament.getShowHints()) {
			return false ;
		}

		return true ;
	}

	@Override
	public boolean checkCompletion(int numEarned) {
		return false ;
	}

	@Override
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		// Only tournament results complete this achievement; a single game never does.
		return false ;
	}
}
