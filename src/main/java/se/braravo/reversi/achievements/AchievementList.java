package se.braravo.reversi.achievements;

import java.util.Vector;

/**
 * Stores a list of achievements.
 */
public class AchievementList {
	private Vector<AbstractAchievement> mAchievements = new Vector<AbstractAchievement>();
	
	/**
	 * Adds an achievement to the list.
	 */
	public void add(AbstractAchievement achievement) {
		mAchievements.add(achievement);
	}
	
	public int getNumAchievements() {
		return mAchievements.size();
	}

	/**
	 * Returns null rather than throwing when the index is outside the list.
	 */
	public AbstractAchievement get(int index) {
		if (index >= 0 && index < mAchievements.size()) {
			return mAchievements.get(index);
		}
		return null;
	}
}
