// Stand-in for the pay SDK's internals: what a card number's BIN tells (bank, card type).
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class CardBinInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String bankCodeEn;
	public String bankCardType;
	public SupportBankInfo bankInfo;

	public void setBankInfo(SupportBankInfo bankInfo) {
		this.bankInfo = bankInfo;
	}
}
