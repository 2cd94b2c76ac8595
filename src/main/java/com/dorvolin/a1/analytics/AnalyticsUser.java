package com.dorvolin.a1.analytics;

import roboguice.util.Ln;

/**
 * Properties of the current user that go with the analytics events.
 */
public class AnalyticsUser {
    public static void setRegisterDate(String date) {
        Ln.d("user register date %s", date);
    }

    public static void setUserType(String type) {
        Ln.d("user type %s", type);
    }
}
