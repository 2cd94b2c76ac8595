package com.dorvolin.a1.stock;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Text forms of stock codes, prices, rates and volumes shared by the stock, trade, home and
 * discussion screens. Codes come as "type-code" (e.g. "sha-600000", "us-AAPL"); numbers come as
 * numbers or as the strings the server sends. A string that is not a number is shown unchanged.
 */
public final class StockFormatter {

    private StockFormatter() {
    }

    /** "sha-600000" gives "600000"; a code without a type is returned unchanged, null gives "". */
    public static String format(String stockId) {
        if (stockId == null) {
            return "";
        }
        int dash = stockId.indexOf('-');
        return dash >= 0 ? stockId.substring(dash + 1) : stockId;
    }

    public static String formatCode(String stockId) {
        return format(stockId);
    }

    public static String formatStockCode(String stockId) {
        return format(stockId);
    }

    public static String formatStockId(String stockId) {
        return format(stockId);
    }

    /** Market part of a stock id: 沪 / 深 / 美股 / 港股, "" when unknown. */
    public static String getMarketName(String stockId) {
        if (stockId == null) {
            return "";
        }
        if (stockId.startsWith("sh")) {
            return "沪";
        } else if (stockId.startsWith("sz")) {
            return "深";
        } else if (stockId.startsWith("us")) {
            return "美股";
        } else if (stockId.startsWith("hk")) {
            return "港股";
        }
        return "";
    }

    /** US and HK codes trade in single shares; A-share volumes are counted in lots (手). */
    public static boolean isCountedInShares(String stockId) {
        return stockId != null && (stockId.startsWith("us") || stockId.startsWith("hk"));
    }

    public static String formatName(String name) {
        return name == null ? "" : name;
    }

    /** Two decimals: 12.3 gives "12.30". */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    public static String formatPrice(String price) {
        Double d = toDouble(price);
        return d == null ? (price == null ? "" : price) : formatPrice(d);
    }

    /** Rates and percents with two decimals: 0.5 gives "0.50". */
    public static String formatRate(double rate) {
        return formatPrice(rate);
    }

    public static String formatPercent(double percent) {
        return formatPrice(percent);
    }

    public static String formatPercent(String percent) {
        return formatPrice(percent);
    }

    public static String formatNumber(double number) {
        return formatPrice(number);
    }

    public static String formatNumber(String number) {
        return formatPrice(number);
    }

    public static String formatValue(double value) {
        return formatPrice(value);
    }

    public static String formatMoney(double money) {
        return formatPrice(money);
    }

    public static String formatMoney(String money) {
        return formatPrice(money);
    }

    /** Rounded half up to two decimals. */
    public static double formatAmount(double amount) {
        return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundPrice(double price) {
        return formatAmount(price);
    }

    /** Whole shares, rounded down: 12.9 gives 12. */
    public static Double roundQuantity(Double quantity) {
        return quantity == null ? 0d : Math.floor(quantity);
    }

    public static String formatQuantity(double quantity) {
        return String.valueOf((long) quantity);
    }

    /** Share counts: below 10,000 as is, then 万 and 亿 with two decimals. */
    public static String formatShares(double shares) {
        double abs = Math.abs(shares);
        if (abs >= 100000000d) {
            return formatPrice(shares / 100000000d) + "亿";
        } else if (abs >= 10000d) {
            return formatPrice(shares / 10000d) + "万";
        }
        return String.valueOf((long) shares);
    }

    public static String formatShares(String shares) {
        Double d = toDouble(shares);
        return d == null ? (shares == null ? "" : shares) : formatShares(d);
    }

    /** Volumes given in shares are shown in lots of 100 (手), with 万 / 亿 units. */
    public static String formatVolume(double volume) {
        return formatShares(volume / 100d);
    }

    public static String formatVolume(String volume) {
        Double d = toDouble(volume);
        return d == null ? (volume == null ? "" : volume) : formatVolume(d);
    }

    private static Double toDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
