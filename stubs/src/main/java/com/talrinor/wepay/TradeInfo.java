// Stand-in for the WePay pay SDK's internals: the order handed to WePay.pay, as the merchant's server sends it.
package com.talrinor.wepay;

import java.io.Serializable;

public class TradeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String token;
	public String merchantNum;
	public String merchantSign;
	public String merchantJdPin;
	public String merchantUserId;
	public String merchantMobile;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String tradeNum;
	public String tradeName;
	public String tradeDescription;
	public String tradeTime;
	public String tradeAmount;
	public String currency;
	public String notifyUrl;
}
