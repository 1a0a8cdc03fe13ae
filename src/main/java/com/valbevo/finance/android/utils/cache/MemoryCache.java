/*
 * Keeps one process-wide instance that holds the current member, the config info and the loop
 * message in memory, backed by SharedPreferencesUtils. Setters write to preferences first and then
 * to the field, and they ignore null arguments. Getters load from preferences lazily whenever the
 * field is null. It also holds an untyped temporary object that is kept only in memory. Only
 * getInstance is synchronized.
 */
package com.valbevo.finance.android.utils.cache;

import com.valbevo.finance.android.mode.FinanceAppConfigInfo;
import com.valbevo.finance.android.mode.FinanceAppLoopMessage;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;

import java.util.HashMap;

/**
 * @notes 内存缓存
 */
public class MemoryCache {
	private static MemoryCache mCache = null;

	private static HashMap<String, FinanceAppMember> mMemberMap;
	
	private FinanceAppMember mCurrentMember;//当前注册用户
	private FinanceAppConfigInfo configInfo;//配置信息
	private FinanceAppLoopMessage loopMessage;//滚动条信息
	
	/**
	 * Loads the member eagerly, so the first isRegisterUser call needs no second read.
	 */
	private MemoryCache() {
		if (mMemberMap == null) {
			mMemberMap = new HashMap<String, FinanceAppMember>();
		}
		if (mCurrentMember == null) {
			mCurrentMember = SharedPreferencesUtils.getRegisterMember();
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MemoryCache getInstance() {
		if (mCache == null) {
			mCache = new MemoryCache();
		}
		return mCache;
	}
	
	/**
	 * 当前注册用户信息
	 * @return
	 */
	public FinanceAppMember getCurrentMember() {
		// If preferences hold no member, the field stays null and the read is retried on the next
		// call.
		if (mCurrentMember == null) {
			mCurrentMember = SharedPreferencesUtils.getRegisterMember();
		}
		return mCurrentMember;
	}
	
	/**
	 * 设置当前注册用户
	 * @param mem
	 */
	public void setCurrentMember(FinanceAppMember mem) {
		// A null argument is ignored; resetCurrentMember is the way to clear the member.
		if (mem != null) {
			SharedPreferencesUtils.setRegisterMember(mem);
			mCurrentMember = mem;
		}
	}
	
	/**
	 * 重置注册用户
	 */
	public void resetCurrentMember(){
		// Clears preferences before the field; otherwise getCurrentMember would reload the old
		// member from preferences.
		SharedPreferencesUtils.resetRegisterMember();
		mCurrentMember = null;
	}
	
	/**
	 * 当前是否是一个注册用户
	 * @return
	 */
	public boolean isRegisterUser() {
		// Goes through getCurrentMember, so a member saved only in preferences still counts.
		if(getCurrentMember() != null){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 保存配置信息
	 * @param configInfo
	 */
	public void setConfigInfo(FinanceAppConfigInfo configInfo) {
		if (configInfo != null) {
			SharedPreferencesUtils.setConfigInfo(configInfo);
			this.configInfo = configInfo;
		}
	}
	
	/**
	 * 获取配置信息
	 * @return
	 */
	public FinanceAppConfigInfo getConfigInfo(){
		if (configInfo == null) {
			this.configInfo = SharedPreferencesUtils.getConfigInfo();
		}
		return configInfo;
	}
	
	/**
	 * 保存滚动条信息
	 * @param loopMessage
	 */
	public void setLoopMessage(FinanceAppLoopMessage loopMessage){
		if (loopMessage != null) {
			SharedPreferencesUtils.setLoopMessage(loopMessage);
			this.loopMessage = loopMessage;
		}
	}
	
	/**
	 * 获取滚动条信息
	 * @return
	 */
	public FinanceAppLoopMessage getLoopMessage(){
		if (this.loopMessage == null) {
			this.loopMessage = SharedPreferencesUtils.getLoopMessage();
		}
		return this.loopMessage;
	}
	
	/**
	 * 获取当前用户id
	 * @return
	 */
	public int getCurrentMemeberId() {
		// isRegisterUser has already loaded mCurrentMember when it returns true; with no member
		// the id is 0.
		return isRegisterUser() ? mCurrentMember.getCustomer_id() : 0;
	}
	
	/**
	 * Kept in memory only and never persisted, so it is lost when the process ends.
	 */
	private Object mTempData;
	
	public Object getmTempData() {
		return mTempData;
	}

	public void setmTempData(Object mTempData) {
		this.mTempData = mTempData;
	}
}
