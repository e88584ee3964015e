/*
 * Scores a single board cell from its index and owning player.
 */
package se.braravo.reversi.ai;

public interface AIPositionRule {
	public double apply(int index, int owner) ;
	public void setPlayerNumber(int player) ;
}
