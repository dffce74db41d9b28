/*
 * Sets up the MQTT link for PushService and serves as its af callback. The constructor builds the
 * client from a tcp URL of host and port, calls a on it with the init topic and service settings,
 * registers itself, passes the init topic in a one-element array, then marks the service
 * connected, records startTime and schedules the keep-alive. Incoming messages are logged and
 * shown as notifications; sendKeepAlive publishes the device id to the keep-alive topic.
 */
package com.sylera.ishow.service;

import com.b.a.a_2;
import com.b.a.af;
import com.b.a.k_2;
import com.b.a.o;
import com.b.a.u_2;

class MqttConnection implements af {

	final PushService service;
	
	private a_2 client;

	public MqttConnection(PushService service,String brokerHostName, String initTopic) throws o {
		super();
		this.service = service;
		client = null;
		client = k_2.a("tcp://" + brokerHostName + "@" + service.deviceInfo.getMqttPort(), PushService.pushClient);
		client.a(initTopic, PushService.autoReconnect, PushService.keepAliveSeconds);
		client.a(this);
		String[] topics = { initTopic };
		client.a(topics, PushService.retryCounter);
		service.log("PushService===ok======Connection established to " + brokerHostName + " on topic " + initTopic);
		
		// These flags change only after every client call above returns, so a throw from any of
		// them leaves the state to ConnectRunnable's handler.
		service.connected = true;
		service.connecting = false;
		service.startTime = System.currentTimeMillis();
		service.scheduleKeepAlive();
	}

	/**
	 * When the service is not connected this calls reconnect instead, and the topic is not passed
	 * to the client.
	 */
	private void subscribe(String topicName) throws o {

		// Check if we are connected. if not, reconnect.
		if (!service.connected) {
			service.reconnect();
		} else {
			String[] topics = { topicName };
			client.a(topics, PushService.retryCounter);
		}
	}

	/**
	 * When the service is not connected this calls reconnect and the message is dropped rather
	 * than sent.
	 */
	private void publish(String topicName, String message) throws o {

		// Check if we are connected. If not, reconnect.
		if (!service.connected) {
			service.reconnect();
		} else {
			client.a(topicName, message.getBytes(), PushService.errorCount, PushService.serviceRunning);
		}
	}

	@Override
	public void a() {
		service.log("Loss of connectionconnection downed");
	}

	@Override
	public void a(String topic, byte[] payload, int qos, boolean retained) {
		// new String(payload) decodes the bytes with the platform default charset.
		String data = new String(payload);
		service.log("Got message: " + data + " retained=" + retained+"-qos="+qos);
		service.showNotification(data);
	}
	
	public void disconnect() {
		try {
			client.a();
		} catch (u_2 e) {
		}
	}

	public void sendKeepAlive() throws o {
		service.log("Sending keep alive");
		// publish to a keep-alive topic
		this.publish(PushService.packagePrefix + "/keepalive", PushService.deviceId);
	}

}
