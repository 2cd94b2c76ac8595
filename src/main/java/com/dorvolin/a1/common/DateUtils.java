/*
 * Forwards a millisecond timestamp to Android's own DateUtils.isToday check unchanged.
 */
package com.dorvolin.a1.common;

public class DateUtils {
    public static boolean isToday(long time) {
        return android.text.format.DateUtils.isToday(time);
    }
}
