/*
 * Holds string constants naming two custom permissions, grouped in a nested permission class for
 * lookup from code.
 */
package com.valbevo.finance.android;

public final class Manifest {
	
	public static final class permission {
	    public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
		public static final String JPUSH_MESSAGE = "com.valbevo.finance.android.permission.JPUSH_MESSAGE";
	}
	

}
