/*
 * Draws the game board and maps screen positions to its cells. Each square has one GridCell in a
 * row-major array at index x + y times the side length, matching the board read through
 * GameStateProxy. Layout or a resize recomputes the background borders and each cell's screen
 * rectangle. loadAssets and validateBoard decode disc images at the resulting cell size and share
 * one texture set among all cells. Each draw paints the background, the discs and hint highlights.
 */
package se.braravo.reversi.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import se.braravo.android.gfx.ImageMatrix;

public class BoardView extends GameElement
{
	/**
	 * Starting at 1 by 1 means loadAssets passes its size check even before updateCellAreas has
	 * run.
	 */
	private PointF mCellSize        = new PointF(1, 1);
	private Paint mLinePaint        = new Paint();
	private int mBoardId            = 0; // Chessboard by default
	private boolean mShowHints      = true;
	private boolean mForceNoHints   = false;
	private BoardBackground mBackground = new BoardBackground();
	
	/**
	 * 0 means no player is active, which turns hints off; reset sets it back to 0.
	 */
	private int mActivePlayer;
	
	private GridCell[] mCells;
	private GameStateProxy mGameState;
	
	public BoardView(GameStateProxy gameState, DiscAssignListener discAssignListener)
	{
		mGameState = gameState;
		
		int sideLength = mGameState.getBoard().getSideLength();
		mCells = new GridCell[sideLength * sideLength];
		for (int y = 0; y < sideLength; y++)
		{
			for (int x = 0; x < sideLength; x++)
			{
				int index = x + y * sideLength;
				mCells[index] = new GridCell(x, y, discAssignListener);
				mCells[index].setOwningPlayer(mGameState.getBoard().get(x, y));
			}
		}
		
		mLinePaint.setColor(Color.BLACK);
		mLinePaint.setStyle(Paint.Style.STROKE);
	}
	
	public void setForceNoHints(boolean value)
	{
		mForceNoHints = value;
	}
	
	public void setShowHints(boolean value)
	{
		mShowHints = value;
	}
	
	public void reset()
	{
		for (int i = 0; i < mCells.length; i++)
		{
			mCells[i].reset(mGameState.getBoard().get(i));
		}
		mActivePlayer = 0;
	}
	
	public void setActivePlayer(int player)
	{
		mActivePlayer = player;
	}
			
	public void loadAssets(Context context, int boardId)
	{
		// Loading is skipped while the layout gives no positive cell size, for example when the
		// area is smaller than its borders.
		if (mCellSize.x > 0 && mCellSize.y > 0)
		{
			mBoardId = boardId;
			// Borders must follow the new board before the cell areas are computed, and cell areas
			// before the textures, which are sized from mCellSize.
			mBackground.load(context, getSize(), mBoardId);
			updateCellAreas();
			loadAnimations(context);
		}
	}
	
	private void loadAnimations(Context context)
	{
		for (int i = 0; i < mCells.length; i++)
		{
			// Old textures are detached from every cell before new ones are decoded, so the cells
			// no longer hold them when System.gc runs.
			mCells[i].setTextures(null);
		}
		
		System.gc();

		// Create texture stack
		ImageMatrix[] frames = new ImageMatrix[2];
		final Point size = new Point((int) mCellSize.x, (int) mCellSize.y);
		
		// Decode animations and reverse white
        frames[0] = DiscImageDecoder.decodeWhiteAnimations(context, size);
		// Black frames are the white frames played backwards in a reordered sequence, so only one
		// animation resource is decoded.
		frames[1] = DiscImageDecoder.reverseAnimations(frames[0]);
		
		// Decode disc fixed
		Bitmap[] singleImages = new Bitmap[2];
		singleImages[0] = DiscImageDecoder.decodeWhiteFixed(context, size);
		singleImages[1] = DiscImageDecoder.decodeBlackFixed(context, size);
		
		DiscTextures textures = new DiscTextures(singleImages, frames);
		for (int i = 0; i < mCells.length; i++)
		{
			mCells[i].setTextures(textures);
		}
	}
	
	public void validateBoard(Context context, int boardId)
	{
		// Cell areas and textures are rebuilt only when the board id changed, since a new board
		// may have different borders.
		if (mBackground.reloadBoard(context, getSize(), boardId))
		{
			updateCellAreas();
			loadAnimations(context);
		}
	}
	
	public PointF getCellSize()
	{
		return mCellSize;
	}
	
