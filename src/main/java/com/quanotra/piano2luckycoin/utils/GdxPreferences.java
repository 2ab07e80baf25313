package com.quanotra.piano2luckycoin.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Each put flushes at once, so every value is written as soon as it is set.
 */
public class GdxPreferences {
	/**
	 * Gdx.app must already exist when this object is built.
	 */
	Preferences prefs = Gdx.app.getPreferences("Preferences");
	public GdxPreferences() {
	}
	
	public void putString(String prefName,String value)
	{
		prefs.putString(prefName, value);
		prefs.flush();
	}
	public String getString(String prefName,String defaultValue)
	{
		return  prefs.getString(prefName,defaultValue);
	}
	public void putLong(String prefName,long value)
	{
		prefs.putLong(prefName, value);
		prefs.flush();
	}
	/**
	 * Returns a boxed Long, never null, since the default fills in missing keys.
	 */
	public Long getLong(String prefName, long defaultValue)
	{
		return prefs.getLong(prefName,defaultValue);
		
	}
}
