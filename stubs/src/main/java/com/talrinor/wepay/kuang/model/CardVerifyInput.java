// Stand-in for the pay SDK's internals: what the user typed to confirm a sign (sms code, birthday, pay password).
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class CardVerifyInput implements Serializable {
	private static final long serialVersionUID = 1L;

	public String checkcode;
	public String birthday;
	public String payPwd;
}
