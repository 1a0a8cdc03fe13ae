package com.valbevo.finance.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Null-safe equality: two nulls are equal.
	 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 11 digits starting with 1.
	 */
	public static boolean isMobile(String str) {
		return str != null && str.matches("1\\d{10}");
	}

	/**
	 * A mainland mobile number: 1, then 3 to 9, then 9 digits.
	 */
	public static boolean isPatternMobile(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	/**
	 * 16 to 19 digits passing the Luhn check.
	 */
	public static boolean checkBankCard(String card) {
		if (card == null || !card.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = card.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = card.charAt(i) - '0';
			if (n % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/**
	 * date is unix seconds; format 4 gives date and time, others the date only. A non-numeric
	 * date is returned as is.
	 */
	public static String getDateString(String date, int format) {
		if (!isNumeric(date)) {
			return date;
		}
		String pattern = format == 4 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(date) * 1000));
	}
}
