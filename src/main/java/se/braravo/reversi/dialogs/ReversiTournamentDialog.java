/*
 * Shows the standings of the tournament held by the GameContext between games, or a closing
 * summary once it has finished. The constructor inflates the layout and caches resources. Each
 * time the dialog controller activates the dialog, update() writes the progress line and then
 * either rebuilds the score table or replaces it with the end-of-tournament panel. The single
 * button is rewired to either push the next-game dialog or go back. mCanClick gates both actions,
 * so a click only counts between onDialogActivated and onDialogDeactivated, and at most once per
 * activation.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.reversi.GameContext;
import se.braravo.reversi.R;
import se.braravo.reversi.players.TournamentPlayer;

public class ReversiTournamentDialog extends Dialog {

	private GameContext mInstance;
	private TextView mProgressView;
	/**
	 * Filled from the tournament_progress string array; update reads indices 0, 1 and 2, so the
	 * array needs at least three entries.
	 */
	private String[] mProgress;
	private TextView mContinueButton;
	private View mView;
	private Context mContext;
	private TableLayout mScoreTable;
	/**
	 * Icons looked up by createPositionChangeView: index 0 for a rise in position, 1 for a drop, 2
	 * for no change.
	 */
	private Drawable[] mPositionChange = new Drawable[3];
	private int mPositionChangeSize;
	private int mSmallPadding;
	private int mOneDP;
	/**
	 * Stays false until onDialogActivated, so taps made while the dialog is still animating in or
	 * out are ignored.
	 */
	private boolean mCanClick = false;
	
	public ReversiTournamentDialog(Activity activity, DialogController dialogController, GameContext instance) {
		super(activity, dialogController);
		
		mInstance = instance;
		
      mContext = getApplicationContext();
	   
		// Get layout inflater to inflate xml file for the tournament view.
		LayoutInflater inflater;
		inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the finished view is handed out through getView.
		mView = inflater.inflate(R.layout.tournament_layout, null);
		
		mScoreTable = (TableLayout) mView.findViewById(R.id.tournament_scoreTable);
		
		mSmallPadding = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.small_padding);
		mOneDP = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.onedp);
		
		mProgress = getApplicationContext().getResources().getStringArray(R.array.tournament_progress);
		mProgressView = (TextView) mView.findViewById(R.id.tournament_progress);
		
		mContinueButton = (TextView) mView.findViewById(R.id.tournament_continue);
		
		mPositionChange[0] = getApplicationContext().getResources().getDrawable(R.drawable.tournament_move_up);
		mPositionChange[1] = getApplicationContext().getResources().getDrawable(R.drawable.tournament_move_down);
		mPositionChange[2] = getApplicationContext().getResources().getDrawable(R.drawable.tournament_move_none);
		
		mPositionChangeSize = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.tournament_change);
	}

   private View.OnClickListener onContinueClicked = new View.OnClickListener() {
      public void onClick(View v) {
   	  // Clearing the flag before acting means a second quick tap is ignored until the next
   	  // activation, so only one next-game dialog is pushed.
   	  if (mCanClick) {
   		  mCanClick = false;
   		  
   		  Dialog dialog = getDialogController().getDialogFactory().createDialog(ReversiNextGameDialog.class);
   		  
   		  getDialogController().pushDialog(dialog, DialogController.DialogAnimationType.AlphaIn);
   	  }
      }  
	};

	private View.OnClickListener onEndClicked = new View.OnClickListener() {
      public void onClick(View v) {
      	// Same once-per-activation guard as the continue listener.
      	if (mCanClick) {
      		mCanClick = false;
      		
      		getDialogController().onBack();
      	}
      }  
    };
   
	private void update() {

		// Builds "<p0> done <p1> total <p2>"; for example, with 3 of 10 games finished, the text
		// is mProgress[0] + " 3 " + mProgress[1] + " 10 " + mProgress[2].
		String newProgress = mProgress[0] + " " + mInstance.getTournament().getNumFinishedGames();
		newProgress += " " + mProgress[1] + " " + mInstance.getTournament().getNumTotalGames();
		newProgress += " " + mProgress[2];
		
		mProgressView.setText(newProgress);
		
		// Text and listener are both set on every update, so the same button switches from
		// continue to end once the tournament reports finished.
		if (!mInstance.getTournament().isFinished()) {
			
			mContinueButton.setText(getApplicationContext().getString(R.string.tournament_continue));
			mContinueButton.setOnClickListener(onContinueClicked);
			
			updateTable();
		}
		else {
			mContinueButton.setText(getApplicationContext().getString(R.string.tournament_end));
			mContinueButton.setOnClickListener(onEndClicked);
			printGameOverInfo();
		}
	}
	
	private void printGameOverInfo() {
		// The table is emptied and its score rows are replaced by the single end panel.
		if (mScoreTable != null) {   
			mScoreTable.removeAllViews();   
			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup tournamentEndGroup = (ViewGroup) inflater.inflate(R.layout.tournament_end_layout, null);
			
			TextView info1 = (TextView) tournamentEndGroup.findViewById(R.id.tournament_info1);
			TextView congratulations = (TextView) tournamentEndGroup.findViewById(R.id.tournament_congratulations);
			TextView info2 = (TextView) tournamentEndGroup.findViewById(R.id.tournament_info2);
			TextView info3 = (TextView) tournamentEndGroup.findViewById(R.id.tournament_info3);
			
			ImageView place1 = (ImageView) tournamentEndGroup.findViewById(R.id.tournament_end_place1);
			ImageView place2 = (ImageView) tournamentEndGroup.findViewById(R.id.tournament_end_place2);
			ImageView place3= (ImageView) tournamentEndGroup.findViewById(R.id.tournament_end_place3);
			
			String winner = mContext.getString(R.string.tournament_winner);
			winner += " " + mInstance.getTournament().getWinner().getName();
			info1.setText(winner);
			
			// The first three entries of the sorted standings fill the podium images, so this path
			// reads places 0, 1 and 2.
			TournamentPlayer player1 = mInstance.getTournament().getPlayerSorted(0);
			TournamentPlayer player2 = mInstance.getTournament().getPlayerSorted(1);
			TournamentPlayer player3 = mInstance.getTournament().getPlayerSorted(2);
			
			place1.setImageBitmap(mInstance.getPlayerManager().getProfile(player1.getType()).getBitmap());
			place2.setImageBitmap(mInstance.getPlayerManager().getProfile(player2.getType()).getBitmap());
			place3.setImageBitmap(mInstance.getPlayerManager().getProfile(player3.getType()).getBitmap());
			
			// A human winner gets the first message, a human in second or third place gets the
			// second, and anything else gets the third.
			if (player1.isHuman()) {
				congratulations.setText(R.string.tournament_congratulations1);
			}
			else if (player2.isHuman() || player3.isHuman()) {
				congratulations.setText(R.string.tournament_congratulations2);
			}
			else {
				congratulations.setText(R.string.tournament_congratulations3);
			}
			
			// When nothing was unlocked, info2 and info3 keep the text from the layout.
			if (mInstance.getTournament().isNewPlayerUnlocked()) {
				info2.setText(mContext.getString(R.string.tournament_unlocked_player));
			}
			if (mInstance.getTournament().isNewTournamentSizeUnlocked()) {
				info3.setText(mContext.getString(R.string.tournament_unlocked_size));
			}
			
			// The end panel is wrapped in one TableRow so it can sit inside the TableLayout that
			// normally holds score rows.
			TableRow tableRow = new TableRow(getApplicationContext());
			tableRow.addView(tournamentEndGroup, new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT));

			mScoreTable.addView(tableRow);
			
			// Nothing in this class makes the progress text or the end ruler visible again after
			// they are hidden here.
			mProgressView.setVisibility(View.GONE);
			View rulerEnd = mView.findViewById(R.id.tournament_ruler_end);
			rulerEnd.setVisibility(View.GONE);
		}
	}
	  
	/**
	 * Rebuilds the table from scratch in sorted order, with places numbered from 1. With 4
	 * players, the rows are: header, solid line, 1., 2., dotted line, 3., 4., solid line.
	 */
	private void updateTable() {
	   if (mScoreTable != null) {   
			mScoreTable.removeAllViews();   
			   
			mScoreTable.addView(createScoreTableHeader());
		   mScoreTable.addView(createFilledLineRow());
		   
			for (int i = 0; i < mInstance.getTournament().getNumPlayers(); i++) {
				mScoreTable.addView(createScoreTableEntry(i+1, mInstance.getTournament().getPlayerSorted(i)));
				
				// Puts the dotted separator after the second-placed player; with only one player,
				// no dotted line is added.
				if (i == 1) {
					mScoreTable.addView(createDottedLineRow());
				}
			}
			   
       mScoreTable.addView(createFilledLineRow());
	   }
	}
	
	/**
	 * An empty TextView held at mOneDP height makes the row a thin strip that shows only its
	 * dotted background.
	 */
	private TableRow createDottedLineRow() {
		
		TableRow tableRow = new TableRow(getApplicationContext());
		tableRow.setBackgroundResource(R.drawable.border_dotted);
		TextView tv = new TextView(getApplicationContext());
		tableRow.addView(tv, new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				mOneDP));
		
		return tableRow;
	}
	
	/**
	 * Same thin-strip technique as the dotted row, with a solid border background.
	 */
	private TableRow createFilledLineRow() {
		
		TableRow tableRow = new TableRow(getApplicationContext());
		tableRow.setBackgroundResource(R.drawable.border_filled);
		TextView tv = new TextView(getApplicationContext());
		tableRow.addView(tv, new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				mOneDP));
		
		return tableRow;
	}
	
	/**
	 * The three blank cells sit above the place, name and position-change columns, so the column
	 * order must match createScoreTableEntry.
	 */
	private TableRow createScoreTableHeader() {

		TableRow tableRow = new TableRow(getApplicationContext());
		TextView tv;

		tv = createTextView("");
		tableRow.addView(tv);

		tv = createTextView("");
		tableRow.addView(tv);
		
		tv = createTextView("");
		tableRow.addView(tv);

		tv = createTextView(mContext.getString(R.string.tournament_played));
		tableRow.addView(tv);

		tv = createTextView(mContext.getString(R.string.tournament_wins));
		tableRow.addView(tv);

		tv = createTextView(mContext.getString(R.string.tournament_draws));
		tableRow.addView(tv);

		tv = createTextView(mContext.getString(R.string.tournament_losses));
		tableRow.addView(tv);

		tv = createTextView(mContext.getString(R.string.tournament_score));
		tableRow.addView(tv);

		tv = createTextView(mContext.getString(R.string.tournament_points));
		tableRow.addView(tv);

		return tableRow;
	}

	/**
	 * Cell order: place, name, change icon, games, wins, draws, losses, summed score, points; this
	 * matches the header.
	 */
	private TableRow createScoreTableEntry(int place, TournamentPlayer player) {
		TableRow tableRow = new TableRow(getApplicationContext());
		TextView tv;

		tv = createTextView(place + ".");
		tableRow.addView(tv);

		tv = createTextView(player.getName());
		tableRow.addView(tv);
		
		ImageView view = createPositionChangeView(player);
		tableRow.addView(view);

		tv = createTextView("" + player.getNumGames());
		tableRow.addView(tv);

		tv = createTextView("" + player.getNumWins());
		tableRow.addView(tv);

		tv = createTextView("" + player.getNumDraws());
		tableRow.addView(tv);

		tv = createTextView("" + player.getNumLosses());
		tableRow.addView(tv);

		tv = createTextView("" + player.getSummedScore());
		tableRow.addView(tv);

		tv = createTextView("" + player.getNumPoints());
		tableRow.addView(tv);

		return tableRow;
	}

	/**
	 * Every table cell shares this styling and small padding, which keeps the header and the
	 * entries aligned.
	 */
	private TextView createTextView(String fieldText) {
		TextView tv = new TextView(getApplicationContext());
		tv.setTextAppearance(getApplicationContext(), R.style.DialogText);
		tv.setText(fieldText);
		tv.setPadding(mSmallPadding, mSmallPadding, mSmallPadding, mSmallPadding);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		return tv;  
	}
	
	public ImageView createPositionChangeView(TournamentPlayer player) {
		
		ImageView view = null;
		// The icon is a square of mPositionChangeSize pixels, vertically centred in its row.
		TableRow.LayoutParams params = new TableRow.LayoutParams(mPositionChangeSize, mPositionChangeSize);
		params.gravity = Gravity.CENTER_VERTICAL;
		
		view = new ImageView(getApplicationContext());
		view.setLayoutParams(params);
		
		// Only the sign of the change matters: for example, +2 shows the up icon, -1 the down
		// icon, and 0 the unchanged icon.
		if (player.getPositionChange() > 0) {
			view.setImageDrawable(mPositionChange[0]);
		}
		else if (player.getPositionChange() < 0) {
			view.setImageDrawable(mPositionChange[1]);
		}
		else {
			view.setImageDrawable(mPositionChange[2]);			
		}

		return view;
	}

	@Override
	public View getView() {
		return mView;
	}
	
	@Override
	public void onDialogActivating() {
		// Refreshing on each activation means the standings reflect the games finished since the
		// dialog was last shown.
		update();
	}

	@Override
	public void onDialogActivated() {
		mCanClick = true;
	}

	@Override
	public void onDialogDeactivated() {
		mCanClick = false;
	}
	
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
