package se.braravo.reversi.free;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tournament set-up screen keeps its size within what the unlocked opponents allow.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTourSizeTest
{
	@Test
	public void storedSizeTooLargeFallsBackToSizeThatFits()
	{
		// Six opponents stored, while a clean start unlocks three: four players at most.
		RuntimeEnvironment.getApplication().getSharedPreferences("reversi_createtour", 0).edit()
				.putInt("TournamentSizeIndex", 3).commit();
		AppHost host = AppHost.startToMenu();
		host.click(R.id.menuButton_play);
		host.click(R.id.play_buttonTournament);
		TextView size = host.mActivity.findViewById(R.id.createTour_tournamentSize);
		assertEquals("4", size.getText().toString());
		host.click(R.id.createTour_rightArrow);
		assertEquals("4", size.getText().toString());
	}
}
