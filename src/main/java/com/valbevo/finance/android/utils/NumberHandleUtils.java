package com.valbevo.finance.android.utils;

import android.content.Context;

import java.math.BigDecimal;

public class NumberHandleUtils {

	/**
	 * BigDecimal.valueOf(double) uses the shortest decimal form of the value, so 2.675 gives "2.68".
	 */
	public static String getDoubleDot(Context context, double number){   
		return BigDecimal.valueOf(number).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
	}
	
}
