// Stand-in for the pay SDK's internals: signs with a bound card.
package com.talrinor.wepay.kuang.protocol;

public class BindCardSignRequest extends MerchantRequest {
	public String uiBankCardSource;
	public String uiBankCardId;
	public String uiBankCardType;
	public String uiCardHolderMobile;
	public String uiBankCardCvv;
	public String uiBankCardValid;
	public Boolean uiUseSms;
}
