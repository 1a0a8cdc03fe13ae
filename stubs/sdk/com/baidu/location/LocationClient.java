// Stand-in for the Baidu location SDK's LocationClient: no location service; fixes come from system properties baidu.location.lat/lng/city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean started;
	private boolean pending;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	// 0 = a fix is on its way, 1 = the client is not started.
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	private synchronized void deliver() {
		if (pending) {
			return;
		}
		pending = true;
		handler.post(new Runnable() {
			public void run() {
				synchronized (LocationClient.this) {
					pending = false;
				}
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(coordinate("baidu.location.lat"),
						coordinate("baidu.location.lng"), System.getProperty("baidu.location.city"));
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	// An absent property gives Double.MIN_VALUE, which the app treats as a failed fix.
	private static double coordinate(String key) {
		String value = System.getProperty(key);
		return value == null ? Double.MIN_VALUE : Double.parseDouble(value);
	}
}
