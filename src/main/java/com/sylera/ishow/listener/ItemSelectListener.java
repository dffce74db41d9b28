package com.sylera.ishow.listener;

import com.sylera.ishow.util.NetworkState;

/**
 * 项目被选中时的监听
 */
public interface ItemSelectListener {
	
	/**
	 * Receives the network state after a connectivity change.
	 */
	public void onItemSelected(NetworkState state);
	
}
