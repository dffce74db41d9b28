// Stand-in for the pay SDK's internals: the order fields every sign request carries.
package com.talrinor.wepay.kuang.protocol;

import com.talrinor.wepay.a.params.BaseRequest;

public abstract class MerchantRequest extends BaseRequest {
	public String merchantToken;
	public String merchantNum;
	public String merchantSign;
	public String merchantJdPin;
	public String merchantUserId;
	public String merchantMobile;
	public String merchantOuterOrderNum;
	public String merchantRemark;
	public String merchantTradeNum;
	public String merchantTradeName;
	public String merchantTradeDescription;
	public String merchantTradeTime;
	public String merchantTradeAmount;
	public String merchantCurrency;
	public String merchantNotifyUrl;
}
