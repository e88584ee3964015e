/*
 * Formats a count of seconds as minutes and zero-padded seconds, dropping any fraction, so 125.9
 * gives "2:05" or "2m:05s".
 */
package se.braravo.android.tools;

public class StringTools
{
	//Convert seconds to "0:00"
	public static String secondsToText(double seconds)
	{
		int s = (int)(seconds);
		int minutes = s / 60;
		s -= minutes * 60;
		
		return "" + minutes + ":" + (s < 10 ? "0" : "") + s;
	}
	
	//Convert seconds to "0m:00s"
	public static String secondsToText2(double seconds)
	{
		int s = (int)(seconds);
		int minutes = s / 60;
		s -= minutes * 60;
		
		return "" + minutes + "m:" + (s < 10 ? "0" : "") + s + "s";
	}
}
