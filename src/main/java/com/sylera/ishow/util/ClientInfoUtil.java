/*
 * Builds the client description that the app attaches to server requests, and its User-Agent, from
 * package info, Build fields, display metrics, manifest meta-data and the active network.
 * getClientInfo builds the eight fixed fields into fixedInfo on the first call and appends the
 * network state fresh on each call, since only that can change while the process runs. Every
 * free-text value passes through clean, which keeps the "_" separator unambiguous and maps null or
 * empty to "unknown". getPackageInfo and getChannel turn a missing package or missing meta-data
 * into null, which clean then handles.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 客户端信息：版本、系统、机型、屏幕、网络和渠道，附在每个服务器请求上。
 */
public class ClientInfoUtil {

	/**
	 * Meta-data key of the distribution channel in the manifest, the one Umeng analytics reads.
	 */
	private static final String CHANNEL_KEY = "UMENG_CHANNEL";

	/**
	 * Every getClientInfo field but the last one, the network, which can change at any time.
	 * Built on the first call.
	 */
	private static String fixedInfo;

	/**
	 * 客户端信息串，直接拼进请求地址（不再编码）。
	 * <p>
	 * Nine fields joined by "_", always in this order:
	 * platform, app versionName, app versionCode, Android release, SDK level, model, screen
	 * (short side x long side, in pixels), channel (UMENG_CHANNEL meta-data, "unknown" when
	 * absent) and network (none, wifi, mobile or other). For example
	 * "android_1.0_1_13_33_Pixel-7_1080x2400_unknown_wifi". Inside a field every character other
	 * than a letter, digit, "." or "-" becomes "-", so fields never contain "_" and the whole
	 * string is URL-safe: no spaces, "&amp;", "=", "?" or "|".
	 */
	public static String getClientInfo(Context context) {
		// Only the first call pays for the package, display and meta-data lookups; later calls
		// reuse the string, so a rotation or a display change afterwards does not alter it.
		if (fixedInfo == null) {
			PackageInfo info = getPackageInfo(context);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Using min and max makes the field independent of orientation: a screen 2400 wide by
			// 1080 high in landscape still gives "1080x2400".
			int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
			int longSide = Math.max(dm.widthPixels, dm.heightPixels);
			fixedInfo = "android"
					+ "_" + clean(info == null ? null : info.versionName)
					+ "_" + (info == null ? 0 : info.versionCode)
					+ "_" + clean(Build.VERSION.RELEASE)
					+ "_" + Build.VERSION.SDK_INT
					+ "_" + clean(Build.MODEL)
					+ "_" + shortSide + "x" + longSide
					+ "_" + clean(getChannel(context));
		}
		// Locale.US keeps the lowercasing of the enum name the same whatever the device language,
		// so WIFI always becomes "wifi".
		return fixedInfo + "_" + getNetworkState(context).name().toLowerCase(Locale.US);
	}

	/**
	 * User-Agent of the app's HTTP requests and web views, for example
	 * "ishow/1.0 (Linux; Android 13; Pixel-7)". The app name is the last part of the package name.
	 */
	public static String getUserAgent(Context context) {
		String pkg = context.getPackageName();
		// For "com.sylera.ishow" this gives "ishow"; a name without a dot gives the whole name,
		// since lastIndexOf returns -1 and substring then starts at 0.
		String appName = pkg.substring(pkg.lastIndexOf('.') + 1);
		return appName + "/" + clean(getVersionName(context)) + " (Linux; Android "
				+ clean(Build.VERSION.RELEASE) + "; " + clean(Build.MODEL) + ")";
	}

	/**
	 * 当前网络状态，取自 ConnectivityManager 的活动网络；未连接时为 NONE。
	 */
	public static NetworkState getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like having no active network, so the method
		// gives NONE instead of failing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkState.NONE;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NetworkState.WIFI;
		// All the cellular sub-types fall into MOBILE; any other connected type, such as Ethernet,
		// becomes OTHER.
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_MOBILE_MMS:
		case ConnectivityManager.TYPE_MOBILE_SUPL:
		case ConnectivityManager.TYPE_MOBILE_DUN:
		case ConnectivityManager.TYPE_MOBILE_HIPRI:
			return NetworkState.MOBILE;
		default:
			return NetworkState.OTHER;
		}
	}

	/**
	 * 应用的 versionCode；取不到时为 0。
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * 应用的 versionName；取不到时为 null。
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? null : info.versionName;
	}

	/**
	 * 手机型号（Build.MODEL），例如 "LT26i"。The context is not needed for it.
	 */
	public static String getModel(Context context) {
		return Build.MODEL;
	}

	/**
	 * This app's package info, or null when the package manager cannot give it.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The UMENG_CHANNEL meta-data of the application, or null when the manifest has none.
	 */
	private static String getChannel(Context context) {
		try {
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = app.metaData;
			// Bundle.get returns an Object because a numeric meta-data value is stored as a
			// number, not a string; toString turns either kind into text.
			Object channel = meta == null ? null : meta.get(CHANNEL_KEY);
			return channel == null ? null : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Keeps letters, digits, "." and "-", turns every other character into "-"; null or empty
	 * gives "unknown". For example "Pixel 7" gives "Pixel-7".
	 */
	private static String clean(String value) {
		if (value == null || value.length() == 0) {
			return "unknown";
		}
		// Every character outside the class becomes one "-", including "_" and spaces, so "2.3
		// beta_1" gives "2.3-beta-1"; each non-ASCII letter also becomes "-".
		return value.replaceAll("[^A-Za-z0-9.\\-]", "-");
	}
}
