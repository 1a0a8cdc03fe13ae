/*
 * Takes a finished location fix and, if it is usable and its city differs from the last cached
 * request city (or nothing is cached yet), saves the new coordinates and a region built from that
 * city name and its database id through SharedPreferencesUtils. The cache is written only in that
 * case, so later readers of the last request city see the newest differing city.
 */
package com.valbevo.finance.android.listener;

import com.baidu.location.BDLocation;
import com.valbevo.finance.android.mode.FinanceAppRegion;
import com.valbevo.finance.android.utils.LocationManagerV2;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.database.DBManager;

public class FinanceOnLocationFinished implements LocationManagerV2.OnLocateFinishedListener {

	@Override
	public void onLocateFinished(BDLocation location) {
		// A null fix, or either coordinate equal to Double.MIN_VALUE, leaves the cache untouched.
		if (location == null
				|| location.getLatitude() == Double.MIN_VALUE
				|| location.getLongitude() == Double.MIN_VALUE) {
		} else {
			final FinanceAppRegion lastRequestFinanceAppRegion = SharedPreferencesUtils
					.getLastRequestCity(1);	//上次请求城市信息
			// If a city is already cached but the fix has no city name, nothing is updated. If
			// nothing is cached, the update runs even when the city name is null.
			if (lastRequestFinanceAppRegion == null
					|| (location.getCity() != null && !location.getCity()
							.equals(lastRequestFinanceAppRegion
									.getLocationCityName()))) {	//无请求过城市信息或者定位到的城市与上次请求的城市不同
				//更新缓存
				SharedPreferencesUtils.setLastRequestLatitude(location.getLatitude());
				SharedPreferencesUtils.setLastRequestLongitude(location.getLongitude());
				FinanceAppRegion temp = new FinanceAppRegion();
				temp.setLocationCityName(location.getCity());
				temp.setLocationCityId(new DBManager().getLocationIdByName(location.getCity()));
				SharedPreferencesUtils.setLastRequestCity(temp);
			}
		}
	}

}
