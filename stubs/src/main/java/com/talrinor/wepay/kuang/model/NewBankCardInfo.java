// Stand-in for the pay SDK's internals: a new card the user enters.
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class NewBankCardInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String bankCardNum;
	public String bankCardType;
	public String bankCodeEn;
	public String bankName;
	public String cvv;
	public String valid;
	public String idCard;
	public String userName;
}
