/*
 * Builds a game engine on its own thread: run() asks the creator for the engine and then hands it
 * to the listener on that same thread.
 */
package se.braravo.reversi;

public class EngineCreator extends Thread
{
	private EngineCreatorListener mListener = null;
	private EngineCreatorImpl mCreator = null;
	
	public EngineCreator(EngineCreatorListener listener, EngineCreatorImpl creatorImplementation)
	{
		mListener = listener;
		mCreator = creatorImplementation;
	}
	
	@Override
	public void run()
	{
		GameEngine2D engine = mCreator.createEngine();
		
		mListener.onEngineCreated(engine);
	}
}
