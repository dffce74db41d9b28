/*
 * Common request fields holding client version, device type and device identifiers; the
 * identifiers are read from the analytics helper each time an instance is created, and reserved
 * starts null.
 */
package com.talrinor.wepay.a.params;

import com.talrinor.wepay.analytics.WePayAnalytics;

public abstract class BaseRequest extends com.talrinor.net.request.BaseRequest {

	// 客户端版本号
	public String appVersion = "1.0";

	public String funVersion = "1.0";

	// 设备标识
	public String deviceId = WePayAnalytics.getIMEI();

	// 设备类型
	public String clientName = "android";

	// SIM卡标识（IMSI）
	public String simSerialNo = WePayAnalytics.getIMSI();

	// 设备mac地址
	public String mac = WePayAnalytics.macAddress;

	public String reserved = null;

}
