/*
 * Records one loss and two wins at difficulty 1, and checks that all three count as played while
 * the best and average times come from the wins alone.
 */
package se.braravo.reversi.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The statistics the score screen shows for a difficulty.
 */
public class GameStatisticsTest
{
	@Test
	public void victoryTimesCountOnlyWonGames()
	{
		GameStatistics stats = new GameStatistics();
		stats.addLoss(1, -10, 2);
		stats.addWin(1, 12, 100, 2);
		stats.addWin(1, 6, 80, 2);
		assertEquals(3, stats.getNumPlayedGames(1));
		// The two wins took 100 and 80, so the best is 80 and the average is (100 + 80) / 2 = 90.
		assertEquals(80.0, stats.getBestGameTime(1), 0.001);
		assertEquals(90.0, stats.getAverageGameTime(1), 0.001);
	}
}
