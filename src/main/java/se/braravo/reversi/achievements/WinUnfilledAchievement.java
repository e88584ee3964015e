package se.braravo.reversi.achievements;

import se.braravo.reversi.game.ReversiTournament;

/** Win before the board is filled, optionally leaving the opponent without discs */
public class WinUnfilledAchievement extends AbstractAchievement {
	private boolean mOpponentNoDiscs ;

	/** Constructor */
	public WinUnfilledAchievement(int id, String title, String description, boolean noDiscs) {
		super (id, title, description) ;
		mOpponentNoDiscs = noDiscs ;
	}

	/** Check if achievement was complete */
	public boolean checkCompletion(AchievementCheckGameInfo info) {
		if (isVictory(info)) {
			int discs = info.mGameState.getNumDiscs(0) +
						info.mGameState.getNumDiscs(1) ;
			int size = info.mGameState.mBoard.getSideLength() ;
			// A side of 8 gives 64 positions. A disc total below that means at least one square
			// was still empty.
			int size2 = size*size ;
			if (mOpponentNoDiscs) {
				// Here the AI player must hold zero discs and the board must still have an empty
				// square.
				if (info.mGameState.getNumDiscs(info.aiPlayerIndex) == 0) {
					return (discs < size2) ;
				}
				else {
					return false ;
				}
			}
			else {
				return (discs < size2) ;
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
