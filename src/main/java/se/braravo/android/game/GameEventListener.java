package se.braravo.android.game;

/**
 * GameEventListener interface.
 * Callbacks for listening and handling state changes in the game.
 */
public interface GameEventListener
{
	/**
	 * Each callback runs on whichever thread calls the matching GameEngine method.
	 */
	public void onGameViewCreated();
	public void onGameViewChanged();
	public void onGameStarted();
	public void onGameStopped();
	public void onGameOver();
}
