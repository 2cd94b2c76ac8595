// Stand-in for the vendor mobile framework's skin themes: no theme ships, so nothing is loaded.
package com.android.thinkive.framework.theme;

import android.content.Context;

public class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance(Context context) {
        return instance;
    }

    public void loadThemeInfo() {
    }
}
