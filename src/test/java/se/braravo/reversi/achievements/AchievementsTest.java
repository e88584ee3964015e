package se.braravo.reversi.achievements;

import static org.junit.Assert.assertFalse;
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
import se.braravo.reversi.game.ReversiSettings;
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
		GameState state = wonGame(profile, 100);

		AchievementList awarded = GameOverHandler.checkAchievements(new AchievementManagerFull(context), state, null);
		// Achievement 12 (or 13) is a win within three minutes against an opponent of expertise 1 (or 2).
		assertTrue(awards(awarded, profile.getExpertise() == 1 ? 12 : 13));
	}

	/** Five won games in a row, hints off, each recorded at game over as the dialog manager does. */
	@Test
	public void noHintsStreakAgainstOpponentsOfItsExpertiseIsAwarded()
	{
		Context context = RuntimeEnvironment.getApplication();
		PlayerManagerFull players = new PlayerManagerFull(context);
		players.loadProfileStats();
		AchievementManagerFull achievements = new AchievementManagerFull(context);
		ReversiSettings settings = new ReversiSettings();
		settings.setShowHints(false);
		PlayerProfile profile = players.getProfile(1);
		for (int type = 2; profile.getExpertise() != 3; type++)
			profile = players.getProfile(type);

		boolean found = false;
		for (int game = 0; game < 5; game++)
		{
			assertFalse("not before the fifth game", found);
			GameState state = wonGame(profile, 300);
			GameOverHandler.collectStatistics(context, state, players, settings);
			found = awards(GameOverHandler.checkAchievements(achievements, state, null), 58);
		}
		assertTrue(found);
	}

	/** A finished game that the human, as player 1, won 40 to 24 against the profile's AI. */
	private static GameState wonGame(PlayerProfile profile, double seconds)
	{
		GameState state = new GameState();
		PlayerInfo human = new PlayerInfo("me");
		PlayerInfo ai = new PlayerInfo(profile.getName(), profile.getType(), profile.getExpertise());
		state.setPlayerInfo(human, 0);
		state.setPlayerInfo(ai, 1);
		human.setNumDiscs(40);
		ai.setNumDiscs(24);
		state.increaseTime(seconds);
		state.setGameOver();
		state.determineWinner();
		return state;
	}

	private static boolean awards(AchievementList awarded, int id)
	{
		boolean found = false;
		for (int i = 0; i < awarded.getNumAchievements(); i++)
			found |= awarded.get(i).getId() == id;
		return found;
	}
}
