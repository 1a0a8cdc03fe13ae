package com.valbevo.finance.android.utils;

import android.content.Context;

import java.math.BigDecimal;

public class NumberHandleUtils {

	/**
	 * new BigDecimal(double) keeps the exact binary value, so 2.675 gives "2.67", not "2.68".
	 */
	public static String getDoubleDot(Context context, double number){   
		return new BigDecimal(number).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
	}
	
}
