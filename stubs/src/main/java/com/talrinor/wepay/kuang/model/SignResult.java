// Stand-in for the pay SDK's internals: the reply of a sign verification.
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class SignResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
