package se.braravo.reversi.players;

import se.braravo.reversi.PlayerManagerFull;
import se.braravo.reversi.game.GameAction;
import se.braravo.reversi.game.GameBoard;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.PlayListener;
import se.braravo.reversi.game.ReversiGame;

/**
 * Plays a whole game between the two computer players of a game state at once, on the calling
 * thread, without animations. The result is written into that same state.
 */
public class GameSimulator
{
	private GameState mGameState;
	
	public GameSimulator()
	{
	}
	
	/**
	 * Plays the game to its end and then sets the disc counts from the board and decides the
	 * winner. The game time is left as it is, since no frames pass.
	 * @param state - The state to play into; both players are expected to be computer players
	 */
	public void simulate(GameState state)
	{
		mGameState = state;
		
		// The same AI classes as PlayerManagerFull.generateAIPlayer builds, without profiles.
		Player[] players = new Player[2];
		for(int i = 0; i < 2; i++)
		{
			players[i] = PlayerManagerFull.createAIPlayer(state.getPlayerInfo(i), null);
			players[i].reset();
			// Player numbers are 1 and 2, so the active player number minus one indexes players.
			players[i].setPlayerNumber(i + 1);
		}
		
		ReversiGame game = new ReversiGame();
		game.setGameState(state);
		game.setPlayListener(mPlayListener);
		
		while(true)
		{
			// Runs the deferred player change and marks the playable cells.
			game.refresh();
			if(game.isGameOver())
				break;
			
			// The player thinks on a copy of the board, as in the engine.
			Player player = players[game.getActivePlayer() - 1];
			player.setCurrentBoard(new GameBoard(state.mBoard));
			player.prepare();
			player.onThink();
			
			// A player without a playable move would stall the game, so the simulation stops and
			// the game is left unfinished.
			GameAction action = player.getAction();
			if(!player.isReady() || action == null || !game.play(action))
				break;
		}
		
		state.updateScores();
		state.determineWinner();
	}
	
	/**
	 * Does to the counts what the engine's disc animations do when they finish: a put assigns the
	 * cell from no owner to the player, a flip from the opponent to the disc's new owner.
	 */
	private PlayListener mPlayListener = new PlayListener()
	{
		@Override
		public void onPut(int x, int y, int player)
		{
			mGameState.onDiscAssigned(0, player);
		}
		
		@Override
		public void onFlip(int x, int y, int step, int xdir, int ydir)
		{
			// The board is already flipped, so it holds the new owner.
			int owner = mGameState.mBoard.get(x, y);
			mGameState.onDiscAssigned(owner == 1 ? 2 : 1, owner);
		}
		
		@Override
		public void onMultiFlip(int numFlips, int x, int y)
		{
		}
		
		@Override
		public void onGameOver()
		{
		}
	};
}
