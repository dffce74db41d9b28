package com.b.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the IBM wmqtt client's MqttClient (obfuscated name; that client is served by no
 * registry). It hands each call on to the served Eclipse Paho client, so connecting, subscribing,
 * publishing and arriving messages are real MQTT. a(uri, persistence) takes the wmqtt address
 * form "tcp://host@port"; messages in flight are kept in memory.
 */
public class k_2 implements a_2 {
	private final String serverUri;
	private MqttClient client;
	private af handler;

	private k_2(String serverUri) {
		this.serverUri = serverUri;
	}

	/**
	 * The persistence argument is ignored and Paho's MemoryPersistence is always used instead;
	 * nothing connects until the three-argument a(...) call.
	 */
	public static a_2 a(String uri, t persistence) throws o {
		return new k_2(uri.replace('@', ':'));
	}

	@Override
	public void a(String clientId, boolean cleanStart, short keepAlive) throws o {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(cleanStart);
		options.setKeepAliveInterval(keepAlive);
		try {
			client = new MqttClient(serverUri, clientId, new MemoryPersistence());
			client.setCallback(new MqttCallback() {
				public void connectionLost(Throwable cause) {
					if (handler != null) {
						handler.a();
					}
				}

				public void messageArrived(String topic, MqttMessage message) throws Exception {
					if (handler != null) {
						handler.a(topic, message.getPayload(), message.getQos(), message.isRetained());
					}
				}

				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			client.connect(options);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	@Override
	public void a(af handler) {
		this.handler = handler;
	}

	@Override
	public void a(String[] topics, int[] qos) throws o {
		try {
			client.subscribe(topics, qos);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	@Override
	public void a(String topic, byte[] payload, int qos, boolean retained) throws o {
		try {
			client.publish(topic, payload, qos, retained);
		} catch (MqttException e) {
			throw new o(e);
		}
	}

	@Override
	public void a() throws u_2 {
		if (client == null) {
			return;
		}
		try {
			if (client.isConnected()) {
				client.disconnect();
			}
			client.close();
		} catch (MqttException e) {
			throw new u_2(e);
		}
	}
}
