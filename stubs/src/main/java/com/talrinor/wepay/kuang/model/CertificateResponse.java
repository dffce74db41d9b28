// Stand-in for the pay SDK's internals: the certificate reply: the 3DES key (RSA, Base64) and the encrypted certificate (hex).
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;

public class CertificateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public String desKey;
	public String certificateData;
}
