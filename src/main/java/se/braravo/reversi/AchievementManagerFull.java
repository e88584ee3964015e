/*
 * Builds the fixed list of sixty achievements from two parallel string arrays of names and
 * descriptions, then restores saved completion. Entry i of each array belongs to the achievement
 * whose id is i+1. The trailing constructor arguments give each achievement its numbers and flags.
 * The constructor registers the achievements first and only then calls the base class's
 * loadAchievementCompletion.
 */
package se.braravo.reversi;

import android.content.Context;

import se.braravo.reversi.achievements.AchievementManager;
import se.braravo.reversi.achievements.AheadAchievement;
import se.braravo.reversi.achievements.BeatPlayerAchievement;
import se.braravo.reversi.achievements.BehindAchievement;
import se.braravo.reversi.achievements.BoardAntiPatternAchievement;
import se.braravo.reversi.achievements.BoardPatternAchievement;
import se.braravo.reversi.achievements.CompletionAchievement;
import se.braravo.reversi.achievements.EvenStreakAchievement;
import se.braravo.reversi.achievements.HaveDiscsAchievement;
import se.braravo.reversi.achievements.LooseNoDiscsAchievement;
import se.braravo.reversi.achievements.MultiFlipAchievement;
import se.braravo.reversi.achievements.NoHintsStreakAchievement;
import se.braravo.reversi.achievements.PlayTournamentAchievement;
import se.braravo.reversi.achievements.TotalFlipsAchievement;
import se.braravo.reversi.achievements.WinByAchievement;
import se.braravo.reversi.achievements.WinOnTimeAchievement;
import se.braravo.reversi.achievements.WinStreakAchievement;
import se.braravo.reversi.achievements.WinStreakLeadAchievement;
import se.braravo.reversi.achievements.WinStreakTimeAchievement;
import se.braravo.reversi.achievements.WinTournamentAchievement;
import se.braravo.reversi.achievements.WinUnfilledAchievement;

public class AchievementManagerFull extends AchievementManager
{
	public AchievementManagerFull(Context applicationContext)
	{
		super(applicationContext);
		
		addAchievements(applicationContext);
		loadAchievementCompletion();
	}
	
