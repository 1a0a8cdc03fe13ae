/*
 * Stores app settings and cached objects in one private SharedPreferences file named PREFS_NAME,
 * one key per value. Four core helpers read and write strings and ints through the application
 * context from GlobalUtils. Every typed getter and setter goes through them: objects such as the
 * member, loop message, config and regions are saved as Gson JSON strings, and coordinates are
 * saved as decimal strings. Writes use commit and are skipped when the stored value already
 * matches.
 */
package com.valbevo.finance.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.valbevo.finance.android.mode.FinanceAppConfigInfo;
import com.valbevo.finance.android.mode.FinanceAppLoopMessage;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SharedPreferencesUtils {

	
	////////////////////////////////////////////////////////	核心函数	////////////////////////////////////////////////////////
	public static final String PREFS_NAME = "cn.ydf.android";

	/**
	 * 删除key对应的值
	 * 
	 * @param skey
	 */
	private static void resetValueByKey(String skey) {
		// Does nothing without a key or an application context; otherwise it removes the entry
		// with a synchronous commit.
		Context mContext = GlobalUtils.getApplicationContext();
		if (StringUtils.isEmptyString(skey) || mContext == null) {
			return;
		}

		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				mContext.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.remove(skey).commit();
	}

	
	/**
	 * 根据key的到对应的value值
	 * 
	 * @param skey
	 * @return
	 */
	public static String getStringValueByKey(String skey) {
		// Returns null for an empty key or a missing context, but an empty string when the key is
		// simply not stored, so the callers in this class test with StringUtils.isEmptyString
		// rather than for null.
		Context mContext = GlobalUtils.getApplicationContext();
		if (StringUtils.isEmptyString(skey) || mContext == null) {
			return null;
		}
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				mContext.MODE_PRIVATE);
		return settings.getString(skey, "");
	}

	/**
	 * 将对应的key，value存入SharedPreferences
	 * 
	 * @param skey
	 * @param svalue
	 */
	public static void setStringValueForKey(String skey, String svalue) {
		Context mContext = GlobalUtils.getApplicationContext();
		// Empty values are never written, so a key cannot be cleared by storing an empty string;
		// resetValueByKey removes it instead.
		if (StringUtils.isEmptyString(skey)
				|| StringUtils.isEmptyString(svalue) || mContext == null) {
			return;
		}

		// compareTo returns 0 only for identical strings, so an unchanged value causes no write.
		String oldValue = getStringValueByKey(skey);
		if (oldValue != null && oldValue.compareTo(svalue) == 0) {
			return;
		}

		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				mContext.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putString(skey, svalue);
		editor.commit();

	}

	/**
	 * 根据key的到对应的value值
	 * 
	 * @param skey
	 * @return
	 */
	public static int getIntegerValueByKey(String skey) {
		// A key that is not stored reads as 0, the same as a failed lookup.
		Context mContext = GlobalUtils.getApplicationContext();
		if (StringUtils.isEmptyString(skey) || mContext == null) {
			return 0;
		}
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				mContext.MODE_PRIVATE);
		return settings.getInt(skey, 0);
	}

	/**
	 * 将相应key的Integer值存入SharedPreferences
	 * 
	 * @param skey
	 * @param value
	 */
	public static void setIntegerValueForKey(String skey, int value) {
		Context mContext = GlobalUtils.getApplicationContext();
		if (mContext == null) {
			return;
		}

		// Because a key that is not stored reads as 0, storing 0 under it writes nothing, and
		// later reads still return 0.
		int oldValue = getIntegerValueByKey(skey);
		if (oldValue == value) {
			return;
		}

		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				mContext.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt(skey, value);
		editor.commit();
	}
    
	////////////////////////////////////////////////////////
	// 保存上次登录的邮箱
	private static String kEmailString = "kEmailString";

	public static void setEmailString(String emailString) {
		setStringValueForKey(kEmailString, emailString);
	}

	public static String getEmailString() {
		return getStringValueByKey(kEmailString);
	}
	
	
	private static String kLoginMobileString = "kLoginMobileString";
	public static void setLoginMobileString(String loginMobileString) {
		setStringValueForKey(kLoginMobileString, loginMobileString);
	}
	public static String getLoginMobileString() {
		return getStringValueByKey(kLoginMobileString);
	}

	private static String kDeviceIdString = "kDeviceIdString";

	public static void setDeviceId(String did) {
		setStringValueForKey(kDeviceIdString, did);
	}

	/**
	 * The generated ID is saved, so later calls return the stored value instead of generating a
	 * new one.
	 */
	public static String getDeviceId() {
		String did = getStringValueByKey(kDeviceIdString);
		if (StringUtils.isEmptyString(did)) {
			// There is no device_id, generate one from mac address.
			did = GlobalUtils.getMd5MacAddress();
			if (StringUtils.isEmptyString(did)) {
				// If the mac address is null, which means the device has no
				// wifi module. Then generate a fake device id
				did = UUID.randomUUID().toString();
			}

			// Save the device id
			setDeviceId(did);
		}

		return did;
	}

	private static String kSessionIdString = "kSessionIdString";

	/**
	 * Like any string here, an empty sId is ignored; resetSessionId removes the stored value.
	 */
	public static void setSessionId(String sId) {
		setStringValueForKey(kSessionIdString, sId);
	}

	public static String getSessionId() {
		return getStringValueByKey(kSessionIdString);
	}

    public static void resetSessionId() {
        resetValueByKey(kSessionIdString);
    }

	// 定位经纬度
	private static String kLastRequestLatitude = "kLastRequestLatitude";

	/**
	 * Returns 0 when nothing is stored; a stored "31.23" is parsed back to 31.23.
	 */
	public static double getLastRequestLatitude() {
		String latString = getStringValueByKey(kLastRequestLatitude);
		if (StringUtils.isEmptyString(latString)) {
			return 0;
		}
		return Double.parseDouble(latString);
	}

	public static void setLastRequestLatitude(double latitude) {
		// String.valueOf gives the double's decimal text, so 121.47 is stored as "121.47".
		String latString = String.valueOf(latitude);
		setStringValueForKey(kLastRequestLatitude, latString);
	}

	private static String kLastRequestLongitude = "kLastRequestLongitude";

	public static double getLastRequestLongitude() {
		String longString = getStringValueByKey(kLastRequestLongitude);
		if (StringUtils.isEmptyString(longString)) {
			return 0;
		}
		return Double.parseDouble(longString);
	}
	/**
	 * Held only in memory and set by setLastRequestCity, so it is 0 again after the process
	 * restarts, while the JSON copy stays on disk.
	 */
	private  static int locationCityId = 0;
	//设置定位城市信息
	private static String kSuggestedLocationRegionInfoString = "kSuggestedLocationRegionInfoString";
	public static void setLastRequestCity(FinanceAppRegion suggestedRegion) {
		if (suggestedRegion != null) {
			// Both the in-memory city ID and the full JSON are updated, and getLastRequestCity may
			// return either.
			locationCityId = suggestedRegion.getLocationCityId();

			Gson gson = new Gson();
			String suggestRegionResult = gson.toJson(suggestedRegion);
			setStringValueForKey(kSuggestedLocationRegionInfoString, suggestRegionResult);
		}
	}
	
	//获取定位城市信息
	public static FinanceAppRegion getLastRequestCity(int isCity) {
		FinanceAppRegion suggestedRegion = null;
		// With isCity 0 and a cached ID, returns a new region holding only that ID. Otherwise it
		// returns the stored JSON, or a new empty region when nothing is stored.
		if(isCity == 0 && locationCityId != 0){
			suggestedRegion = new FinanceAppRegion();
			suggestedRegion.setLocationCityId(locationCityId);
		}else{
			String suggestRegionString = getStringValueByKey(kSuggestedLocationRegionInfoString);
			if (!StringUtils.isEmptyString(suggestRegionString)) {
				Gson gson = new Gson();
				suggestedRegion = gson.fromJson(suggestRegionString, FinanceAppRegion.class);
			}else{
				suggestedRegion = new FinanceAppRegion();
			}
		}
		
		return suggestedRegion;
	}

	public static void setLastRequestLongitude(double longitude) {
		String longString = String.valueOf(longitude);
		setStringValueForKey(kLastRequestLongitude, longString);
	}

	// 设置上次提交预约信息的用户名
	private static String kReserveCustomerName = "kReserveCustomerName";

	public static void setReserveCustomerName(String cName) {
		setStringValueForKey(kReserveCustomerName, cName);
	}

	public static String getReserveCustomerName() {
		return getStringValueByKey(kReserveCustomerName);
	}

	// 注册的Member信息
	private static String kRegisterMemberJson = "kRegisterMemberJson";

	public static void resetRegisterMember() {
		resetValueByKey(kRegisterMemberJson);
	}
	/**
	 * Clears the key written by setSuggestRegion, not the located-city key written by
	 * setLastRequestCity.
	 */
	public static void resetSuggestRegion() {
		resetValueByKey(kSuggestedRegionInfoString);
	}
	
 	private static String kFirstEntryString = "kFirstEntryString";	
	//判断是否第一次打开应用
	public static boolean isFristEntry(){
		// Reads 0 until setFristEntry stores 1, so it returns true on every call before that.
		int isFirstEntry = getIntegerValueByKey(kFirstEntryString);	
		return isFirstEntry == 0 ? true:false;
	}
	
	public static void setFristEntry(){
		setIntegerValueForKey(kFirstEntryString, 1);
	}
	
	private static String kFristShowWork = "kFristShowWork";	
	public static void setFristShowWork(){
		setIntegerValueForKey(kFristShowWork, 1);
	}	
	public static boolean isFristShowWork(){
		int isFirstEntry = getIntegerValueByKey(kFristShowWork);	
		return isFirstEntry == 0 ? true:false;
	}
	/**
	 * Returns null when nothing is stored; getLoopMessage and getConfigInfo follow the same
	 * pattern.
	 */
	public static FinanceAppMember getRegisterMember() {
		String memString = getStringValueByKey(kRegisterMemberJson);
		FinanceAppMember registerMember = null;
		if (StringUtils.isEmptyString(memString)) {
			registerMember = null;
		} else {
			Gson gson = new Gson();
			registerMember = gson.fromJson(memString, FinanceAppMember.class);
		}
		return registerMember;
	}

	/**
	 * A null member is ignored, leaving any member stored earlier in place.
	 */
	public static void setRegisterMember(FinanceAppMember regMember) {
		if (regMember != null) {
			Gson gson = new Gson();
			String memString = gson.toJson(regMember);
			setStringValueForKey(kRegisterMemberJson, memString);
		}
	}

	// 注册的LoopMessage信息
	private static String kMmdMmdLoopMessageJson = "kMmdMmdLoopMessageJson";

	public static FinanceAppLoopMessage getLoopMessage() {
		String memString = getStringValueByKey(kMmdMmdLoopMessageJson);
		FinanceAppLoopMessage registerLoopMessage = null;
		if (StringUtils.isEmptyString(memString)) {
			registerLoopMessage = null;
		} else {
			Gson gson = new Gson();
			registerLoopMessage = gson.fromJson(memString,
					FinanceAppLoopMessage.class);
		}
		return registerLoopMessage;
	}

	public static void setLoopMessage(FinanceAppLoopMessage loopMessage) {
		if (loopMessage != null) {
			Gson gson = new Gson();
			setStringValueForKey(kMmdMmdLoopMessageJson, gson.toJson(loopMessage));
		}
	}

	// 注册的ConfigInfo信息
	private static String kMmdAppConfigInfoJson = "kMmdAppConfigInfoJson";

	public static FinanceAppConfigInfo getConfigInfo() {
		String memString = getStringValueByKey(kMmdAppConfigInfoJson);
		FinanceAppConfigInfo configInfo = null;
		if (StringUtils.isEmptyString(memString)) {
			configInfo = null;
		} else {
			Gson gson = new Gson();
			configInfo = gson.fromJson(memString, FinanceAppConfigInfo.class);
		}
		return configInfo;
	}

	public static void setConfigInfo(FinanceAppConfigInfo configInfo) {
		if (configInfo != null) {
			Gson gson = new Gson();
			setStringValueForKey(kMmdAppConfigInfoJson, gson.toJson(configInfo));
		}
	}

	// 获取和设置SuggestRegion信息
	private static String kSuggestedRegionInfoString = "kSuggestedRegionInfoString";

	public static void setSuggestRegion(FinanceAppRegion suggestedRegion) {
		if (suggestedRegion != null) {
			Gson gson = new Gson();
			String suggestRegionResult = gson.toJson(suggestedRegion);
			setStringValueForKey(kSuggestedRegionInfoString,
					suggestRegionResult);
		}
	}

	/**
	 * Unlike getLastRequestCity, returns null when nothing is stored.
	 */
	public static FinanceAppRegion getSuggestRegion() {
		String suggestRegionString = getStringValueByKey(kSuggestedRegionInfoString);
		FinanceAppRegion suggestedRegion = null;
		if (!StringUtils.isEmptyString(suggestRegionString)) {
			Gson gson = new Gson();
			suggestedRegion = gson.fromJson(suggestRegionString,
					FinanceAppRegion.class);
		}
		return suggestedRegion;
	}
	
	// 版本记录
	private static String kFristVersion = "kFristVersion";

	public static void setFristVersion(String buildVersion) {
		setStringValueForKey(kFristVersion, buildVersion);
	}

	/**
	 * 判断用户是否第一次登陆新版本
	 * @param buildVersion
	 * @return
	 */
	public static boolean isFristVersion(String buildVersion) {
		// Returns true only when StringUtils.isEqual finds the given build version equal to the
		// one last saved by setFristVersion.
		return StringUtils.isEqual(buildVersion, getStringValueByKey(kFristVersion));
	}
	
	/**
	 * Holds the search history as a JSON array of strings, newest first.
	 */
	public static String kHistoryProduct = "kHistoryProduct";
	public static void setHistoryProduct(ArrayList<String> searchs){
		Gson gson = new Gson();
		String jsonSearchs = gson.toJson(searchs);
		setStringValueForKey(kHistoryProduct,jsonSearchs);
	}

	/**
	 * Reads and rewrites the whole list on each call, moving an existing entry to the front:
	 * history ["a", "b"] plus "b" becomes ["b", "a"], and plus "c" becomes ["c", "a", "b"].
	 */
	public static void addHistorySearch(String search){
		ArrayList<String> searchs = getHistorySearch();
		String hasStr = null;
		for(String sh:searchs){
			if(sh.equals(search)){
				hasStr = search;
				break;
			}
		}
        if(hasStr != null){
            // remove(Object) drops the first entry equal to search.
            searchs.remove(search);
        }
		searchs.add(0,search);
		setHistoryProduct(searchs);
	}
	
	/**
	 * Deletes the stored history, after which getHistorySearch returns an empty list.
	 */
	public static void removeHistorySearch(){
		Context mContext = GlobalUtils.getApplicationContext();

		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
				mContext.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.remove(kHistoryProduct);
		editor.commit();
	}

	/**
	 * Returns a new empty list when nothing is stored.
	 */
	public static ArrayList<String> getHistorySearch(){
		String memString = getStringValueByKey(kHistoryProduct);
		ArrayList<String> searchs = null;
		if (StringUtils.isEmptyString(memString)) {
			searchs =  new ArrayList<String>();
		} else {
			Gson gson = new Gson();
			String[] searchItems = gson.fromJson(memString, String[].class);
			// Arrays.asList is fixed-size, so it is copied into an ArrayList that addHistorySearch
			// can add to and remove from.
			List<String> searchList =  Arrays.asList(searchItems);
			searchs = new ArrayList<>(searchList);

		} 
		return searchs;
	}
}
