package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's media message: a title, a description, a thumbnail (image bytes)
 * and one media object.
 */
public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
