package com.dorvolin.a1.view;

import android.widget.PopupWindow;

/**
 * The pop-up a plan screen keeps for picking where to share. The screens declare it but open the
 * share panel of the share service instead, so it holds nothing of its own.
 */
public class SelectPopupWindow extends PopupWindow {
}
