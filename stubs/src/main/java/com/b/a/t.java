package com.b.a;

/**
 * Stand-in for the IBM wmqtt client's MqttPersistence (obfuscated name): where a client keeps
 * its in-flight messages. The app passes none; the client then keeps them in memory.
 */
public interface t {
}
