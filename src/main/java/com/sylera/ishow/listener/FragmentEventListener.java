package com.sylera.ishow.listener;

import com.sylera.ishow.bean.FragmentEvent;

/**
 * F通知Activity事件
 * @ClassName FragmentEventListener
 */
public interface FragmentEventListener {
	/**
	 * 当Fragment事件触发
	 * @param event
	 */
	public void onFragmentEvent(FragmentEvent event);
}
