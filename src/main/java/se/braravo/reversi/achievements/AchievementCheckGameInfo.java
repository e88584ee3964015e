/*
 * Bundles the finished game's state, freshly loaded statistics, both player indices and the AI
 * difficulty, so that each per-game achievement check gets one argument.
 */
package se.braravo.reversi.achievements;

import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.GameStatistics;

public class AchievementCheckGameInfo {
	public GameState mGameState;
	public GameStatistics mGameStats;
	public int aiPlayerIndex;
	public int humanPlayerIndex;
	public int mDifficultyLevel;
}
