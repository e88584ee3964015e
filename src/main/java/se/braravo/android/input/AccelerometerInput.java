/*
 * Turns accelerometer readings into a bit set of tilt directions. resume registers with the
 * default accelerometer, if the device has one, and pause unregisters and clears the flags.
 */
package se.braravo.android.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tilt input: mFlags holds the directions the device leans towards, read once per frame.
 */
public class AccelerometerInput implements SensorEventListener
{
	public static final int TILT_LEFT = 1;
	public static final int TILT_RIGHT = 2;
	public static final int TILT_UP = 4;
	public static final int TILT_DOWN = 8;
	
	private static final float TILT_LIMIT = 2.0f;
	
	public int mFlags = 0;
	private SensorManager mSensorManager;
	
	public AccelerometerInput(Context context)
	{
		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
	}
	
	public void resume()
	{
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void pause()
	{
		mSensorManager.unregisterListener(this);
		// Cleared so that no lean stays set while no readings arrive.
		mFlags = 0;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		int flags = 0;
		// Each axis beyond plus or minus 2 sets one flag; for example x = 3.1 gives TILT_LEFT and
		// y = -2.5 gives TILT_UP, so mFlags = 5. A reading within the limit sets no flag for that
		// axis.
		if (event.values[0] > TILT_LIMIT)
			flags |= TILT_LEFT;
		else if (event.values[0] < -TILT_LIMIT)
			flags |= TILT_RIGHT;
		if (event.values[1] > TILT_LIMIT)
			flags |= TILT_DOWN;
		else if (event.values[1] < -TILT_LIMIT)
			flags |= TILT_UP;
		mFlags = flags;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
