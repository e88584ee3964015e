/*
 * Serializable per-achievement record of its id, earned level and earned date; the manager writes
 * and reads it as one object per achievement.
 */
package se.braravo.reversi.achievements;

import java.io.Serializable;
import java.util.Date;

public class AchievementStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int mId;
	public int mCompletedLevel = -1;
	public Date mCompletedDate = null;
	
	public AchievementStatus(int achievementId) {
		mId = achievementId;
	}
}
