package com.dorvolin.a1.analytics;

import roboguice.util.Ln;

/**
 * Records a user action as category / action / optional label. The events go to the log.
 */
public class Analytics {
    public static void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    public static void trackEvent(String category, String action, String label) {
        Ln.d("event %s / %s / %s", category, action, label);
    }

    public static void prepareUser() {
        Ln.d("event user prepared");
    }
}
