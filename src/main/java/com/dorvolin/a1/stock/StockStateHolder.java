package com.dorvolin.a1.stock;

/**
 * State shared between screens that follow a stock's live quote: whether such a screen is active.
 * The plan purchase screen clears it when it is destroyed.
 */
public class StockStateHolder {

    public static boolean active;
}
