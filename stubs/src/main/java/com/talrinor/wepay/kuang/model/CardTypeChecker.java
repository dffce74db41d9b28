// Stand-in for the pay SDK's internals: tells credit from debit card types.
package com.talrinor.wepay.kuang.model;

public final class CardTypeChecker {
	private CardTypeChecker() {
	}

	public static boolean isCreditCard(String bankCardType) {
		return "CREDIT".equalsIgnoreCase(bankCardType);
	}

	public static boolean isDebitCard(String bankCardType) {
		return "DEBIT".equalsIgnoreCase(bankCardType);
	}
}
