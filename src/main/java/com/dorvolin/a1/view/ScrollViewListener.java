/*
 * Callback carrying a ScrollView with its new and previous scroll offsets.
 */
package com.dorvolin.a1.view;

import android.widget.ScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ScrollView scrollView, 
            int x, int y, int oldx, int oldy);

}
