// Stand-in for the pay SDK's internals: the state of a sign process.
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class ProcessResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String processCode;
	public String bankCardId;
	public String bankCardMessage;
	public String mobileMessage;
	public String signFailMessage;
	public boolean needInputBirthday;
	public boolean canUsePayPwd;
	public String securityCardHolderIdCard;
	public String securityCardHolderName;
}
