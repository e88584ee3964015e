package se.braravo.reversi.ai;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import se.braravo.reversi.game.GameBoard;

/**
 * The end-game score on a full board, for the player the AI is thinking for.
 */
public class BasicScoreCalculatorTest
{
	@Test
	public void fullBoardScoresDiscDifferenceForThinkingPlayer()
	{
		GameBoard board = new GameBoard();
		for (int i = 0; i < 64; i++)
			board.put(i % 8, i / 8, i < 24 ? 1 : 2);

		// As the AI players build it: the player number is still 0 at construction, and the rule
		// set gets the real player before each search.
		AIRuleSet rules = new AIRuleSet(0);
		rules.addRule(new DiscScore(0));
		BasicScoreCalculator calculator = new BasicScoreCalculator(0, rules);

		rules.setPlayer(2);
		assertEquals(40 - 24, calculator.getScore(board), 0.0);
		rules.setPlayer(1);
		assertEquals(24 - 40, calculator.getScore(board), 0.0);
	}
}
