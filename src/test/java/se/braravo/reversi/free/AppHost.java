package se.braravo.reversi.free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import se.braravo.android.gui.Dialog;
import se.braravo.reversi.game.BoardView;
import se.braravo.reversi.game.ReversiEngine;

/**
 * The host's part of running the app under Robolectric: it starts ReversiActivityFree, lets the
 * main looper run, gives the game's SurfaceView its surface callbacks at the view's size and draws
 * the engine's frame where the surface is for a picture. The app's own code does the rest.
 */
public class AppHost
{
	public final ActivityController<ReversiActivityFree> mController;
	public final ReversiActivityFree mActivity;
	private boolean mSurfaceGiven = false;

	public AppHost()
	{
		mController = Robolectric.buildActivity(ReversiActivityFree.class).setup();
		mActivity = mController.get();
	}

	/** Starts the app and waits until the main menu is up and clickable. */
	public static AppHost startToMenu()
	{
		AppHost host = new AppHost();
		host.waitFor(() -> host.topDialog() != null && host.mActivity.m_DialogManager.isStarted());
		host.idle(500);
		return host;
	}

	/** Lets the main looper run for the given time, in small steps, with real time for the threads. */
	public void idle(long millis)
	{
		for (long t = 0; t < millis; t += 20)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			sleep(2);
		}
		giveSurfaceWhenReady();
	}

	/** Runs the looper until the condition holds; fails after ten seconds. */
	public void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			idle(20);
		}
	}

	private static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	public SurfaceView surfaceView()
	{
		ViewGroup gameView = mActivity.findViewById(R.id.gameView);
		return gameView != null && gameView.getChildCount() > 0 ? (SurfaceView)gameView.getChildAt(0) : null;
	}

	/** Once the game's SurfaceView exists, tells its holder callbacks that the surface is there, at its size. */
	private void giveSurfaceWhenReady()
	{
		SurfaceView view = surfaceView();
		if (mSurfaceGiven || view == null || view.getWidth() == 0)
			return;
		mSurfaceGiven = true;
		SurfaceHolder holder = view.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
		{
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
		}
	}

	public Dialog topDialog()
	{
		DialogManagerFree manager = mActivity.m_DialogManager;
		return manager == null ? null : manager.getTopDialog();
	}

	public ReversiEngine engine()
	{
		return (ReversiEngine)mActivity.getGameContext().getEngine();
	}

	public void click(int id)
	{
		View view = mActivity.findViewById(id);
		if (view == null)
			throw new AssertionError("no view " + mActivity.getResources().getResourceEntryName(id));
		view.performClick();
		idle(600);
	}

	public void back()
	{
		mActivity.onBackPressed();
		idle(600);
	}

	/** The screen as a person sees it: the engine's frame where the surface is, the views over it. */
	public Bitmap screenshot()
	{
		View decor = mActivity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		SurfaceView surface = surfaceView();
		if (surface != null)
		{
			int[] at = new int[2];
			surface.getLocationInWindow(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			canvas.clipRect(0, 0, surface.getWidth(), surface.getHeight());
			canvas.drawARGB(255, 0, 0, 0);
			ReversiEngine engine = engine();
			engine.preDraw(canvas);
			engine.drawFrame(canvas);
			engine.postDraw(canvas);
			canvas.restore();
		}
		Bitmap views = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Drawable background = decor.getBackground();
		decor.setBackground(null);
		decor.draw(new Canvas(views));
		decor.setBackground(background);
		canvas.drawBitmap(views, 0, 0, null);
		return screen;
	}

	public void saveScreenshot(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A field of the app's objects that no getter gives, such as the engine's board view. */
	public static Object field(Object owner, String name)
	{
		try
		{
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	public static RectF cellArea(ReversiEngine engine, int x, int y)
	{
		return ((BoardView)field(engine, "mBoardView")).getCellByIndex(x, y).getArea();
	}

	/** A touch on a board cell, at the centre of the cell's area, as a finger gives it. */
	public static void touchCell(ReversiEngine engine, int x, int y)
	{
		RectF area = cellArea(engine, x, y);
		long t = SystemClock.uptimeMillis();
		engine.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), 0));
		engine.onTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
	}
}
