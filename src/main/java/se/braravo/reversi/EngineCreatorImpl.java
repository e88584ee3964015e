/*
 * Supplies the engine that EngineCreator builds on its background thread.
 */
package se.braravo.reversi;

public interface EngineCreatorImpl
{
	public GameEngine2D createEngine();
}
