package se.braravo.android.game;

/**
 * R class holds the resource identifiers.
 */
public final class R
{
	public static final class drawable
	{
		public static final int ic_launcher = 0x7f070082;
	}
	
	public static final class string
	{
		public static final int app_name = 0x7f0d0022;
	}
	
	public static final class layout
	{
		public static final int main = 0x7f0a002b;
	}
}
