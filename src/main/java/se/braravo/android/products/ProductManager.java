package se.braravo.android.products;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.braravo.reversi.R;

/**
 * Shows the maker's other games in a full screen dialog, three rows of three. Tapping a game opens
 * its store page; Continue closes the dialog.
 */
public class ProductManager
{
	private static final int[] IMAGE_IDS = {
		R.id.productList_image1, R.id.productList_image2, R.id.productList_image3,
		R.id.productList_image4, R.id.productList_image5, R.id.productList_image6,
		R.id.productList_image7, R.id.productList_image8, R.id.productList_image9 };
	private static final int[] TITLE_IDS = {
		R.id.productList_title1, R.id.productList_title2, R.id.productList_title3,
		R.id.productList_title4, R.id.productList_title5, R.id.productList_title6,
		R.id.productList_title7, R.id.productList_title8, R.id.productList_title9 };
	private static final int[] TABLE_IDS = {
		R.id.productList_table0, R.id.productList_table1, R.id.productList_table2 };
	
	private Activity mActivity;
	private Dialog mDialog;
	private String[] mPackages;
	
	public ProductManager(Activity activity)
	{
		mActivity = activity;
	}
	
	/**
	 * Opens the product list. The argument is not used; callers pass null.
	 */
	public void showOtherProducts(Object unused)
	{
		Resources r = mActivity.getResources();
		String[] names = r.getStringArray(R.array.product_names);
		String[] logos = r.getStringArray(R.array.product_logos);
		mPackages = r.getStringArray(R.array.product_packages);
		
		mDialog = new Dialog(mActivity, R.style.ProductListTheme);
		mDialog.setContentView(R.layout.product_listing);
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Products beyond the nine places are not shown. Places without a product are hidden.
		int count = Math.min(IMAGE_IDS.length, Math.min(names.length, Math.min(logos.length, mPackages.length)));
		for(int i = 0; i < IMAGE_IDS.length; i++)
		{
			ImageView image = (ImageView)mDialog.findViewById(IMAGE_IDS[i]);
			TextView title = (TextView)mDialog.findViewById(TITLE_IDS[i]);
			View place = (View)image.getParent();
			if(i < count)
			{
				int logo = r.getIdentifier(logos[i], "drawable", mActivity.getPackageName());
				if(logo != 0)
					image.setImageResource(logo);
				title.setText(names[i]);
				place.setTag(Integer.valueOf(i));
				place.setOnClickListener(mOnProduct);
				place.setVisibility(View.VISIBLE);
			}
			else
			{
				place.setVisibility(View.INVISIBLE);
			}
		}
		
		// A row without any product takes no space.
		for(int i = 0; i < TABLE_IDS.length; i++)
		{
			mDialog.findViewById(TABLE_IDS[i]).setVisibility(i * 3 < count ? View.VISIBLE : View.GONE);
		}
		
		mDialog.findViewById(R.id.productList_continueButton).setOnClickListener(mOnContinue);
		mDialog.show();
	}
	
	private View.OnClickListener mOnProduct = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			int i = ((Integer)view.getTag()).intValue();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackages[i]));
			try
			{
				mActivity.startActivity(intent);
			}
			catch(ActivityNotFoundException e)
			{
				// No store on this device: the list stays open.
			}
		}
	};
	
	private View.OnClickListener mOnContinue = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			mDialog.dismiss();
		}
	};
}
