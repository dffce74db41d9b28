package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (the SDK is a vendor download that no registry
 * serves). Receives each location fix.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
