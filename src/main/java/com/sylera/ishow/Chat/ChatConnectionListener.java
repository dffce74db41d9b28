/*
 * Callback pair the socket thread uses to report when a chat connection opens or drops.
 */
package com.sylera.ishow.Chat;

public interface ChatConnectionListener {
	public void onConnected();
	public void onDisconnected();
}
