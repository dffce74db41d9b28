// Stand-in for the WePay pay SDK's internals: the result its pay screen returns under "payResult".
package com.talrinor.wepay;

import java.io.Serializable;

public class TradeResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int STATUS_CANCELLED = 0;
	public static final int STATUS_PAID = 1;

	public int resultStatus;
	public String token;
}
