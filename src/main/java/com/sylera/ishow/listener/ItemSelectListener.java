package com.sylera.ishow.listener;

import com.sylera.ishow.util.ChatView;

/**
 * 项目被选中时的监听
 */
public interface ItemSelectListener {
	
	/**
	 * Receives the ChatView whose item was chosen.
	 */
	public void onItemSelected(ChatView view);
	
}
