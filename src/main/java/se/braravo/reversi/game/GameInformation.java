/*
 * Draws the information strip of the board: two polaroid frames holding the player portraits and
 * names, each side's disc icon with its disc count, and the game time in the middle, with an
 * outline around the active player's frame. Size and position changes inherited from GameElement
 * trigger layout, which recomputes every rectangle and coordinate from the element area and
 * recreates the polaroid and disc bitmaps. Draw only reads those results, together with the live
 * counts and time from the GameStateProxy and the player vector. At least one layout must
 * therefore run before draw, since the disc bitmap array is created there.
 */
package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Vector;

import se.braravo.android.gfx.BitmapLoader;
import se.braravo.android.tools.StringTools;
import se.braravo.reversi.R;
import se.braravo.reversi.players.Player;

/**
 * This class is responsible for drawing game information on the board
 * Such as player information, scores and game time.
 */
public class GameInformation extends GameElement
{
	private Context mContext					= null;
	private GameStateProxy mGameState			= null;
	private Vector<Player> mPlayers				= null;
	private Paint mFontLarge					= new Paint();
	private Paint mFontMedium					= new Paint();
	private Paint mFontSmallCA					= new Paint();
	private float mFontSmallHeight				= 0;
	private RectF mPortrait1Position			= new RectF();
	private RectF mPortrait2Position			= new RectF();
	private float mGameTimeX					= 0.0f;
	private float mGameTimeY					= 0.0f;
	/**
	 * Ratio of height to width used by setWidth, so a width of 1000 gives a height of 320.
	 */
	private float mHeightFactor					= 0.32f;
	private float mNameLeftCenter				= 0.0f;
	private float mNameRightCenter				= 0.0f;
	private float mPortraitPadding				= 0.0f;
	/**
	 * Side length in pixels of the square disc bitmaps, truncated from 0.63 of the portrait width
	 * in layout; draw also uses it to offset the disc and score positions.
	 */
	private int mDiscBitmapWidth				= 0;
	/**
	 * A value of 1 outlines the left frame and 2 the right frame; any other value draws no
	 * outline.
	 */
	private int mActivePlayer					= 0;
	private float mDiscPositionY;			// Position of discs left, top
	private float mScorePositionY;			// Center line of score
	private Bitmap mPolaroidBitmap				= null;
	private RectF mLeftPlayerRectHL				= new RectF();
	private RectF mRightPlayerRectHL			= new RectF();
	private Paint mPlayerHLPaint				= new Paint();
	private Bitmap[] mDiscBitmaps				= null;
	private RectF mPolaroid1Position			= new RectF();
	private RectF mPolaroid2Position			= new RectF();
	private Paint mPortraitPaint				= new Paint();

	/***********************************************************************************************
	 * Constructor
	 * @param context - An android context object
	 * @param state - The state proxy describing the game state
	 * @param players - Vector describing the players in the current game
	 */
	public GameInformation( Context context, GameStateProxy state, Vector<Player> players )
	{
		// The constructor computes no layout, so the element has no positions and no disc bitmaps
		// until a resize or move calls layout.
		mContext = context;
		mGameState = state;
		mPlayers = players;
		createFonts( context );

		mPortraitPaint.setAntiAlias( true );
	}

	// Sets which player is currently active
	public void setActivePlayer( int playerNumber )
	{
		mActivePlayer = playerNumber;
	}

	/***********************************************************************************************
	 * Create the fonts used to draw text on the board
	 * @param context - An android context object
	 */
	private void createFonts( Context context )
	{
		// Create large time typeface
		Typeface serif = Typeface.create( Typeface.SERIF, Typeface.NORMAL );
		mFontLarge.setColor( Color.WHITE );
		mFontLarge.setTypeface( serif );
		// Text sizes come from dimension resources in pixels, so they do not scale with the
		// element area.
		mFontLarge.setTextSize( context.getResources().getDimensionPixelSize( R.dimen.game_information_large ) );
		mFontLarge.setTextAlign( Paint.Align.CENTER );
		mFontLarge.setAntiAlias( true );
		mFontLarge.setSubpixelText( true );
		mFontLarge.setShadowLayer( 2.0f, 0.0f, 0.0f, Color.BLACK );

		// Create medium size typeface
		mFontMedium.setColor( Color.WHITE );
		mFontMedium.setTypeface( serif );
		mFontMedium.setTextSize( context.getResources().getDimensionPixelSize( R.dimen.game_information_medium ) );
		mFontMedium.setTextAlign( Paint.Align.CENTER );
		mFontMedium.setAntiAlias( true );
		mFontMedium.setSubpixelText( true );
		mFontMedium.setShadowLayer( 1.0f, 0.0f, 0.0f, Color.BLACK );

		// Create small typeface
		mFontSmallCA.setColor( Color.BLACK );
		mFontSmallCA.setTypeface( serif );
		mFontSmallCA.setTextSize( context.getResources().getDimensionPixelSize( R.dimen.game_information_small ) );
		mFontSmallCA.setTextAlign( Paint.Align.CENTER );
		mFontSmallCA.setAntiAlias( true );
		mFontSmallCA.setSubpixelText( true );
		mFontSmallCA.setShadowLayer( 1.0f, 0.0f, 0.0f, Color.WHITE );

		// Ascent is negative, so negating it and adding descent gives the full line height of the
		// small font, which places the names below the portraits.
		mFontSmallHeight = -mFontSmallCA.ascent() + mFontSmallCA.descent();
	}

