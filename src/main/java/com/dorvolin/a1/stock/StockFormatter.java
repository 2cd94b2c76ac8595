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
        return BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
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

    /** MA5 of the newest bars; see calcAverage. */
    public static double calcShortAverage(java.util.List<com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo> bars,
            String instant, boolean adjusted, String stockId) {
        return calcAverage(bars, 5, instant, adjusted, stockId);
    }

    /** MA10 of the newest bars. */
    public static double calcMiddleAverage(java.util.List<com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo> bars,
            String instant, boolean adjusted, String stockId) {
        return calcAverage(bars, 10, instant, adjusted, stockId);
    }

    /** MA20 of the newest bars. */
    public static double calcLongAverage(java.util.List<com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo> bars,
            String instant, boolean adjusted, String stockId) {
        return calcAverage(bars, 20, instant, adjusted, stockId);
    }

    /**
     * Mean close of the newest {@code period} bars (bars are newest first; fewer bars give the mean
     * of those there are, none gives 0). Unadjusted, the live price stands for the newest bar's
     * close; adjusted prices are not mixed with the live price, so the cached bars count as they
     * are. Rounded to 3 places for funds (szj/shj), 2 otherwise. Example: closes 10, 11, 12, 13, 14
     * (newest first) with live price 10.5 give (10.5 + 11 + 12 + 13 + 14) / 5 = 12.10 unadjusted
     * and 12.00 adjusted.
     */
    private static double calcAverage(java.util.List<com.stock.rador.model.request.stock.StockKInfoProto.StockKInfo> bars,
            int period, String instant, boolean adjusted, String stockId) {
        if (bars == null || bars.isEmpty()) {
            return 0;
        }
        int n = Math.min(period, bars.size());
        double sum = 0;
        for (int i = 0; i < n; i++) {
            Double close = i == 0 && !adjusted ? toDouble(instant) : null;
            if (close == null) {
                close = toDouble(bars.get(i).getClose());
            }
            sum += close == null ? 0 : close;
        }
        int scale = stockId != null && (stockId.contains("szj") || stockId.contains("shj")) ? 3 : 2;
        return BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(n), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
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

    /**
     * Set by a screen while its data refreshes in the background; the plan screen clears it when it
     * shows, stops and closes.
     */
    public static boolean refreshing = false;

    /**
     * Puts a plan's yield curve (gList, red) and the index over the same days (mList, blue) on the
     * plan chart, the value range widened by a tenth on each side so that no line sits on the frame.
     */
    public static void setupPlanChart(android.content.Context context, com.dorvolin.a1.chart.PlanLineChart chart,
            com.stock.rador.model.request.account.ProfileChartData data, com.stock.rador.model.request.plan.PlanDetails planDetails) {
        java.util.List<com.dorvolin.a1.chart.ChartSeries> lines = new java.util.ArrayList<com.dorvolin.a1.chart.ChartSeries>();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int points = 2;
        java.util.List<?>[] lists = { data.getgList(), data.getmList() };
        int[] colors = { 0xFFE53935, 0xFF1E88E5 };
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] == null) {
                continue;
            }
            java.util.List<Float> values = new java.util.ArrayList<Float>();
            for (Object o : lists[i]) {
                float rate = ((com.stock.rador.model.request.account.ProfileChartItem) o).rate;
                values.add(rate);
                min = Math.min(min, rate);
                max = Math.max(max, rate);
            }
            points = Math.max(points, values.size());
            com.dorvolin.a1.chart.ChartSeries<Float> series = new com.dorvolin.a1.chart.ChartSeries<Float>();
            series.setData(values);
            series.setColor(colors[i]);
            lines.add(series);
        }
        if (min > max) {
            min = 0;
            max = 0;
        }
        float margin = Math.max((max - min) / 10, 1);
        chart.setMinValue(min - margin);
        chart.setMaxValue(max + margin);
        chart.setMaxPointNum(points);
        chart.setLineData(lines);
        chart.setPlanDetails(planDetails);
        chart.invalidate();
    }
}
