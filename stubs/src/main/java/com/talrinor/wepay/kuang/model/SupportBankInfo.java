// Stand-in for the pay SDK's internals: a bank the merchant accepts, and for which card types.
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class SupportBankInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String bankCodeEn;
	public boolean supportCredit;
	public boolean supportDebit;
}