	/**
	 * Adds nothing if either array has fewer than 60 entries, so a shorter resource array leaves
	 * the manager empty instead of failing with an index error.
	 */
	private void addAchievements(Context context)
	{
		final String[] names = context.getResources().getStringArray(R.array.achievement_names);
		final String[] descriptions = context.getResources().getStringArray(R.array.achievement_descriptions);
		
		if(names.length < 60 || descriptions.length < 60)
		{
			return;
		}
		
		// The last argument runs from 1 to 8 here, and the series goes on with 9 to 12 at ids 26
		// to 29.
		addAchievement(new BeatPlayerAchievement(1, names[0], descriptions[0], 1));
		addAchievement(new BeatPlayerAchievement(2, names[1], descriptions[1], 2));
		addAchievement(new BeatPlayerAchievement(3, names[2], descriptions[2], 3));
		addAchievement(new BeatPlayerAchievement(4, names[3], descriptions[3], 4));
		addAchievement(new BeatPlayerAchievement(5, names[4], descriptions[4], 5));
		addAchievement(new BeatPlayerAchievement(6, names[5], descriptions[5], 6));
		addAchievement(new BeatPlayerAchievement(7, names[6], descriptions[6], 7));
		addAchievement(new BeatPlayerAchievement(8, names[7], descriptions[7], 8));
		addAchievement(new PlayTournamentAchievement(9, names[8], descriptions[8]));
		// These pass false. Id 57 reuses 6 with true, so it is a separate achievement from id 30
		// even though the number matches.
		addAchievement(new WinTournamentAchievement(10, names[9], descriptions[9], 4, false));
		addAchievement(new WinTournamentAchievement(11, names[10], descriptions[10], 5, false));
		// Times are in seconds: 3*60 is 180, 4*60 at ids 38 and 39 is 240, and 2.5*60 at id 47 is
		// the double 150.0.
		addAchievement(new WinOnTimeAchievement(12, names[11], descriptions[11], 3*60, 1));
		addAchievement(new WinOnTimeAchievement(13, names[12],descriptions[12],  3*60, 2));
		addAchievement(new WinStreakAchievement(14, names[13], descriptions[13], 5));
		// Margins of 20, 30, 40, 50 and 60 all pass false, and only id 33 passes true with 1.
		addAchievement(new WinByAchievement(15, names[14], descriptions[14], 20, false));
		addAchievement(new WinByAchievement(16, names[15], descriptions[15], 30, false));
		// Pattern entries pass true here, and false at ids 41 (Sides) and 50 (Corners). Diagonals
		// appears only with true.
		addAchievement(new BoardPatternAchievement(17, names[16], descriptions[16], true, BoardPatternAchievement.Pattern.Corners));
		addAchievement(new WinUnfilledAchievement(18, names[17], descriptions[17], false));
		addAchievement(new LooseNoDiscsAchievement(19, names[18], descriptions[18]));
		addAchievement(new BoardPatternAchievement(20, names[19], descriptions[19], true, BoardPatternAchievement.Pattern.Diagonals));
		addAchievement(new MultiFlipAchievement(21, names[20], descriptions[20], 5));
		// These values are negative (-20 here, -30 at id 44), unlike the positive 30 given to
		// AheadAchievement at id 56.
		addAchievement(new BehindAchievement(22, names[21], descriptions[21], true, -20));
		addAchievement(new WinByAchievement(23, names[22], descriptions[22], 40, false));
		addAchievement(new WinStreakAchievement(24, names[23], descriptions[23], 10));
		addAchievement(new EvenStreakAchievement(25, names[24], descriptions[24], 1));
		addAchievement(new BeatPlayerAchievement(26, names[25], descriptions[25], 9));
		addAchievement(new BeatPlayerAchievement(27, names[26], descriptions[26], 10));
		addAchievement(new BeatPlayerAchievement(28, names[27], descriptions[27], 11));
		addAchievement(new BeatPlayerAchievement(29, names[28], descriptions[28], 12));
		addAchievement(new WinTournamentAchievement(30, names[29], descriptions[29], 6, false));
		addAchievement(new WinTournamentAchievement(31, names[30], descriptions[30], 7, false));
		addAchievement(new BoardPatternAchievement(32, names[31], descriptions[31], true, BoardPatternAchievement.Pattern.Sides));
		addAchievement(new WinByAchievement(33, names[32], descriptions[32], 1, true));
		addAchievement(new WinByAchievement(34, names[33], descriptions[33], 50, false));
		addAchievement(new WinByAchievement(35, names[34], descriptions[34], 60, false));
		// Every anti-pattern entry passes true: Diagonals here, Sides at id 52 and Corners at id
		// 59.
		addAchievement(new BoardAntiPatternAchievement(36, names[35], descriptions[35], true, BoardAntiPatternAchievement.Pattern.Diagonals));
		// Id 37 passes false with 1, while id 45 passes true with 64.
		addAchievement(new HaveDiscsAchievement(37, names[36], descriptions[36], false, 1));
		addAchievement(new WinOnTimeAchievement(38, names[37], descriptions[37], 4*60, 3));
		addAchievement(new WinOnTimeAchievement(39, names[38], descriptions[38], 4*60, 4));
		addAchievement(new WinStreakAchievement(40, names[39], descriptions[39], 20));
		addAchievement(new BoardPatternAchievement(41, names[40], descriptions[40], false, BoardPatternAchievement.Pattern.Sides));
		addAchievement(new MultiFlipAchievement(42, names[41], descriptions[41], 10));
		addAchievement(new MultiFlipAchievement(43, names[42], descriptions[42], 15));
		addAchievement(new BehindAchievement(44, names[43], descriptions[43], true, -30));
		addAchievement(new HaveDiscsAchievement(45, names[44], descriptions[44], true, 64));
		addAchievement(new WinStreakAchievement(46, names[45], descriptions[45], 50));
		addAchievement(new WinStreakTimeAchievement(47, names[46], descriptions[46], 5, 2.5*60));
		addAchievement(new WinStreakLeadAchievement(48, names[47], descriptions[47], 5, 30));
		addAchievement(new EvenStreakAchievement(49, names[48], descriptions[48], 5));
		addAchievement(new BoardPatternAchievement(50, names[49], descriptions[49], false, BoardPatternAchievement.Pattern.Corners));
		addAchievement(new WinUnfilledAchievement(51, names[50], descriptions[50], true));
		addAchievement(new BoardAntiPatternAchievement(52, names[51], descriptions[51], true, BoardAntiPatternAchievement.Pattern.Sides));
		// The thresholds rise in steps of 15: 115, 130 and 145.
		addAchievement(new TotalFlipsAchievement(53, names[52], descriptions[52], 115));
		addAchievement(new TotalFlipsAchievement(54, names[53], descriptions[53], 130));
		addAchievement(new TotalFlipsAchievement(55, names[54], descriptions[54], 145));
		addAchievement(new AheadAchievement(56, names[55], descriptions[55], false, 30));
		addAchievement(new WinTournamentAchievement(57, names[56], descriptions[56], 6, true));
		addAchievement(new NoHintsStreakAchievement(58, names[57], descriptions[57], 3, 5));
		addAchievement(new BoardAntiPatternAchievement(59, names[58], descriptions[58], true, BoardAntiPatternAchievement.Pattern.Corners));
		// The 59 equals the number of achievements registered above, so adding one means raising
		// this value, the 60 checks at the top and both resource arrays together.
		addAchievement(new CompletionAchievement(60, names[59], descriptions[59], 59));//All achievements (except completion) completed
	}
}
