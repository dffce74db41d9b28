/*
 * Holds process-wide SDK settings and sends screen-view analytics, and reads a device hardware
 * address once at startup. init must run first, because it creates the tracker map that
 * trackScreen and trackScreenWithDimension use through getTracker. getTracker builds each tracker
 * lazily and then reuses it. getMacAddress tries the Wi-Fi service first and then scans network
 * interfaces through getMacAddressOf.
 */
package com.talrinor.wepay.analytics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.AppViewBuilder;
import com.google.android.gms.analytics.Tracker;
import com.talrinor.core.app.BaseApplication;
import com.talrinor.wepay.client.SdkConfigHolder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WePayAnalytics extends BaseApplication {
    public static int mode;
    /**
     * When true, WePayAsyncClient and RequestWrapper send requests to a local RequestAnalytics
     * dispatcher instead of the network path.
     */
    public static boolean useLocalPayment = false;
    // 项目地址
    public static String baseUrl = "https://m.pay.example";
    // 公证项目地址
    public static String basicUrl = "http://m.pay.example/basic";
    // 公证项目协议地址
    public static String agreementUrl = "http://m.pay.example/basic/sdk/agreement.html";
    public static String pendingName = null;
    public static SdkConfigHolder sdkConfig = new SdkConfigHolder();

    /**
     * Filled once by init. It uses dashes as separators, or is null when nothing was found.
     */
    public static String macAddress = null;
    /**
     * Stays null until init runs, so a tracking call made earlier throws on the map lookup.
     */
    private static HashMap<TrackerName, Tracker> trackers;

    public static void init(Application application) {
        BaseApplication.init(application);
        // getMacAddress reads sAppContext, so it has to run after BaseApplication.init on the line
        // above.
        macAddress = getMacAddress();
        WePayAnalytics.trackers = new HashMap<TrackerName, Tracker>();
    }

    public static void trackScreen(String screenName) {

        Tracker tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        AppViewBuilder builder = new AppViewBuilder();
        // Each screen sent this way starts a new analytics session. The dimension variant below
        // does not start one.
        builder.setNewSession();
        tracker.send(builder.build());
    }

    public static void trackScreenWithDimension(String screenName,
                                                String payway) {

        Tracker tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        AppViewBuilder builder = new AppViewBuilder();
        // Custom dimension slot 1 is set only when a pay method is given. A null payway sends a
        // plain screen view.
        if (payway != null) {
            builder.setCustomDimension(1, payway);
        }
        tracker.send(builder.build());
    }

    /**
     * Synchronized, so two threads that ask for the same tracker for the first time still get a
     * single cached instance.
     */
    private static synchronized Tracker getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics
                    .getInstance(sAppContext);
            // Verbose logging is switched on each time a tracker is created.
            analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
            Tracker tracker = null;
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker("UA-XXXXXXXX-1");
            }
            tracker.enableAdvertisingIdCollection(true);
            tracker.setAppVersion("1.0");
            trackers.put(trackerId, tracker);
        }
        // From the second call on, this returns the cached tracker without touching
        // GoogleAnalytics.
        return trackers.get(trackerId);
    }

    /**
     * Tries three sources in order and stops at the first non-empty result: the Wi-Fi connection
     * info, then interfaces wlan0 to wlan2, then eth0 to eth2, then whichever interface is listed
     * first.
     */
    private static String getMacAddress() {
        String macAddress = null;
        // Any failure here, such as a missing service or a refused permission, is swallowed so
        // that the interface scan below still runs.
        try {
            WifiManager wm = (WifiManager) sAppContext
                    .getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo info = wm.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(macAddress)) {
            for (int i = 0; i < 3; i++) {
                macAddress = getMacAddressOf("wlan" + i);
                if (!TextUtils.isEmpty(macAddress)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(macAddress)) {
            for (int i = 0; i < 3; i++) {
                macAddress = getMacAddressOf("eth" + i);
                if (!TextUtils.isEmpty(macAddress)) {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(macAddress)) {
            // A null name makes getMacAddressOf take the first interface in the list, whatever it
            // is called.
            macAddress = getMacAddressOf(null);
        }

        // Changes colons to dashes, so "0A:1B:2C" becomes "0A-1B-2C". An empty string stays empty.
        if (macAddress != null) {
            macAddress = macAddress.replace(":", "-");
        }
        return macAddress;
    }

    /**
     * Returns null below API 9, where NetworkInterface.getHardwareAddress is unavailable.
     * Otherwise it returns "" when no interface matches, when the matched one has no hardware
     * address, or when enumeration throws.
     */
    @SuppressLint("NewApi")
    private static String getMacAddressOf(String interfaceName) {
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                List<NetworkInterface> interfaces = Collections
                        .list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces) {
                    // A non-null name is compared without regard to case. A null name matches the
                    // first interface, so the loop stops there.
                    if (interfaceName != null) {
                        if (!intf.getName().equalsIgnoreCase(interfaceName))
                            continue;
                    }
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null)
                        return "";
                    StringBuilder buf = new StringBuilder();
                    // %02X on a byte gives two unsigned uppercase digits; bytes {0x0A, -1} become
                    // "0A:FF:" before the trailing colon is trimmed.
                    for (int idx = 0; idx < mac.length; idx++)
                        buf.append(String.format("%02X:", mac[idx]));
                    if (buf.length() > 0)
                        buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            } catch (Exception ex) {
            }
            return "";
        }
        return null;
    }
}
