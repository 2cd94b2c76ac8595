/*
 * Turns raw values into display strings: it pulls a dotted four-number address out of a URL,
 * writes a byte count in M, K or B, and writes a part of a total as a whole percent.
 */
package com.android.jalvirex.framework.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

	public static String formatUrlToIp(String url) {
		String urlPattern = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
		Pattern p = Pattern.compile(urlPattern);
		Matcher m = p.matcher(url);
		// Only the first match is kept, and each group accepts one to three digits with no range
		// check; with no match the input comes back unchanged.
		if (m.find()) {
			url = m.group();
		}
		return url;
	}

	/**
	 * 根据响应数据的长度生成符合人体看见的长度
	 * @param size 固定是字节为单位
	 * @return 人齐看得见的数据大小单位
	 */
	public static CharSequence getAppSize(long size) {
		// Zero and negative sizes both give "0M".
		if (size <= 0) return "0M";
		if (size >= 1024 * 1024) {//如果大于1M
			// For example, 1572864 bytes is 1572864 / 1048576 = 1.5, formatted by the shared
			// decimal format and followed by "M".
			return new StringBuilder(16).append(Constant.DOUBLE_DECIMAL_FORMAT.format((double) size / (1024 * 1024))).append("M");
		} else if (size >= 1024) {//如果大于1KB
			return new StringBuilder(16).append(Constant.DOUBLE_DECIMAL_FORMAT.format((double) size / 1024)).append("K");
		} else {
			return new StringBuilder(String.valueOf(size)).append("B").toString();
		}
	}

	public static String getPercent(long prize, long total) {
		int progress = 0;
		if (prize > 0 && total > 0) {
			// The cast truncates, so 1 of 3 gives 33.33 and then 33; a part above the total is
			// capped at 100.
			progress = prize > total ? 100 : (int)((double) prize / total * 100);
		}
		return new StringBuilder(16).append(progress).append("%").toString();
	}
}
