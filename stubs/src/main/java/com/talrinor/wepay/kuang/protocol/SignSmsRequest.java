// Stand-in for the pay SDK's internals: asks for a sign sms.
package com.talrinor.wepay.kuang.protocol;

public class SignSmsRequest extends MerchantRequest {
	public Boolean uiUseSms;
	public String uiCardHolderMobile;
	public String uiBankCardNum;
	public String uiPreSignSource;
}
