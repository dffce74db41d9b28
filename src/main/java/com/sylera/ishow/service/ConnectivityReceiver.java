/*
 * Reacts to connectivity broadcasts for PushService: when the network is up and the service is not
 * connected it calls reconnect, and when the network is down it calls stopOnNetError.
 */
package com.sylera.ishow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络监听
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final PushService service;
	
	ConnectivityReceiver(PushService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        service.log("Connectivity changed: connected=" + service.isNetworkConnected());
        if(service.isNetworkConnected() && !service.connected)
        	service.reconnect();
        else if(!service.isNetworkConnected()) {
        	service.stopOnNetError();
        }
	}
	
}
