/*
 * Orders game actions by score, so standard Java sorting can rank candidate moves.
 */
package se.braravo.reversi.game;

import java.util.Comparator;

public class GameActionComparator implements Comparator<GameAction> {

	/* Sort actions by descending score */
	@Override
	public int compare(GameAction arg0, GameAction arg1) {
		// Swapping the arguments reverses Double.compare's ascending order, e.g. scores 2.0 and
		// 5.0 put 5.0 first.
		return Double.compare(arg1.getScore(), arg0.getScore());
	}

}
