/*
 * Plays one sound per game event through a SoundManager. The constructor registers all three
 * resources that the play methods later use.
 */
package se.braravo.reversi.game;

import se.braravo.android.sound.SoundManager;
import se.braravo.reversi.R;

public class SoundExecutor {
	
	private SoundManager mSoundManager = null;
	
	public SoundExecutor(SoundManager soundManager) {
		mSoundManager = soundManager;
		
		mSoundManager.addSound(R.raw.sound_put_disc);
		mSoundManager.addSound(R.raw.sound_multiflip);
		mSoundManager.addSound(R.raw.sound_end);
	}
	
	
	public void onPutDisc() {
		mSoundManager.playSound(R.raw.sound_put_disc);
	}
	
	
	public void onMultiflip() {
		mSoundManager.playSound(R.raw.sound_multiflip);
	}
	
	
	public void onGameEnd() {
		mSoundManager.playSound(R.raw.sound_end);
	}
}
