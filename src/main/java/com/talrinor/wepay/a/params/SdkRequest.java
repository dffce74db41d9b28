/*
 * SDK request carrying the same kind of version and device fields under sdk-prefixed names, plus
 * the request data and a signature; it extends the network base request directly and overrides
 * onEncrypt with an empty body.
 */
package com.talrinor.wepay.a.params;

import com.talrinor.wepay.analytics.WePayAnalytics;

public final class SdkRequest extends com.talrinor.net.request.BaseRequest {

	/**
	 * sdk客户端版本号
	 */
	public String sdkAppVersion = "1.0";

	/**
	 * sdk功能版本号
	 */
	public String sdkFunVersion = "1.0";

	/**
	 * 设备标识
	 */
	public String sdkDeviceId = WePayAnalytics.getIMEI();

	/**
	 * 设备类型
	 */
	public String sdkClientName = "android";

	/**
	 * SIM卡标识（IMSI）
	 */
	public String sdkSimSerialNo = WePayAnalytics.getIMSI();

	/**
	 * 设备mac地址
	 */
	public String sdkMac = WePayAnalytics.macAddress;

	/**
	 * 请求参数
	 */
	public String data;

	/**
	 * 签名字段
	 */
	public String sdkInternalSign;

	@Override
	protected final void onEncrypt() {
	}

}
