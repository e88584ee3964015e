/*
 * Draws the name of the player whose turn it is, and for a non-human player adds the thinking text
 * and a cycling row of dots. A caller passes the current player to setActivePlayer, advances the
 * dot animation with update each frame and renders with draw. layout sets the text anchor from the
 * element's area, and setWidth keeps the height at a tenth of the width.
 */
package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import se.braravo.reversi.R;
import se.braravo.reversi.players.Player;
import se.braravo.reversi.players.PlayerHuman;

public class ActivePlayerInformation extends GameElement
{
	private float mPositionX;
	private float mPositionY;
	private Player mCurrentPlayer;
	
	/**
	 * Height as a fraction of width; a width of 480 gives a height of 48.
	 */
	private float mHeightFactor = 0.10f;
	
	private Paint mFontLarge  = new Paint();
	private Paint mFontDots   = new Paint();
	private RectF    mBgRect   = new RectF();
	private Paint    mBgPaint1 = new Paint();
	private Paint    mBgPaint2 = new Paint();
	
	private String   mThinking = "";
	/**
	 * Animation frames from no dots up to four; mDotIndex selects one and wraps at the array
	 * length.
	 */
	private String[] mDots     = new String[5];
	private int      mDotIndex = 0;
	private double   mElapsedTime = 0.0f;
	
	/**
	 * Width of the name plus thinking text, kept so draw can place the dots without measuring
	 * every frame.
	 */
	private float mTextWidth = 0.0f;
	
	public ActivePlayerInformation(Context context)
	{
		Typeface font = Typeface.create(Typeface.SERIF, Typeface.BOLD);
		
		mFontLarge.setColor(Color.WHITE);
		mFontLarge.setTypeface(font);
		mFontLarge.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.active_player_info_large));
		mFontLarge.setTextAlign(Paint.Align.CENTER);
		mFontLarge.setAntiAlias(true);
		mFontLarge.setSubpixelText(true);
		mFontLarge.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
		
		mFontDots.setColor(Color.WHITE);
		mFontDots.setTypeface(font);
		mFontDots.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.active_player_info_large));
		mFontDots.setTextAlign(Paint.Align.LEFT);
		mFontDots.setAntiAlias(true);
		mFontDots.setSubpixelText(true);
		mFontDots.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
		
		mThinking = context.getString(R.string.game_ai_thinking);
		
		mDots[0] = "";
		mDots[1] = " .";
		mDots[2] = " ..";
		mDots[3] = " ...";
		mDots[4] = " ....";
	}
	
	public void setActivePlayer(Player player)
	{
		// The animation restarts and the text is measured again only when the player changes;
		// passing the same player again keeps the dot timing.
		if (mCurrentPlayer != player)
		{
			mDotIndex = 0;
			mElapsedTime = 0.0f;
			
			// Measure text width
			if (player != null)
			{
				mTextWidth = mFontLarge.measureText(player.getPlayerInfo().getName() + " " + mThinking);
			}
		}
		mCurrentPlayer = player;
	}
	
	public void update(double deltaTime)
	{
		// A human turn holds the dots at the empty frame, so the next non-human turn starts from
		// zero.
		if (mCurrentPlayer instanceof PlayerHuman)
		{
			// Reset text
			mDotIndex = 0;
			mElapsedTime = 0.0f;
		}
		else
		{
			mElapsedTime += deltaTime;
			
			// A step needs more than half a second; with frames of 0.2, the third frame brings the
			// total to 0.6 and advances one dot, and the 0.1 left over is dropped rather than
			// carried.
			if (mElapsedTime > 0.5) {
				mElapsedTime = 0.0;
				
				mDotIndex += 1;
				// After the fourth dot the index wraps to 0, so a full cycle takes at least two
				// and a half seconds.
				if (mDotIndex >= 5) {
					mDotIndex = 0;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (mCurrentPlayer != null)
		{
			if (mCurrentPlayer instanceof PlayerHuman)
			{
				canvas.drawText(mCurrentPlayer.getPlayerInfo().getName(), mPositionX, mPositionY, mFontLarge);
			}
			else
			{
				canvas.drawText(
						mCurrentPlayer.getPlayerInfo().getName() + " " + mThinking, mPositionX, mPositionY, mFontLarge);
				// The large text is centred on mPositionX, so it ends half its width to the right.
				// mFontDots is left-aligned, so the dots start there.
				canvas.drawText(
						mDots[mDotIndex], mPositionX + 0.5f * mTextWidth, mPositionY, mFontDots);
			}
		}
	}
	
	@Override
	public void setWidth(float newWidth)
	{
		setSize(newWidth, mHeightFactor * newWidth);
	}
	
	@Override
	protected void layout()
	{
		RectF area = getArea();
		
		// Text is centred horizontally, with its baseline 80 percent of the way down the area.
		mPositionX = area.centerX();
		mPositionY = area.top + area.height() * 0.8f;
		
		// The background rectangle is inset on every side by 1.7 percent of the width; for a
		// 480-wide area that is about 8.2 pixels.
		float border = area.width() * 0.017f;
		float width  = area.width() - 2.0f * border;
		float height = area.height() - 2.0f * border;
		
        // Initialize shape
        mBgRect.left   = area.left + border;
        mBgRect.top    = area.top  + border;
        mBgRect.right  = mBgRect.left + width;
        mBgRect.bottom = mBgRect.top  + height;

        // Initialize paints
        Shader bgShader = new LinearGradient(
        		area.left, area.top, area.left, area.bottom, Color.rgb(198, 202, 213), Color.rgb(223, 232, 249), Shader.TileMode.CLAMP);
        // The fill gradient runs vertically from the area's top to its bottom and keeps the end
        // colours beyond them.
        mBgPaint1.setShader(bgShader);
        
        mBgPaint2.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
        mBgPaint2.setColor(Color.rgb(44, 54, 64));
        mBgPaint2.setStyle(Paint.Style.STROKE);
        mBgPaint2.setStrokeWidth(1.0f);
	}
}
