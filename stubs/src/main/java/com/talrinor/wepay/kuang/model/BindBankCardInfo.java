// Stand-in for the pay SDK's internals: a bank card the user has already bound.
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class BindBankCardInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String bankCardId;
	public String bankCardSource;
	public String bankCardType;

	/** The key that the sign process names the chosen card by. */
	public String getBankCardIndex() {
		return bankCardId;
	}
}