	@Override
	public void draw( Canvas canvas )
	{
		// Draw active player highlight
		if ( mActivePlayer == 1 ) {
			// The outline is drawn before the polaroids, and its rectangle reaches 2 pixels beyond
			// the frame, so the stroke stays visible around the frame.
			canvas.drawRect( mLeftPlayerRectHL, mPlayerHLPaint );
		} else if ( mActivePlayer == 2 ) {
			canvas.drawRect( mRightPlayerRectHL, mPlayerHLPaint );
		}

		// Draw background
		if ( mPolaroidBitmap != null ) {
			// Both frames share one bitmap, scaled into each frame rectangle; the frames are
			// skipped while the bitmap is null.
			canvas.drawBitmap( mPolaroidBitmap, null, mPolaroid1Position, null );
			canvas.drawBitmap( mPolaroidBitmap, null, mPolaroid2Position, null );
		}

		// Draw player portraits
		canvas.drawBitmap( mPlayers.get( 0 ).getPlayerProfile().getBitmap(), null, mPortrait1Position, null );
		// Index 0 of the player vector is drawn on the left and index 1 on the right, so the
		// vector needs at least two players with profiles.
		canvas.drawBitmap( mPlayers.get( 1 ).getPlayerProfile().getBitmap(), null, mPortrait2Position, null );

		// Draw player names
		canvas.drawText( mPlayers.get( 0 ).getPlayerInfo().getName(), mNameLeftCenter, mPortrait1Position.bottom + mFontSmallHeight * 0.9f, mFontSmallCA );
		// With center alignment, x is the middle of the portrait; the baseline sits 0.9 small-font
		// line heights below the portrait bottom.
		canvas.drawText( mPlayers.get( 1 ).getPlayerInfo().getName(), mNameRightCenter, mPortrait2Position.bottom + mFontSmallHeight * 0.9f, mFontSmallCA );

		// Draw discs
		canvas.drawBitmap( mDiscBitmaps[0], mPolaroid1Position.right + mPortraitPadding * 2.0f,  mDiscPositionY, null );
		// The score is centered on the disc icon, which starts two portrait paddings right of the
		// left frame; with a 110 pixel disc, the text is centered 55 pixels into it.
		canvas.drawText( "" + mGameState.getNumDiscs( 0 ), mPolaroid1Position.right + mPortraitPadding * 2.0f + mDiscBitmapWidth * 0.5f, mScorePositionY, mFontMedium );
		// The right disc is mirrored: its right edge lies two portrait paddings left of the right
		// frame, so its left edge is that point minus the disc width.
		canvas.drawBitmap( mDiscBitmaps[1], mPolaroid2Position.left - mPortraitPadding * 2.0f - mDiscBitmapWidth, mDiscPositionY, null );
		canvas.drawText( "" + mGameState.getNumDiscs( 1 ), mPolaroid2Position.left - mPortraitPadding * 2.0f - mDiscBitmapWidth * 0.5f, mScorePositionY, mFontMedium );

		// Draw game time (last to be on top)
		canvas.drawText( StringTools.secondsToText( mGameState.getGameTime() ), mGameTimeX, mGameTimeY, mFontLarge );
	}

	/***********************************************************************************************
	 * Allows resizing by specifying just the width
	 * The height will be set to be a fixed factor of the width
	 * @param width - The new width
	 */
	@Override
	public void setWidth( float width )
	{
		// Overrides the base version so the strip keeps its fixed aspect ratio instead of keeping
		// the current height.
		setSize( width, mHeightFactor * width );
	}

