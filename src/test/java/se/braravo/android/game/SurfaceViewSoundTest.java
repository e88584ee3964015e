/*
 * Robolectric tests feed the 2D surface renderer, view and sound manager the events the platform
 * would send. They cover a surface destroyed right after a resize or during a frame, a layout that
 * changes only the height, and sounds added again after a release. A proxy SurfaceHolder hands out
 * a new Canvas on each lock and counts posts. A stub viewer records each resize through a latch
 * and destroys the surface from inside drawFrame.
 */
package se.braravo.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.braravo.android.sound.SoundManager;
import se.braravo.reversi.R;
import se.braravo.reversi.free.AppHost;

/**
 * The engine framework's surface, view and sound as the platform hands them their events.
 */
@RunWith(RobolectricTestRunner.class)
public class SurfaceViewSoundTest
{
	/**
	 * Counted down by resize, so the first test can wait up to two seconds for a resize that may
	 * arrive on another thread.
	 */
	private final CountDownLatch mResized = new CountDownLatch(1);
	private final Point mLastSize = new Point();
	private SurfaceRenderer2D mRenderer;
	private int mPosted;

	/** A surface whose canvas can be locked, as a device's is. */
	private final SurfaceHolder mHolder = (SurfaceHolder)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) ->
			{
				// Every holder method other than these two returns null.
				if (method.getName().equals("lockCanvas"))
					return new Canvas();
				if (method.getName().equals("unlockCanvasAndPost"))
					mPosted++;
				return null;
			});

	/** Destroys the surface in the middle of its frame, as the UI thread may. */
	private final GameViewer2D mViewer = new GameViewer2D()
	{
		@Override public boolean isInitialized() { return true; }
		@Override public void preDraw(Canvas canvas) {}
		// Destroying the surface from inside drawFrame reproduces a teardown in the middle of a
		// frame.
		@Override public void drawFrame(Canvas canvas) { mRenderer.surfaceDestroyed(mHolder); }
		@Override public void postDraw(Canvas canvas) {}
		@Override public void resize(Point size) { mLastSize.set(size.x, size.y); mResized.countDown(); }
	};

	@Test
	public void surfaceDestroyedRightAfterResizeOrDuringFrameKeepsTheLoopAlive() throws Exception
	{
		mRenderer = new SurfaceRenderer2D(mViewer);
		mRenderer.surfaceCreated(mHolder);
		mRenderer.surfaceChanged(mHolder, 0, 480, 800);
		// The surface goes away immediately after the size change, yet the viewer must still
		// receive the 480x800 size.
		mRenderer.surfaceDestroyed(mHolder);
		assertTrue("viewer resized", mResized.await(2, TimeUnit.SECONDS));
		assertEquals(new Point(480, 800), mLastSize);

		// A new surface must bring the loop back: redraw(60) has to lock, draw and post exactly
		// one frame, even though drawFrame destroys the surface again.
		mRenderer.surfaceCreated(mHolder);
		mRenderer.redraw(60);
		assertEquals("frame posted", 1, mPosted);
	}

	@Test
	public void viewResizesItsViewerWhenOnlyTheHeightChanges()
	{
		View2D view = new View2D(RuntimeEnvironment.getApplication(), mViewer);
		// Same width, new height: the second layout must still reach resize, leaving 480x600.
		view.layout(0, 0, 480, 800);
		view.layout(0, 0, 480, 600);
		assertEquals(new Point(480, 600), mLastSize);
	}

	@Test
	public void soundsAddedAgainAfterReleaseArePlayed()
	{
		Context context = RuntimeEnvironment.getApplication();
		((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		SoundManager sounds = new SoundManager(context);
		sounds.enableSounds(true);
		sounds.initialize(4);
		sounds.addSound(R.raw.sound_end);
		// After release and a second initialize, the re-added sound must play on the pool that
		// mSoundPool holds at that point, read by reflection.
		sounds.release();
		sounds.initialize(4);
		sounds.addSound(R.raw.sound_end);
		sounds.playSound(R.raw.sound_end);
		assertTrue(shadowOf((SoundPool)AppHost.field(sounds, "mSoundPool")).wasResourcePlayed(R.raw.sound_end));
	}
}
