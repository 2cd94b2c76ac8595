// Stand-in for the vendor mobile framework's constants (the framework under its second package name).
package com.android.jalvirex.framework.util;

import java.text.DecimalFormat;

public class Constant {
    public static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.00");
}
