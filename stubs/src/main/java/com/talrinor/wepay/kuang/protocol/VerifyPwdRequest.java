// Stand-in for the pay SDK's internals: checks the user's mobile and pay password.
package com.talrinor.wepay.kuang.protocol;

public class VerifyPwdRequest extends MerchantRequest {
	public String uiMoblie;
	public String uiPayPwd;
	public String maskMobile;
}
