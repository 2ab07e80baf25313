package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' analytics tracker, which no registry serves: each hit is
 * logged with the screen name, and nothing is sent anywhere.
 */
public class Tracker {
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        // Only logged; the real one uploads.
        sent.put("&cd", mScreenName);
        Log.i(GoogleAnalytics.TAG, "hit " + sent);
    }
}
