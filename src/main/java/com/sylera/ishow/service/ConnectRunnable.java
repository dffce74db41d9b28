/*
 * Opens the MQTT connection for PushService by constructing an MqttConnection from the device's
 * host and the device id, marking the service as connecting first; if the constructor throws o, it
 * clears both connection flags, logs and asks the service to reconnect.
 */
package com.sylera.ishow.service;

import com.b.a.o;

/**
 * 主动连接MQTT
 */
class ConnectRunnable implements Runnable {

	final PushService service;
	
	ConnectRunnable(PushService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
    	try {
			service.log("connecting..." + service.deviceInfo.getMqttHost() + ":" + service.deviceInfo.getMqttPort());
			service.connecting = true;
			service.connection = new MqttConnection(service, service.deviceInfo.getMqttHost(), PushService.deviceId);
		} catch (o e) {
			e.printStackTrace();
			service.connected = false;
			service.connecting = false;
			service.log("MqttException: connect" + e.getLocalizedMessage());
			service.reconnect();
		}
	}
}
