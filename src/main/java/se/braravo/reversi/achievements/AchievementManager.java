/*
 * Holds the registered achievements in order, evaluates them after a game or a tournament, and
 * stores their statuses in a private app file. Each check skips an achievement already earned at
 * or above the current difficulty and tests the rest. It marks newly earned ones and adds them to
 * the caller's AchievementList, counting every earned one along the way. Completion achievements
 * are set aside and tested last against that count. Saving writes the statuses in list order, and
 * loading assigns them back by position, so achievements must be added in the same order before
 * loadAchievementCompletion is called.
 */
package se.braravo.reversi.achievements;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.GameStatistics;
import se.braravo.reversi.game.ReversiTournament;

public class AchievementManager {
	private static final String ACHIEVEMENT_COMPLETION_FILE = "reversi_achievement_completion";

	private Vector<AbstractAchievement> mAchievements = new Vector<AbstractAchievement>();
	private Context mContext = null;
	
	public AchievementManager(Context context) {
		mContext = context;
	}
	
	public void addAchievement(AbstractAchievement achievement) {
		mAchievements.add(achievement);
	}
	
	public int getNumAchievements() {
		return mAchievements.size();
	}
	
	public AbstractAchievement getAchievement(int index) {
		if (index >= 0 && index < mAchievements.size()) {
			return mAchievements.get(index);
		}
		return null;
	}
	
	public void checkCompletion(GameState gameState, int aiPlayerIndex, AchievementList completed) {
		AchievementCheckGameInfo checkInfo = new AchievementCheckGameInfo();
		checkInfo.mGameState = gameState;
		// Statistics are loaded from storage on every check rather than passed in by the caller.
		checkInfo.mGameStats = GameStatistics.load(mContext);
		checkInfo.aiPlayerIndex = aiPlayerIndex;
		// The human gets the other index of 0 and 1; any AI index other than 0 gives the human
		// index 0.
		checkInfo.humanPlayerIndex = aiPlayerIndex == 0 ? 1 : 0;
		// The AI's difficulty is the level tested against and stored on anything earned here.
		checkInfo.mDifficultyLevel = gameState.getPlayerInfo(aiPlayerIndex).getDifficultyLevel();
		

		int numEarned = 0;
		ArrayList<AbstractAchievement> specials = new ArrayList<AbstractAchievement>();
		for (AbstractAchievement achievement : mAchievements) {
			// An achievement earned at a lower level is tested again at a higher one; unearned
			// ones sit at -1 and so pass for any difficulty of 0 or more. Example: earned at 1,
			// game at 2, so it is retested and re-marked at 2.
			if (achievement.getEarnedLevel() < checkInfo.mDifficultyLevel) {
				// Completion achievements wait until numEarned is final, since their result
				// depends on it.
				if (achievement instanceof CompletionAchievement) {
					specials.add(achievement);
				}
				else {
					if (achievement.checkCompletion(checkInfo)) {
						achievement.setCompleted(checkInfo.mDifficultyLevel);
						completed.add(achievement);
						numEarned++;
					}
				}
			}
			else {
				// Already earned at this level or higher, so it counts without being retested;
				// completion achievements earned here are counted too.
				numEarned++;
			}
		}
		
		checkSpecials(specials, completed, numEarned, checkInfo.mDifficultyLevel);
	}

	/**
	 * Same flow as the per-game check, but it uses the tournament's difficulty and the tournament
	 * overload.
	 */
	public void checkCompletion(ReversiTournament tournament, AchievementList completed) {
		int difficultyLevel = tournament.getDifficultyLevel();
		
		ArrayList<AbstractAchievement> specials = new ArrayList<AbstractAchievement>();

		int numEarned = 0;
		for (AbstractAchievement achievement : mAchievements) {
			if (achievement.getEarnedLevel() < difficultyLevel) {
				if (achievement instanceof CompletionAchievement) {
					specials.add(achievement);
				}
				else {
					if (achievement.checkCompletion(tournament)) {
						achievement.setCompleted(difficultyLevel);
						completed.add(achievement);
						numEarned++;
					}
				}
			}
			else {
				numEarned++;
			}
		}
		
		checkSpecials(specials, completed, numEarned, difficultyLevel);
	}
	
	// Completion achievements depend on how many other achievements have been earned
	private void checkSpecials(ArrayList<AbstractAchievement> specials, AchievementList completed, int numEarned, int difficultyLevel) {
		// numEarned is not raised as completion achievements succeed, so one earned here never
		// counts toward another in the same pass.
		for (AbstractAchievement achievement : specials) {
			if (achievement instanceof CompletionAchievement) {
				if (achievement.checkCompletion(numEarned)) {
					achievement.setCompleted(difficultyLevel);
					completed.add(achievement);
				}
			}
		}
	}
	
	public void loadAchievementCompletion() {
		FileInputStream fis = null;
		try {
			// If the file is missing or cannot be opened, fis stays null and every status keeps
			// its constructed value.
			fis = mContext.openFileInput(ACHIEVEMENT_COMPLETION_FILE);
		} catch (Exception e) {}

		if (fis != null) {
			try {
				int i = 0;
				ObjectInputStream ois = null;
				try {
					ois = new ObjectInputStream(fis);
					AchievementStatus status = null;
					// Reads until the null marker written by save; statuses beyond the list size
					// are read but dropped. A read or cast error ends the loop and keeps whatever
					// was assigned so far.
					do {
						status = (AchievementStatus)ois.readObject();
						if (status != null) {
							if (i < mAchievements.size()) {
								AbstractAchievement achievement = mAchievements.get(i);
								// The status is matched by position in the list, not by its mId.
								achievement.setAchievementStatus(status);
								i++;
							}
						}
					} while (status != null);
				} catch (Exception e) {
				} finally {
					if (ois != null) {
						ois.close();
					}
				}

			} catch (Exception e) {
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}
	
	public void saveAchievementCompletion() {
		FileOutputStream fos = null;
		try { 
			// MODE_PRIVATE replaces any existing contents of the file.
			fos = mContext.openFileOutput(ACHIEVEMENT_COMPLETION_FILE, Context.MODE_PRIVATE);
		} catch (Exception e) {
		}

		if (fos != null) {
			try {
				ObjectOutputStream oos = null;
				try {
					oos = new ObjectOutputStream(fos);
					for (int i = 0; i < mAchievements.size(); i++) {
						AbstractAchievement achievement = mAchievements.get(i);
						oos.writeObject(achievement.getAchievementStatus());
					}
					// The trailing null is the end marker that the load loop stops on.
					oos.writeObject(null);
				} catch (Exception e) {
				} finally {
					if (oos != null) {
						oos.close();
					}
				}
			} catch (Exception e) {
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}	

}
