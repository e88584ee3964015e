package se.braravo.reversi.free;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app in its host until the first dialog is up, prints
 * which dialog is on top and saves the screen as target/start.png. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		AppHost host = AppHost.startToMenu();
		System.out.println("Top dialog: " + host.topDialog().getClass().getSimpleName());
		File png = new File("target/start.png");
		host.saveScreenshot(png);
		System.out.println("Screen saved to " + png.getPath());
	}
}
