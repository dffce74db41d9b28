/*
 * Interface with one method, for a component that can log the user out.
 */
package com.sylera.ishow.ui.fragment;

public abstract interface MineCallback {
	public abstract void logout();
}
