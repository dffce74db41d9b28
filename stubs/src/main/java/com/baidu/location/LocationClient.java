package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a vendor download that no registry serves). There
 * is no location service here: once started, each start or request hands the registered listeners
 * one fix, on the main thread, whose city and province are the system properties
 * "stub.location.city" and "stub.location.province" (by default 北京市).
 */
public class LocationClient {
	/**
	 * The context is stored but never read: no system location service is asked, so every fix
	 * comes from the system properties.
	 */
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void requestLocation() {
		if (!started) {
			return;
		}
		final BDLocation location = new BDLocation(System.getProperty("stub.location.city", "北京市"),
				System.getProperty("stub.location.province", "北京市"));
		for (final BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			main.post(new Runnable() {
				public void run() {
					listener.onReceiveLocation(location);
				}
			});
		}
	}

	public void stop() {
		started = false;
	}
}
