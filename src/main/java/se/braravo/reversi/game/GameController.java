package se.braravo.reversi.game;

/**
 * GameControls calls undoGameAction when the enabled undo button is clicked.
 */
public interface GameController {
	/* Start a new game by sending an activation event to the given game state */
	public void startNewGame(GameState state);
	
	/* Start a stored game by sending a resume event to the given game state */
	public void resumeStoredGame(GameState state);
	
	/* Undo the last game action */
	public void undoGameAction();
	
	/* Handle game over event */
	public void onGameOver(boolean resigned);
}
