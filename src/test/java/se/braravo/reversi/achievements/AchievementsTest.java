package se.braravo.reversi.achievements;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.braravo.reversi.AchievementManagerFull;
import se.braravo.reversi.PlayerManagerFull;
import se.braravo.reversi.game.GameOverHandler;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.PlayerProfile;

/**
 * The achievements awarded at game over, as ReversiDialogManager.onGameOver checks them.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest
{
	/** The opponent's info is built from its profile as the create-single dialog builds it. */
	@Test
	public void quickWinAgainstOpponentOfGivenExpertiseIsAwarded()
	{
		Context context = RuntimeEnvironment.getApplication();
		PlayerProfile profile = new PlayerManagerFull(context).getProfile(1);
		GameState state = new GameState();
		PlayerInfo human = new PlayerInfo("me");
		PlayerInfo ai = new PlayerInfo(profile.getName(), profile.getType(), profile.getExpertise());
		state.setPlayerInfo(human, 0);
		state.setPlayerInfo(ai, 1);
		human.setNumDiscs(40);
		ai.setNumDiscs(24);
		state.increaseTime(100);
		state.setGameOver();
		state.determineWinner();

		AchievementList awarded = GameOverHandler.checkAchievements(new AchievementManagerFull(context), state, null);
		// Achievement 12 (or 13) is a win within three minutes against an opponent of expertise 1 (or 2).
		int expected = profile.getExpertise() == 1 ? 12 : 13;
		boolean found = false;
		for (int i = 0; i < awarded.getNumAchievements(); i++)
			found |= awarded.get(i).getId() == expected;
		assertTrue(found);
	}
}
