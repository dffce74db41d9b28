package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's sign-in messages: the answer carries the sign-in code.
 */
public final class SendAuth {
	public static final int TYPE = 1;

	public static class Resp extends BaseResp {
		public String code;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
