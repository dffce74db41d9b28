/*
 * Declares a single no-argument callback that implementers run to handle going back.
 */
package com.sylera.ishow.listener;

/**
 * 按下手机Back或者actionbar的Back按钮触发的事件监听
 */
public interface BackListener {
	
	public void back();

}
