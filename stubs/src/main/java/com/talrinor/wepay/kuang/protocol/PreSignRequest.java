// Stand-in for the pay SDK's internals: pre-signs a new card, asking for the sign sms.
package com.talrinor.wepay.kuang.protocol;

public class PreSignRequest extends MerchantRequest {
	public Boolean uiUseSms;
	public String uiCardHolderIdCard;
	public String uiCardHolderName;
	public String uiBankCodeEn;
	public String uiBankCardNum;
	public String uiBankCardType;
	public String uiBankCardValid;
	public String uiBankCardCvv;
	public String uiCardBankName;
	public String uiPreSignSource;
	public String uiCardHolderMobile;
	public String backupHolderMobile;
}
