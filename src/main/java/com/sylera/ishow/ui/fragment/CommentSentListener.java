package com.sylera.ishow.ui.fragment;

/**
 * 评论发送完监听器
 * 
 *
 */
public interface CommentSentListener {
	/**
	 * 评论发送完成的回调方法
	 * */
	public abstract void onSendFinished();
}
