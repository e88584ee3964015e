/*
 * Receives the new engine on EngineCreator's thread, not the UI thread.
 */
package se.braravo.reversi;

public interface EngineCreatorListener
{
	public void onEngineCreated(GameEngine2D engine);
}