	@Override
	protected void layout()
	{
		RectF area = getArea();
		mGameTimeX = area.centerX();
		// Subtracting half the negative ascent moves the baseline down by half the glyph height,
		// so the time text sits roughly centered vertically.
		mGameTimeY = area.centerY() - mFontLarge.ascent() * 0.5f;

		final float PADDING_FACTOR = 0.02f;
		final float ASPECT_RATIO_OF_BACKGROUND	= 0.834f;
		final float PORTRAIT_OFFSET_FACTOR		= 0.0714f;
		final float ASPECT_RATIO_OR_PORTRAIT 	= 0.8572f;
		final float ASPECT_RATIO_PORTRAIT		= 0.819f;

		// The polaroid bitmap is loaded again on every layout call.
		mPolaroidBitmap = BitmapLoader.loadFromResource( mContext, "polaroid" );

		float width = area.width();
		float height = area.height();

		// Worked example for a 1000 by 320 area: padding is 20, frame height 300 and frame width
		// 250.2. The portrait offset is about 17.9, portrait height about 214.5, portrait width
		// about 175.7 and left offset about 37.3.
		float padding = width * PADDING_FACTOR;

		// Portrait sizes are relative to the polaroid background width
		float background_height = height - padding;
		// Frame height is the area height minus one padding, split half above and half below; the
		// frame width follows from its fixed aspect ratio.
		float background_width = ASPECT_RATIO_OF_BACKGROUND * background_height;
		float portrait_offset = PORTRAIT_OFFSET_FACTOR * background_width;
		float portrait_height = ASPECT_RATIO_OR_PORTRAIT * background_width;
		float portrait_width = ASPECT_RATIO_PORTRAIT * portrait_height;
		// Centers the narrower portrait horizontally inside a square of the portrait height, then
		// adds the frame border offset.
		float portrait_left_offset = ( portrait_height - portrait_width ) * 0.5f + portrait_offset;

		// Position each of the two PolaroidFrames
		mPolaroid1Position.left = area.left + padding * 0.5f;
		mPolaroid1Position.top = area.top + padding * 0.5f;
		mPolaroid1Position.right = mPolaroid1Position.left + background_width;
		mPolaroid1Position.bottom = mPolaroid1Position.top + background_height;

		// The second frame is anchored to the right edge of the area, mirroring the first.
		mPolaroid2Position.right = area.right - padding * 0.5f;
		mPolaroid2Position.top = area.top + padding * 0.5f;
		mPolaroid2Position.left = mPolaroid2Position.right - background_width;
		mPolaroid2Position.bottom = mPolaroid2Position.top + background_height;

		// Position portraits on the polaroids
		mPortrait1Position.left = mPolaroid1Position.left + portrait_left_offset;
		mPortrait1Position.top = mPolaroid1Position.top + portrait_offset;
		mPortrait1Position.right = mPortrait1Position.left + portrait_width;
		mPortrait1Position.bottom = mPortrait1Position.top + portrait_height;

		// The right portrait is placed inward from the frame's right edge, so both portraits sit
		// symmetrically.
		mPortrait2Position.right = mPolaroid2Position.right - portrait_left_offset;
		mPortrait2Position.top = mPolaroid2Position.top + portrait_offset;
		mPortrait2Position.left = mPortrait2Position.right - portrait_width;
		mPortrait2Position.bottom = mPortrait2Position.top + portrait_height;

		// Position player highlight rects
		mLeftPlayerRectHL.set( mPolaroid1Position.left - 2.0f, mPolaroid1Position.top - 2.0f,
				               mPolaroid1Position.right + 2.0f, mPolaroid1Position.bottom + 2.0f );
		mRightPlayerRectHL.set( mPolaroid2Position.left - 2.0f, mPolaroid2Position.top - 2.0f,
				                mPolaroid2Position.right + 2.0f, mPolaroid2Position.bottom + 2.0f );

		// Calculate name tags position
		mNameLeftCenter = mPortrait1Position.left + portrait_width * 0.5f;
		mNameRightCenter = mPortrait2Position.right - portrait_width * 0.5f;

		// Both portraits have the same width, so the right one serves for either side.
		mPortraitPadding = mPortrait2Position.width() * 0.07f;

		// Calculate disc scale
		mDiscBitmapWidth = (int)( portrait_width * 0.63f );

		// Create bitmaps for discs
		mDiscBitmaps = new Bitmap[ 2 ];
    	// New disc bitmaps are decoded on each layout at the current disc size: the white disc for
    	// index 0 and the black disc for index 1, matching the score indices used in draw.
    	mDiscBitmaps[0] = DiscImageDecoder.decodeWhiteFixed( mContext, new Point( mDiscBitmapWidth, mDiscBitmapWidth ) );
		mDiscBitmaps[1] = DiscImageDecoder.decodeBlackFixed( mContext, new Point( mDiscBitmapWidth, mDiscBitmapWidth ) );

		// Calculate disc positions
		mDiscPositionY = mPolaroid1Position.top;
		// The score baseline is two disc widths below the frame top, which is one disc width under
		// the bottom of the disc icon; with a 110 pixel disc it lies 220 pixels below the frame
		// top.
		mScorePositionY = mDiscPositionY + 2.0f * mDiscBitmapWidth;

		// Setup highlight paint
		mPlayerHLPaint.setShadowLayer( 2.0f, 1.0f, 1.0f, 0xFF999999 );
		// The highlight paint is a 1 pixel yellow stroke with a grey offset shadow, so only the
		// outline of the rectangle is drawn.
		mPlayerHLPaint.setColor( Color.rgb( 255,  247, 85 ) );
		mPlayerHLPaint.setStyle( Paint.Style.STROKE );
		mPlayerHLPaint.setStrokeWidth( 1.0f );
	}
}
