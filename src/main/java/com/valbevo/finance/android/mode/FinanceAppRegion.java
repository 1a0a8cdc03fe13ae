/*
 * Located city: an int id and a display name, each with a getter and setter so callers can fill or
 * change it.
 */
package com.valbevo.finance.android.mode;

/**
 * 定位城市
 */
public class FinanceAppRegion extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 0 until set.
	 */
	private int locationCityId;
	private String locationCityName;

	public int getLocationCityId() {
		return locationCityId;
	}

	public void setLocationCityId(int locationCityId) {
		this.locationCityId = locationCityId;
	}

	public String getLocationCityName() {
		return locationCityName;
	}

	public void setLocationCityName(String locationCityName) {
		this.locationCityName = locationCityName;
	}
}
