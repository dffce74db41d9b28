package com.sylera.ishow.util;

/**
 * 网络状态，由 ClientInfoUtil.getNetworkState 从当前活动网络得出。
 * <p>
 * Callers only test for NONE; any other value means a connection is up.
 */
public enum NetworkState {
	/** No active network, or the active one is not connected. */
	NONE,
	/** Connected through Wi-Fi. */
	WIFI,
	/** Connected through a mobile (cellular) data network. */
	MOBILE,
	/** Connected through another transport, such as Ethernet or Bluetooth tethering. */
	OTHER
}
