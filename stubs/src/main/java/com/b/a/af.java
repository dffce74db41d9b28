package com.b.a;

/**
 * Stand-in for the IBM wmqtt client's MqttSimpleCallback (obfuscated name): a() hears the
 * connection lost, a(topic, payload, qos, retained) each message that arrives.
 */
public interface af {
	void a();

	void a(String topic, byte[] payload, int qos, boolean retained);
}
