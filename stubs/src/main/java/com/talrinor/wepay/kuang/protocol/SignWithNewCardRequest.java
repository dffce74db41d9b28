// Stand-in for the pay SDK's internals: signs with a new card and the sms code.
package com.talrinor.wepay.kuang.protocol;

public class SignWithNewCardRequest extends MerchantRequest {
	public String uiCardHolderMobile;
	public String uiBirthday;
	public String uiSms;
	public String uiCardHolderIdCard;
	public String uiCardHolderName;
	public String uiBankCodeEn;
	public String uiBankCardNum;
	public String uiBankCardType;
	public String uiBankCardValid;
	public String uiBankCardCvv;
}
