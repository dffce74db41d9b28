/*
 * Single-method callback interface that delivers an SnsMood object to a listener.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.SnsMood;

public interface SnsMoodCallback {
	public void onSnsMood(SnsMood snsMood);
}
