// Stand-in for the pay SDK's internals: the SDK certificate and whether it must be updated.
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class CertificateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String certificate;
	public boolean isNeedUpdate;
}
