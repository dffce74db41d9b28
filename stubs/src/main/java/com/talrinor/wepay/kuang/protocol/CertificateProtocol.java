// Stand-in for the pay SDK's internals: the urls and reply types of the certificate and sign requests.
package com.talrinor.wepay.kuang.protocol;

import com.talrinor.base.PayProtocol;
import com.talrinor.wepay.analytics.WePayAnalytics;
import com.talrinor.wepay.kuang.model.SignProcessInfo;
import com.talrinor.wepay.kuang.model.SignResult;

public class CertificateProtocol extends PayProtocol {
	public CertificateProtocol() {
		String base = WePayAnalytics.baseUrl + "/sdk/";
		addRequest(CertificateRequest.class, base + "certificate", null);
		addRequest(CardBinQueryRequest.class, base + "queryPayInfo", SignProcessInfo.class);
		addRequest(PreSignRequest.class, base + "preSign", SignProcessInfo.class);
		addRequest(SignSmsRequest.class, base + "requestSignSms", SignProcessInfo.class);
		addRequest(BindCardSignRequest.class, base + "signByBindCard", SignProcessInfo.class);
		addRequest(SignWithNewCardRequest.class, base + "signByNewCard", SignResult.class);
		addRequest(PayPwdSignRequest.class, base + "signWithPwd", SignResult.class);
		addRequest(SmsSignRequest.class, base + "signWithSms", SignResult.class);
		addRequest(VerifyPwdRequest.class, base + "verifyPayPwd", SignResult.class);
	}
}
