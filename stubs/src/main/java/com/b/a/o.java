package com.b.a;

/**
 * Stand-in for the IBM wmqtt client's MqttException (obfuscated name): an MQTT call that failed.
 */
public class o extends Exception {
	public o(Throwable cause) {
		super(cause);
	}
}
