/*
 * Wraps one Baidu LocationClient behind a lazily created instance and runs one location request at
 * a time, queueing each caller's listener until the result arrives. requestLocation registers the
 * listener, starts the client and applies options; the client's callbacks go through
 * MyLocationListenner into handleLocation, which stops the client, passes the result (possibly
 * null) to every queued listener and empties the queue. On a failed fix, a static Timer re-issues
 * requests every 5 seconds, and count chooses network or GPS priority, until a fix arrives or
 * count reaches 5. closeTask resets that retry state.
 */
package com.valbevo.finance.android.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valbevo.finance.android.listener.FinanceOnLocationFinished;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocationManagerV2
{
	/**
	 * Retry state is static and shared by every request: count starts at 1 and grows by one for
	 * each failed fix.
	 */
	private static TimerTask timerTask;
	private static int count = 1;
	private static Timer timer = null;

	public interface OnLocateFinishedListener
	{
		public void onLocateFinished(BDLocation location);
	}

	private static LocationManagerV2 mInstance = null;

	private boolean mIsRequesting = false;// 当前是否正在定位
	private final ArrayList<OnLocateFinishedListener> mListeners = new ArrayList<OnLocateFinishedListener>();

	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Recreates the Timer whenever closeTask has set it to null, so a later call to getInstance
	 * gives the retry path a timer again.
	 */
	public synchronized static LocationManagerV2 getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new LocationManagerV2();
		}
		if(timer == null){
			timer = new Timer();
		}
		return mInstance;
	}

	private LocationManagerV2()
	{
		mLocClient = new LocationClient(GlobalUtils.getApplicationContext());
		mLocClient.registerLocationListener(myListener);
	}

	/***
	 * 开始发起定位
	 *
	 * @param listener
	 * @param count 重连的计数，不大于2时网络优先，否则GPS优先
	 */
	public synchronized void requestLocation(OnLocateFinishedListener listener, int count)
	{
		if(listener != null && !mListeners.contains(listener))
		{
			mListeners.add(listener);
		}
		// While a request is in flight, further callers are only queued and receive the same
		// result when it arrives.
		if(!mIsRequesting)
		{
			if(mLocClient != null)
			{
				mLocClient.start();
				mIsRequesting = true;
				// count 1 or 2 selects option type 1; count 3 or more selects type 2.
				if(count <= 2)
				{
					setLocationOption(1);
				}
				else
				{
					setLocationOption(2);
				}
				mLocClient.requestLocation();
			}
		}
	}

	/**
	 * 处理定位结果，定位失败时定时重新发起定位
	 */
	private synchronized void handleLocation(BDLocation location)
	{
		// Clearing the flag and stopping the client first lets the next requestLocation call start
		// a fresh request.
		mIsRequesting = false;
		mLocClient.stop();
		// A null location, or a coordinate equal to Double.MIN_VALUE, counts as a failed fix.
		if(null != location && location.getLatitude() != Double.MIN_VALUE
						&& location.getLongitude() != Double.MIN_VALUE)
		{
			closeTask();
		}
		else
		{
			// The first failure (count 1) schedules a task that fires at once and then every 5000
			// ms, each run passing the current count. Failures at count 2 to 4 only increment
			// count and leave that task running, so retries move from network priority at 2 to GPS
			// priority at 3 and 4.
			if(count>=5||count==1){
				timerTask = new TimerTask() {  
					@Override  
					public void run() {  
						requestLocation(new FinanceOnLocationFinished(), count);
					}  
				};
				
				// At count 5 retrying ends. The timer is cancelled and replaced, count returns to 1,
				// and the queued listeners are notified of the failed result.
				if(count == 5){
					timer.cancel();
					timer = new Timer();
					count = 0;
				}else{
					timer.schedule(timerTask, 0, 5000);  
				}
			}
			count++;
		}

		// Listeners run on the callback thread while the instance lock is held, and receive the
		// location even when it failed; clearing the queue means each registration is called once.
		for(OnLocateFinishedListener listener : mListeners)
		{
			listener.onLocateFinished(location);
		}
		mListeners.clear();
	}

	/**
	 * 设置相关参数
	 *
	 * @param type
	 */
	private void setLocationOption(int type)
	{
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(3000);
		// type 1 comes from requestLocation when count is 2 or less; any other value takes the GPS
		// branch.
		if(type == 1)
		{
			option.setPriority(2); // 设置网络优先
		}
		else
		{
			option.setPriority(1); // gps优先
		}
		option.setPoiNumber(10);
		option.disableCache(false);
		mLocClient.setLocOption(option);
	}

	/**
	 * 定位结果回调，交给handleLocation处理
	 */
	public class MyLocationListenner implements BDLocationListener
	{

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// An exception while handling the result resets the retry state through closeTask
			// instead of propagating to the location client.
			try{
				handleLocation(location);
			}catch(Exception e){
				closeTask();
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation)
		{
			try{
				handleLocation(poiLocation);
			}catch(Exception e){
				closeTask();
			}
		}
	}
	
	/**
	 * Resets count to 1 and cancels and drops the timer, which ends any periodic retry task; it
	 * does not stop the client or change mIsRequesting.
	 */
	public void closeTask(){
		count = 1;
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		
		if(null != timerTask)
			timerTask = null;
	}

	public boolean isRequesting()
	{
		return mIsRequesting;
	}

}
