/*
 * Base for all achievements: it holds an id, a name, a description and a mutable AchievementStatus
 * that records the earned level and date. Subclasses implement three checkCompletion overloads:
 * one for a finished game, one for a tournament and one for a count of earned achievements. The
 * manager decides which overload to call and calls setCompleted on success.
 */
package se.braravo.reversi.achievements;

import java.util.Date;

import se.braravo.reversi.game.ReversiTournament;

public abstract class AbstractAchievement {
	private int mId;
	private String mName = "";
	private String mDescription = "";

	private AchievementStatus mStatus;
	
	public AbstractAchievement(int id, String name, String description) {
		mId = id;
		mName = name;
		mDescription = description;
		
		mStatus = new AchievementStatus(mId);
	}
	
	public int getId() {
		return mId;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getDescription() {
		return mDescription;
	}
	
	public boolean isCompleted() {
		// The status starts at level -1, so level 0 already counts as completed.
		return mStatus.mCompletedLevel >= 0;
	}
	
	public int getEarnedLevel() {
		return mStatus.mCompletedLevel;
	}
	
	public Date getEarnedDate() {
		return mStatus.mCompletedDate;
	}
	
	public void setAchievementStatus(AchievementStatus status) {
		mStatus = status;
	}
	
	public AchievementStatus getAchievementStatus() {
		return mStatus;
	}
	
	/**
	 * Overwrites any earlier level and date with this level and the current time.
	 */
	public void setCompleted(int level) {
		mStatus.mCompletedLevel = level;
		mStatus.mCompletedDate = new Date();
	}
	
	public boolean isVictory(AchievementCheckGameInfo info) {
		// Compares against the human index plus one, so a human at index 0 has won only when
		// getWinner returns 1.
		return info.mGameState.getWinner() == info.humanPlayerIndex + 1;
	}
	
	public abstract boolean checkCompletion(ReversiTournament tournament);
	
	public abstract boolean checkCompletion(AchievementCheckGameInfo info);
	
	public abstract boolean checkCompletion(int numEarned);
}
