package com.b.a;

/**
 * Stand-in for the IBM wmqtt client's IMqttClient (obfuscated name): a(clientId, cleanStart,
 * keepAlive) connects, a(handler) registers the callback, a(topics, qos) subscribes,
 * a(topic, payload, qos, retained) publishes, a() disconnects.
 */
public interface a_2 {
	void a(String clientId, boolean cleanStart, short keepAlive) throws o;

	void a(af handler);

	void a(String[] topics, int[] qos) throws o;

	void a(String topic, byte[] payload, int qos, boolean retained) throws o;

	void a() throws u_2;
}
