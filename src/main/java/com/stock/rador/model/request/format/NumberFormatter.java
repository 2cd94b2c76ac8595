package com.stock.rador.model.request.format;

import java.text.DecimalFormat;

/**
 * Number formats of the plan screens.
 */
public class NumberFormatter {

    /** A percentage with two decimals, without the sign: 12.5 gives "12.50". */
    public static String formatPercent(double percent) {
        return new DecimalFormat("0.00").format(percent);
    }
}
