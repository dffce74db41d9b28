/*
 * Callback pair notified when the screen turns on or off.
 */
package com.sylera.ishow.receiver;

public interface ScreenStateListener {

	void onScreenOn();

	void onScreenOff();
}
