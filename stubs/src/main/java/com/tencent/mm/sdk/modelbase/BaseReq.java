package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request (a vendor download that no registry serves).
 */
public abstract class BaseReq {
	public abstract int getType();
}
