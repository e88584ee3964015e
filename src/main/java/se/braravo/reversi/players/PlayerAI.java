/*
 * Move choice shared by the computer players. sortActions ranks the candidate moves, and
 * selectAction draws one of the top three with weights set by difficulty level, so lower levels
 * more often play the second or third best.
 */
package se.braravo.reversi.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameActionComparator;

public abstract class PlayerAI extends Player {
	
	private GameActionComparator mComparator  = new GameActionComparator();
	/**
	 * One row per level 0 to 2; the constructor lowers any level above 2 to 2.
	 */
	private double [][]          mFrequencies = { { 0.73, 0.17, 0.10 }, { 0.83, 0.11, 0.06 }, { 0.93, 0.04, 0.03 } };
	private int                  mLevel       = 0;
	private Random               mRandom      = new Random();
	
	public PlayerAI(PlayerInfo info, PlayerProfile profile) {
		super(info, profile);
		
		mLevel = info.getDifficultyLevel();
		if (mLevel > 2) {
			mLevel = 2;
		}
	}

	
	public void sortActions(ArrayList<GameAction> actions) {
		// The stable sort keeps the shuffled order among actions the comparator ranks equal, so
		// ties are broken at random.
		Collections.shuffle(actions);
		Collections.sort(actions, mComparator);
	}
	
	
	/**
	 * Returns null for an empty list.
	 */
	public GameAction selectAction(ArrayList<GameAction> actions, boolean preferCorner) {
		GameAction action = null;
		int index = 0;
		
		/*
		 * Chance of picking the best, second and third action per level
		 * ============
		 * Level 0: 73% : 17% : 10%
		 * Level 1: 83% : 11% :  6%
		 * Level 2: 93% :  4% :  3%
		 */
		
		if (actions.size() > 0) {
			// Weights are renormalised over the available actions. For example, with two actions
			// at level 0 the total is 0.90, and r below 0.73 picks index 0, otherwise index 1.
			int num = Math.min(mFrequencies[mLevel].length, actions.size());
			double total = 0.0;
			
			for (int i=0; i<num; i++) {
				total += mFrequencies[mLevel][i];
			}
			
			double r = mRandom.nextDouble() * total;
			
			for (int i=0; i<3 && i<actions.size(); i++) {
				r -= mFrequencies[mLevel][i];
				
				if (r < 0.0) {
					index = i;
					break;
				}
			}
			
			// With preferCorner set, a best action on a corner is taken whatever the draw.
			if (index != 0 && preferCorner == true && actions.get(0).isCorner() == true) {
				index = 0;
			}
						
			action = actions.get(index);
		}
		
		return action;
	}


	public int getLevel() {
		return mLevel;
	}
}
