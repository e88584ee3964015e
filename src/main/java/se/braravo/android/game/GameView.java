package se.braravo.android.game;

import android.view.View;

/**
 * A view that shows the game's frames; GameEngineExecutor drives it.
 */
public interface GameView
{
	public void setTouchListener(View.OnTouchListener listener);
	
	public void pauseRendering();
	
	public void resumeRendering();
	
	/**
	 * Draws one frame. Called from the game loop thread.
	 */
	public void redraw(double fps);
}
