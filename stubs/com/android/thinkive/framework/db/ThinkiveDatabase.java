// Stand-in for the vendor mobile framework's database: nothing is stored, so close has nothing to do.
package com.android.thinkive.framework.db;

import android.content.Context;

public class ThinkiveDatabase {
    private static final ThinkiveDatabase instance = new ThinkiveDatabase();

    public static ThinkiveDatabase getInstance(Context context) {
        return instance;
    }

    public void close() {
    }
}
