package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' analytics hit builders, which no registry serves: a hit is a
 * map of its parameters.
 */
public class HitBuilders {

    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final String mCategory, mAction;

        public EventBuilder(String category, String action) {
            mCategory = category;
            mAction = action;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "event");
            hit.put("&ec", mCategory);
            hit.put("&ea", mAction);
            return hit;
        }
    }
}
