/*
 * Per-game statistics, each kept as a two-slot array with one slot per player.
 */
package se.braravo.reversi.game;

public class StoredScores {

	public int []numDiscs  = { 0, 0 };
	public int []flips     = { 0, 0 };
	public int []maxSim    = { 0, 0 };
	public int []maxAhead  = { 0, 0 };
	public int []maxBehind = { 0, 0 };
}
