package com.b.a;

/**
 * Stand-in for the IBM wmqtt client's MqttPersistenceException (obfuscated name).
 */
public class u_2 extends o {
	public u_2(Throwable cause) {
		super(cause);
	}
}
