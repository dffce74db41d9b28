/*
 * Reports the active network's state to a callback, which runs at once on the caller's thread
 * before checkNetwork returns.
 */
package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

	/** Told whether the phone has a network and whether it is WiFi. */
	public interface NetworkCallback {
		void onChecked(boolean connected, boolean wifi);
	}

	public static void checkNetwork(Context context, NetworkCallback callback) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives false, false; wifi comes from the network type alone, so it can
		// be true while connected is false.
		callback.onChecked(info != null && info.isConnected(), info != null
				&& info.getType() == ConnectivityManager.TYPE_WIFI);
	}
}