	public void updateCellAreas()
	{
		int boardSize = mGameState.getBoard().getSideLength();
		// A 480-wide board gets 2 pixels of padding and a 720-wide board gets 3; the cast
		// truncates, so any width under 240 gets none.
		int padding   = (int) (2.0f * (getArea().width() / 480.0f)); // 2 pixels per 480 pixels of board width
		
		// Determine cell size
		mCellSize.x = (getArea().width()  - mBackground.getBorderWidthX()) / boardSize - 2 * padding;
		mCellSize.y = (getArea().height() - mBackground.getBorderWidthY()) / boardSize - 2 * padding;
		
		// Lay out cells in screen coordinates
		float posY = getArea().top + mBackground.getTopBorder() + padding;
		for (int row = 0; row < boardSize; row++)
		{
			float posX = getArea().left + mBackground.getLeftBorder() + padding;
			for (int col = 0; col < boardSize; col++)
			{
				int index = col + row * boardSize;
				mCells[index].setArea(posX, posY, posX + mCellSize.x, posY + mCellSize.y);
				// Stepping by the cell size plus both paddings keeps the pitch equal to each
				// square's share; in the example, 44 + 4 = 48.
				posX += mCellSize.x + 2 * padding;
			}
			posY += mCellSize.y + 2 * padding;
		}
	}
	
	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		// Border pixels follow the new size, so updateCellAreas and getCell work from matching
		// values.
		mBackground.setSize(width, height);
	}
	
	@Override
	public void setPosition(float left, float top)
	{
		super.setPosition(left, top);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		mBackground.draw(canvas, getArea());
		drawCells(canvas);
	}
	
	private void drawCells(Canvas canvas)
	{
		for (int i = 0; i < mCells.length; i++)
		{
			int currentPlayer = mGameState.getBoard().get(mCells[i].getX(), mCells[i].getY());

			// Owners are read from the board on each draw; any value above 0 is drawn as that
			// player's disc.
			if (currentPlayer > 0)
			{
				mCells[i].draw(canvas, currentPlayer);
			}
			else if (mActivePlayer != 0)
			{
				// An empty square is highlighted only when a player is active, the board allows
				// that player to play there, and hints are on and not forced off.
				if (mGameState.getBoard().isPlayable(mCells[i].getX(), mCells[i].getY(), mActivePlayer))
				{
					if (mShowHints && !mForceNoHints) {
						mCells[i].drawHighlight(canvas);
					}
				}
			}
		}
	}
	
	/**
	 * @param posX x-position in screen coordinates (pixels)
	 * @param posY y-position in screen coordinates (pixels)
	 * @return The cell at the position, or null if outside the board
	 */
	public GridCell getCell(float posX, float posY)
	{
		RectF area = getArea();
		// Convert to position relative to the playing field
		posX -= (area.left + mBackground.getLeftBorder());
		posY -= (area.top  + mBackground.getTopBorder());
		
		// Hit testing uses each square's full share, padding included, so a touch in the gap
		// between two discs still selects one of them.
		float cellWidth  = (area.width() - mBackground.getBorderWidthX()) / mGameState.getBoard().getSideLength();
		float cellHeight = (area.height() - mBackground.getBorderWidthY()) / mGameState.getBoard().getSideLength();
		
		// Convert to grid coordinates
		float x = posX / cellWidth;
		float y = posY / cellHeight;
		
		// The negative check must come before the int cast, which truncates toward zero and would
		// map -0.5 to column 0.
		if (x < 0.0f || y < 0.0f) {
			return null; // Error, position outside board
		}
		
		int col = (int) x;
		int row = (int) y;
		
		if (col >= mGameState.getBoard().getSideLength() || row >= mGameState.getBoard().getSideLength())
		{
			return null; // Error, outside board
		}
		
		return mCells[col + row * mGameState.getBoard().getSideLength()];
	}
	
	public GridCell getCellByIndex(int x, int y)
	{
		// Null is returned when the flat index lies outside the array; for side 8, (0, 8) gives 64
		// and returns null.
		int index = x + y * mGameState.getBoard().getSideLength();
		
		if (index < 0 || index >= mCells.length) {
			return null;
		}
		return mCells[index];
	}
	
	@Override
	protected void layout()
	{
		// Only the cell rectangles are placed again here; textures are rebuilt by loadAssets or
		// validateBoard.
		updateCellAreas();
	}
	
	public int getBoardId()
	{
		return mBoardId;
	}
}
