/*
 * Plain holder that the caller fills and WeChatShare.shareInfo reads; timeline true picks the
 * moments scene.
 */
package com.sylera.ishow.util;

/**
 * A web page to share to WeChat: its title, description, address and thumbnail address; timeline
 * shares to the moments, otherwise to a friend.
 */
public class ShareInfo {

	public String title;

	public String description;

	public String url;

	public String thumbUrl;

	public boolean timeline;
}
