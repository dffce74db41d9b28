package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's media message: a description and one media object.
 */
public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String description;
	public IMediaObject mediaObject;
}
