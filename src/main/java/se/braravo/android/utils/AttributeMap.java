/*
 * Stores string attributes by key and reads them back as strings, or parsed as numbers or
 * booleans. Each typed getter has two forms. The one-argument form throws an Exception when the
 * key is absent and lets parse errors propagate. The form with a default returns that default both
 * for a missing key and for a value that fails to parse.
 */
package se.braravo.android.utils;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap
{
	private Map<String, String> mMap = new HashMap<String, String>();
	
	/**
	 * A later add with the same key replaces the earlier value.
	 */
	public void add(String key, String value)
	{
		mMap.put(key, value);
	}
	
	public String get(String key)
	{
		return mMap.get(key);
	}
	
	public String getString(String key) throws Exception
	{
		String ret = mMap.get(key);
		if(ret != null) return ret;
		throw new Exception("Key not found");
	}
	
	public String getString(String key, String defaultValue)
	{
		try
		{
			String ret = mMap.get(key);
			if(ret != null) return ret;
		}
		catch(Exception ex)
		{
		}
		
		return defaultValue;
	}
	
	public double getDouble(String key) throws Exception
	{
		String ret = mMap.get(key);
		if(ret != null) return Double.parseDouble(ret);
		throw new Exception("Key not found");
	}
	
	public double getDouble(String key, double defaultValue)
	{
		try
		{
			String ret = mMap.get(key);
			if(ret != null) return Double.parseDouble(ret);
		}
		catch(Exception ex)
		{
		}
		
		return defaultValue;
	}
	
	public float getFloat(String key) throws Exception
	{
		String ret = mMap.get(key);
		if(ret != null) return Float.parseFloat(ret);
		throw new Exception("Key not found");
	}
	
	public float getFloat(String key, float defaultValue)
	{
		try
		{
			String ret = mMap.get(key);
			if(ret != null) return Float.parseFloat(ret);
		}
		catch(Exception ex)
		{
		}
		
		return defaultValue;
	}
	
	public int getInteger(String key) throws Exception
	{
		String ret = mMap.get(key);
		if(ret != null) return Integer.parseInt(ret);
		throw new Exception("Key not found");
	}
	
	public int getInteger(String key, int defaultValue)
	{
		try
		{
			String ret = mMap.get(key);
			// "12" gives 12, while "12.5" or "abc" throws NumberFormatException inside the try and
			// yields defaultValue.
			if(ret != null) return Integer.parseInt(ret);
		}
		catch(Exception ex)
		{
		}
		
		return defaultValue;
	}
	
	public boolean getBoolean(String key) throws Exception
	{
		String ret = mMap.get(key);
		// Boolean.parseBoolean never throws: any text other than "true", in any letter case,
		// yields false.
		if(ret != null) return Boolean.parseBoolean(ret);
		throw new Exception("Key not found");
	}
	
	public boolean getBoolean(String key, boolean defaultValue)
	{
		try
		{
			String ret = mMap.get(key);
			if(ret != null) return Boolean.parseBoolean(ret);
		}
		catch(Exception ex)
		{
		}
		
		return defaultValue;
	}
}
