// Stand-in for the pay SDK's internals: holds the application context and reads the device's state.
package com.talrinor.core.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class BaseApplication {
	public static Context sAppContext;

	public static void init(Application application) {
		sAppContext = application.getApplicationContext();
	}

	public static boolean checkNetWork() {
		ConnectivityManager cm = (ConnectivityManager) sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Null before init or without the phone-state permission. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMEI() {
		try {
			return telephony().getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMSI() {
		try {
			return telephony().getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) sAppContext.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
