package com.sylera.ishow.listener;

import android.text.SpannableStringBuilder;

/**
 * 监听Textview设置处理
 */
public interface SpannableTextListener {

	/**
	 * 当TextView数据就绪后回调，设置TextView
	 * 
	 * @param text
	 */
	public void onTextReady(SpannableStringBuilder text);

}
