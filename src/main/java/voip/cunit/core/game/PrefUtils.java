/*
 * Static helpers over the default SharedPreferences, with one getter and one setter per type plus
 * a remove. Each call looks up the prefs object again from the Context it is given.
 */
package voip.cunit.core.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own settings, kept in the default SharedPreferences.
 */
public class PrefUtils {
    private static SharedPreferences prefs(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    public static int getIntPreference(Context c, String key, int defaultValue) {
        return prefs(c).getInt(key, defaultValue);
    }

    public static void setIntPreference(Context c, String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a get straight
        // after it sees the new value.
        prefs(c).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPreference(Context c, String key, boolean defaultValue) {
        return prefs(c).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context c, String key, boolean value) {
        prefs(c).edit().putBoolean(key, value).apply();
    }

    public static void clearPref(Context c, String key) {
        prefs(c).edit().remove(key).apply();
    }
}
