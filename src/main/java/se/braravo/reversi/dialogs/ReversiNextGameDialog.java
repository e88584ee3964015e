/*
 * Announces the next tournament game and lets the user act on it. The constructor asks the
 * tournament for its next game, fills in both players' names and portraits, sets a finale title
 * when needed, and picks what the second button does. With a human player it continues a stored
 * tournament game or starts a new one; with two computer players it steps the game through a
 * simulate-result dialog. createGameState turns the next game's players, plus the tournament's
 * difficulty and hint settings, into a fresh GameState for both the start and step paths.
 * mCanClick, set on activation and cleared on deactivation and by each click, lets only one button
 * press act.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.game.GameState;
import se.braravo.reversi.game.ReversiTournament;
import se.braravo.reversi.game.TournamentGame;
import se.braravo.reversi.players.PlayerInfo;
import se.braravo.reversi.players.PlayerManager;
import se.braravo.reversi.players.PlayerProfile;
import se.braravo.reversi.players.TournamentPlayer;

public class ReversiNextGameDialog extends Dialog
{
    public ReversiNextGameDialog(Activity activity, DialogController controller, GameContext instance)
    {
        super(activity, controller);

        mInstance = instance;

        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mViewGroup = (ViewGroup)inflater.inflate(R.layout.tournament_next_game_layout, null);

        TextView textName1 = (TextView)mViewGroup.findViewById(R.id.nextGame_name1);
        TextView textName2 = (TextView)mViewGroup.findViewById(R.id.nextGame_name2);

        ImageView imagePortrait1 = (ImageView)mViewGroup.findViewById(R.id.nextGame_portrait1);
        ImageView imagePortrait2 = (ImageView)mViewGroup.findViewById(R.id.nextGame_portrait2);

        TextView textTitle = (TextView)mViewGroup.findViewById(R.id.nextGame_title);

        TextView textButton2 = (TextView)mViewGroup.findViewById(R.id.nextGame_button2);

        // Get next game
        ReversiTournament tournament = mInstance.getTournament();
        TournamentGame nextGame = tournament.getNextGame();
        // With no next game, the names, portraits and title keep their layout values and the
        // second button gets no listener, so it does nothing.
        if(nextGame != null)
        {
            // The game stores player indexes, which are looked up in the tournament to get names,
            // types and the human flag.
            TournamentPlayer player1 = tournament.getPlayer(nextGame.getPlayer1Index());
            TournamentPlayer player2 = tournament.getPlayer(nextGame.getPlayer2Index());

            textName1.setText(player1.getName());
            textName2.setText(player2.getName());

            // Profiles are found by player type; a portrait is replaced only when both the profile
            // and its bitmap exist, otherwise the layout's image stays.
            PlayerProfile profile1 = mInstance.getPlayerManager().getProfile(player1.getType());
            PlayerProfile profile2 = mInstance.getPlayerManager().getProfile(player2.getType());

            if(profile1 != null && profile1.getBitmap() != null)
            {
                imagePortrait1.setImageBitmap(profile1.getBitmap());
            }

            if(profile2 != null && profile2.getBitmap() != null)
            {
                imagePortrait2.setImageBitmap(profile2.getBitmap());
            }

            if (player1.isHuman() || player2.isHuman())
            {
                // Continue is offered only for a stored game that is started, not over and marked
                // as a tournament game. For example, an unfinished single game leaves the button
                // on Start, and onStartGame then replaces that stored state.
                if (mInstance.getGameState().isStarted() && !mInstance.getGameState().isGameOver() && mInstance.getGameState().isTournamentGame())
                {
                    textButton2.setText(getApplicationContext().getString(R.string.nextgame_continue));
                    textButton2.setOnClickListener(onContinueGame);
                }
                else
                {
                    textButton2.setText(getApplicationContext().getString(R.string.nextgame_start));
                    textButton2.setOnClickListener(onStartGame);
                }
            }
            else
            {
                // With no human in the game, the button gets the step label and its click goes to
                // the simulate path.
                textButton2.setText(getApplicationContext().getString(R.string.nextgame_step));
                textButton2.setOnClickListener(onSimulateGame);
            }

            if(nextGame.isFinale())
            {
                textTitle.setText(getApplicationContext().getString(R.string.nextgame_finale));
            }
        }
    }

    public View getView()
    {
        return mViewGroup;
    }

    @Override
    public void onDialogActivated()
    {
        mCanClick = true;
    }

    @Override
    public void onDialogActivating()
    {
    }

    @Override
    public void onDialogDeactivated()
    {
        mCanClick = false;
    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }

    /* Reversi Instance */
    private GameContext mInstance;

    /* View Group */
    private ViewGroup mViewGroup;

    /* Can click */
    private boolean mCanClick = false;

    /* On continue game */
    private View.OnClickListener onContinueGame = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(mCanClick)
            {
                mCanClick = false;
                GameState state = mInstance.getGameState();
                if(state != null)
                {
                    // Hands the existing stored state to the game controller instead of building a
                    // new one with createGameState.
                    mInstance.getGameController().resumeStoredGame(state);
                }
            }
        }
    };

    /* On simulate game */
    private View.OnClickListener onSimulateGame = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(mCanClick)
            {
                mCanClick = false;

                ReversiSimulateResultDialog dialog = (ReversiSimulateResultDialog)getDialogController().getDialogFactory().createDialog(ReversiSimulateResultDialog.class);
                if(dialog != null)
                {
                    // The fresh state is handed to the result dialog before setDialog shows it, so
                    // the dialog has its players when it appears.
                    dialog.setGameState(createGameState());
                    getDialogController().setDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
                }
            }
        }
    };

    /* On start next game */
    private View.OnClickListener onStartGame = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if(mCanClick)
            {
                mCanClick = false;
                GameState state = createGameState();
                // The state is null only when the context has no tournament; then nothing starts
                // and the flag stays cleared.
                if(state != null)
                {
                    // Storing the state in the context first lets later getGameState calls, such
                    // as the continue check above and the play menu's resume button, find this
                    // game.
                    mInstance.setGameState(state);
                    mInstance.getGameController().startNewGame(state);
                }
            }
        }
    };

    /**
     * Returns null if there is no tournament. Player 1 goes into slot 0 and player 2 into slot 1.
     * A human gets name-only info, while a computer player gets its profile's name, type and
     * expertise plus the tournament's difficulty level. The state is marked as a tournament game,
     * which is what the constructor's continue check looks for.
     */
    private GameState createGameState()
    {
        GameState state = null;
        ReversiTournament tournament = mInstance.getTournament();
        if(tournament != null)
        {
            TournamentGame nextGame = tournament.getNextGame();
            TournamentPlayer player1 = tournament.getPlayer(nextGame.getPlayer1Index());
            TournamentPlayer player2 = tournament.getPlayer(nextGame.getPlayer2Index());
            PlayerInfo info1, info2;

            PlayerManager playerManager = mInstance.getPlayerManager();

            if (player1.isHuman())
            {
                info1 = new PlayerInfo(player1.getName());
            }
            else
            {
                PlayerProfile profile = playerManager.getProfile(player1.getType());
                info1 = new PlayerInfo(profile.getName(), profile.getType(), profile.getExpertise());
                // Difficulty comes from the tournament, so every computer player in it plays at
                // the same level.
                info1.setDifficultyLevel(tournament.getDifficultyLevel());
            }

            if (player2.isHuman())
            {
                info2 = new PlayerInfo(player2.getName());
            }
            else
            {
                PlayerProfile profile = playerManager.getProfile(player2.getType());
                info2 = new PlayerInfo(profile.getName(), profile.getType(), profile.getExpertise());
                info2.setDifficultyLevel(tournament.getDifficultyLevel());
            }

            state = new GameState();
            state.setPlayerInfo(info1, 0);
            state.setPlayerInfo(info2, 1);
            // Hints follow the tournament's own setting.
            state.setShowHints(tournament.getShowHints());
            state.setIsTournamentGame();
        }
        return state;
    }
}
