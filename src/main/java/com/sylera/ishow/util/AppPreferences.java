/*
 * Every getter and setter opens the same SharedPreferences file again through WoleApplication. The
 * singleton therefore keeps no state of its own and sees changes made through other handles to
 * that file. Writes go through apply, which updates memory at once and saves to disk in the
 * background, so a get right after a put returns the new value. The typed keys are private, while
 * the generic getString, putString, getBoolean and putBoolean accept any key in the same file.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylera.ishow.app.WoleApplication;

/**
 * 应用设置，保存在 SharedPreferences 文件 "ishow" 中（与 BaseActivity 等使用的同一个文件）。
 */
public class AppPreferences {

	private static final String PREFS_NAME = "ishow";

	private static final String KEY_GUIDE_SHOWN = "guide_shown";
	private static final String KEY_DEVICE_ID = "device_id";
	private static final String KEY_ACTIVATED = "activated";
	private static final String KEY_LOGIN_NAME = "login_name";
	private static final String KEY_PRE_TOKEN = "pre_token";
	private static final String KEY_DOWNLOAD_URL = "download_url";
	private static final String KEY_DOWNLOAD_COUNT = "download_count";
	private static final String KEY_MQTT_HOST = "mqtt_host";
	private static final String KEY_MQTT_PORT = "mqtt_port";

	/**
	 * The standard MQTT TCP port, used until the server sends one.
	 */
	private static final int DEFAULT_MQTT_PORT = 1883;

	/**
	 * Created lazily under the class lock. The object has no instance fields, so one instance
	 * serves every caller.
	 */
	private static AppPreferences instance;

	/**
	 * 获得单例。Reads the running application's preferences, so WoleApplication.onCreate must have
	 * finished.
	 */
	public static synchronized AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	/**
	 * Looked up on every call instead of being stored. MODE_PRIVATE keeps the file to this app.
	 */
	private SharedPreferences prefs() {
		return WoleApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Any string stored under key, or defValue when there is none.
	 */
	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	/**
	 * Any flag stored under key, or defValue when there is none.
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply reports no result, and the disk write happens after the call returns.
		prefs().edit().putBoolean(key, value).apply();
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	/**
	 * 是否已看过引导页；首次启动前为 false。
	 */
	public boolean isGuideShown() {
		return prefs().getBoolean(KEY_GUIDE_SHOWN, false);
	}

	/**
	 * 记录引导页已看过，之后 isGuideShown 返回 true。
	 */
	public void setGuideShown() {
		prefs().edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
	}

	/**
	 * 推送使用的设备 ID；未保存时为 null。
	 */
	public String getDeviceId() {
		return prefs().getString(KEY_DEVICE_ID, null);
	}

	public void setDeviceId(String deviceId) {
		// A null value removes the key, so getDeviceId returns null again.
		prefs().edit().putString(KEY_DEVICE_ID, deviceId).apply();
	}

	/**
	 * 激活标记，随检查更新上报：1 表示尚未上报过激活（默认），上报后置为 0。
	 */
	public int getActivated() {
		return prefs().getInt(KEY_ACTIVATED, 1);
	}

	public void setActivated(int activated) {
		// Any int is stored; nothing here limits it to 0 or 1.
		prefs().edit().putInt(KEY_ACTIVATED, activated).apply();
	}

	/**
	 * 上次登录或注册用的用户名；没有时为 ""。
	 */
	public String getLoginName() {
		return prefs().getString(KEY_LOGIN_NAME, "");
	}

	public void setLoginName(String loginName) {
		prefs().edit().putString(KEY_LOGIN_NAME, loginName).apply();
	}

	/**
	 * The device ID the push service was last started with; "" when there is none.
	 */
	public String getPreToken() {
		return prefs().getString(KEY_PRE_TOKEN, "");
	}

	public void setPreToken(String preToken) {
		prefs().edit().putString(KEY_PRE_TOKEN, preToken).apply();
	}

	/**
	 * 待下载的新版本安装包地址；没有时为 ""。
	 */
	public String getDownloadUrl() {
		return prefs().getString(KEY_DOWNLOAD_URL, "");
	}

	public void setDownloadUrl(String downloadUrl) {
		prefs().edit().putString(KEY_DOWNLOAD_URL, downloadUrl).apply();
	}

	/**
	 * 新版本下载进度（百分比），默认 0。
	 */
	public int getDownloadCount() {
		return prefs().getInt(KEY_DOWNLOAD_COUNT, 0);
	}

	public void setDownloadCount(int downloadCount) {
		// Not range-checked, so values outside 0 to 100 are kept as given.
		prefs().edit().putInt(KEY_DOWNLOAD_COUNT, downloadCount).apply();
	}

	/**
	 * 推送（MQTT）服务器地址，由服务器下发；没有时为 ""。
	 */
	public String getMqttHost() {
		return prefs().getString(KEY_MQTT_HOST, "");
	}

	public void setMqttHost(String host) {
		prefs().edit().putString(KEY_MQTT_HOST, host).apply();
	}

	/**
	 * 推送（MQTT）服务器端口，由服务器下发；没有时为 1883。
	 */
	public int getMqttPort() {
		// getInt throws ClassCastException if this key was stored as another type, for example a
		// port saved as a string.
		return prefs().getInt(KEY_MQTT_PORT, DEFAULT_MQTT_PORT);
	}

	public void setMqttPort(int port) {
		prefs().edit().putInt(KEY_MQTT_PORT, port).apply();
	}
}
