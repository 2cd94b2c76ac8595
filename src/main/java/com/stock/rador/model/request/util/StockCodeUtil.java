package com.stock.rador.model.request.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Stock code checks and the number formats of the price, money and rate fields.
 */
public class StockCodeUtil {

    private static final Pattern CODE = Pattern.compile("(?i)^(([a-z]{2,3}-?)?\\d{5,6}|us-[a-z.]+)$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private static String format(String pattern, double value) {
        return new DecimalFormat(pattern).format(value);
    }

    private static String format(String pattern, String value) {
        try {
            return format(pattern, Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        } catch (NullPointerException e) {
            return value;
        }
    }

    /** Fund codes carry "of" in their market prefix ("ofz", "ofa" ...). */
    public static boolean isFundCode(String code) {
        return code != null && code.toLowerCase().startsWith("of");
    }

    public static boolean isFund(String code) {
        return isFundCode(code);
    }

    /** A stock code as a user types it: six digits with an optional market prefix, or a US symbol. */
    public static boolean isValidCode(String code) {
        return code != null && CODE.matcher(code.trim()).matches();
    }

    /** An eleven-digit mobile number starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** Two decimals. */
    public static String formatPrice(double price) {
        return format("0.00", price);
    }

    /** Three decimals, for prices quoted to a tenth of a cent (funds, Hong Kong stocks). */
    public static String formatPrecisePrice(double price) {
        return format("0.000", price);
    }

    public static String formatPrecisePrice(String price) {
        return format("0.000", price);
    }

    public static String formatPrecisePercent(double percent) {
        return format("0.000", percent);
    }

    /** Fund net values have four decimals. */
    public static String formatFundPrice(String price) {
        return format("0.0000", price);
    }

    /** Up to two decimals, without trailing zeros. */
    public static String formatNumber(double number) {
        return format("0.##", number);
    }

    public static String formatMoney(double money) {
        return format("0.00", money);
    }

    public static String formatRate(double rate) {
        return format("0.00", rate);
    }

    public static String formatValue(double value) {
        return format("0.00", value);
    }
}
