/*
 * Builds an about screen from an inflated layout and wires its text views to actions: opening a
 * store page for a linked app, rating this app, listing other products and showing the change log.
 * Views whose layout text is empty are hidden in setVisibleViews after the listeners are set. The
 * rate link is shown only while a flag in private shared preferences is unset. Both store actions
 * try the market: scheme first and fall back to the Play Store web address when no activity
 * handles it.
 */
package se.braravo.reversi.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import se.braravo.android.gui.Dialog;
import se.braravo.android.gui.DialogController;
import se.braravo.android.products.ProductManager;
import se.braravo.android.version.ChangeLogListener;
import se.braravo.android.version.ChangeLogViewer;
import se.braravo.reversi.R;

public class ReversiAboutDialog extends Dialog {
	private View mView;
	/**
	 * Package id taken from a string resource and appended to the store URLs in onGotoMarket; when
	 * it is null or empty, the version link gets no click handler.
	 */
	private String mFullVersionLink = null;
	/**
	 * Name of the private preferences file, and the boolean key inside it that hides the rate link
	 * when true; this class only reads the key.
	 */
	private final static String RATED_SETTING = "REVERSI_RATING";
	private final static String RATED_VALUE = "REVERSI_RATED";
	
	public ReversiAboutDialog(Activity activity, DialogController controller) {
		super(activity, controller);
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		mView = inflater.inflate(R.layout.about_layout, null);
		
		mFullVersionLink = activity.getString(R.string.marketLink);
		// Both the resource string and the view's own text must be non-empty for the link to
		// become clickable; an empty view is later hidden by setVisibleViews.
		if (mFullVersionLink != null && mFullVersionLink.length() > 0) {
			TextView versionLink = (TextView)mView.findViewById(R.id.info_versionLink);
			if (versionLink.getText().length() > 0) {
				versionLink.setOnClickListener(onGotoMarket);
			}
		}

		TextView changeLog = (TextView)mView.findViewById(R.id.info_versionChangeLog);
		changeLog.setOnClickListener(onShowChangeLog);

		TextView moreProducts = (TextView)mView.findViewById(R.id.info_companyProducts);
		moreProducts.setOnClickListener(onShowMoreGames);

		// getView() is overridden to return mView, which is already inflated at this point, so
		// this lookup searches the about layout.
		TextView rateGame = (TextView)getView().findViewById(R.id.info_rateLink);
		if (rateGame != null) {
			SharedPreferences settings = activity.getSharedPreferences(RATED_SETTING, Context.MODE_PRIVATE);
		    // A null preferences object is treated like an already rated app, so the link is
		    // hidden in both cases; only a stored false or a missing key keeps it clickable.
		    if (settings != null ? settings.getBoolean(RATED_VALUE, false) : true) {
		    	rateGame.setVisibility(View.GONE);
		    }
		    else {
		    	rateGame.setOnClickListener(onRateGame);
		    }
		}
		
		// Runs last, so the visibility checks see the text the layout supplied; the rate link may
		// already be GONE from the step above.
		setVisibleViews();
	}
	
	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void onDialogActivating() {
	}

	@Override
	public void onDialogActivated() {
	}

	@Override
	public void onDialogDeactivated() {
	}
	
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}
	
	protected void setVisibleViews() {
		// Hide the text views that have no text
		TextView versionText = (TextView)mView.findViewById(R.id.info_versionText);
		if (versionText != null) {
			// A view missing from the layout is skipped. One present with zero-length text is set
			// to GONE rather than INVISIBLE, so it takes no space. The same check repeats for each
			// of the five views.
			if (versionText.getText().length() <= 0) {
				versionText.setVisibility(View.GONE);
				versionText.requestLayout();
			}
		}

		TextView versionLink = (TextView)mView.findViewById(R.id.info_versionLink);
		if (versionLink != null) {
			if (versionLink.getText().length() <= 0) {
				versionLink.setVisibility(View.GONE);
				versionLink.requestLayout();
			}
		}

		TextView appSupport = (TextView)mView.findViewById(R.id.info_appSupport);
		if (appSupport != null) {
			if (appSupport.getText().length() <= 0) {
				appSupport.setVisibility(View.GONE);
				appSupport.requestLayout();
			}
		}

		TextView appEmail = (TextView)mView.findViewById(R.id.info_appEmail);
		if (appEmail != null) {
			if (appEmail.getText().length() <= 0) {
				appEmail.setVisibility(View.GONE);
				appEmail.requestLayout();
			}
		}

		TextView companyWeb = (TextView)mView.findViewById(R.id.info_companyWeb);
		if (companyWeb != null) {
			if (companyWeb.getText().length() <= 0) {
				companyWeb.setVisibility(View.GONE);
				companyWeb.requestLayout();
			}
		}
	}
	
	private String getBuildDate() {
		String buildDate = "";
		try {
			// Looks up this app's APK path, opens it as a zip and uses the modification time of
			// its classes.dex entry as the build date, formatted as yyyy-MM-dd.
			ApplicationInfo ai = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), 0);
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			long time = ze.getTime();
			buildDate = new SimpleDateFormat("yyyy-MM-dd").format(time);
		} 
		catch (Exception e) { }
		return buildDate;
	}

	/**
	 *  Opens Market to rate application
	 */
	private View.OnClickListener onRateGame = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				getActivity().startActivity(rateIntent);
			}
			catch (ActivityNotFoundException e) {
				// No app handles market: URIs, so the same page is opened through the web store
				// address instead.
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
			} 
		}
	};
	
	private View.OnClickListener onShowMoreGames = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A new ProductManager is created on each click; no state is kept between clicks.
			new ProductManager(getActivity()).showOtherProducts(null);
		}
	};

	private View.OnClickListener onShowChangeLog = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A fresh viewer loads and shows the change log on each click; the listener below
			// ignores the close event.
			new ChangeLogViewer(getActivity(), onChangeLogListener).loadAndShowChangeLog();
		}
	};

	private ChangeLogListener onChangeLogListener = new ChangeLogListener() {
		@Override
		public void onChangeLogClosed() {
		}
	};
	
	private View.OnClickListener onGotoMarket = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Unlike onRateGame, the target id here is mFullVersionLink from resources, not this
			// app's package name; the same web fallback follows.
			intent.setData(Uri.parse("market://details?id=" + mFullVersionLink));
			try {
				getActivity().startActivity(intent);
			}
			catch (ActivityNotFoundException e) {
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mFullVersionLink)));
			}
		}
	};

}
