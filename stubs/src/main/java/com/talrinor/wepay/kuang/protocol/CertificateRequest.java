// Stand-in for the pay SDK's internals: asks for the SDK certificate; an empty MD5 means none is held yet.
package com.talrinor.wepay.kuang.protocol;

import com.talrinor.net.request.BaseRequest;

public class CertificateRequest extends BaseRequest {
	public String sdkCertificateMD5;
}
