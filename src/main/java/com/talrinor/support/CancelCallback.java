/*
 * A single-method listener told of a cancellation, with an int state value.
 */
package com.talrinor.support;

public abstract interface CancelCallback {
	public abstract void onCancel(int progressState);
}
