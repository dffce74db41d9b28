// Stand-in for the pay SDK's internals: what the sign page shows and which sign action it runs next.
package com.talrinor.wepay.kuang.ui;

import java.io.Serializable;

public class SignUiState implements Serializable {
	private static final long serialVersionUID = 1L;

	public String action;
	public String mobile;
	public String backupMobile;
	public String bankCardNum;
	public String preSignSource;
}
