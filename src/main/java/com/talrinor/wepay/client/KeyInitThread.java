/*
 * Produces a key-exchange reply on a background thread, without any network call, for local
 * payment mode. After a one-second pause it reads the CertificateRequest, records in analytics
 * whether a certificate is already held, builds the certificate payload, and encrypts it with the
 * shared 3DES key. It also creates a fresh RSA key pair, stored in the static
 * RequestAnalytics.rsaKeyPair, and wraps the result in the JSON envelope that the callback
 * expects.
 */
package com.talrinor.wepay.client;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.talrinor.support.ResultCallback;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.wepay.R;
import com.talrinor.wepay.analytics.WePayAnalytics;
import com.talrinor.wepay.kuang.model.CertificateInfo;
import com.talrinor.wepay.kuang.model.CertificateResponse;
import com.talrinor.wepay.kuang.protocol.CertificateRequest;

import java.io.IOException;
import java.io.InputStream;

import talrinor.app.server.util.Des3Util;
import talrinor.app.server.util.RsaUtil;

/**
 * 处理密钥协商
 */
final class KeyInitThread extends Thread {
    final RequestAnalytics analytics;
    private final BaseRequest request;
    private final ResultCallback callback;

    KeyInitThread(RequestAnalytics analytics, BaseRequest request,
                  ResultCallback callback) {
        this.analytics = analytics;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // Pauses one second before building the reply, in line with KeyInitTask.
            Thread.sleep(1000);
            // Stays null for any request that is not a CertificateRequest, so the callback then
            // receives null.
            String responseStr = null;
            if (request instanceof CertificateRequest) {
                // An empty sdkCertificateMD5 means the caller holds no certificate (state 0). Any
                // value means it holds one (state 1).
                if (TextUtils.isEmpty(((CertificateRequest) request).sdkCertificateMD5)) {
                    analytics.certificateState = 0;
                } else {
                    analytics.certificateState = 1;
                }

                CertificateResponse cResponse = new CertificateResponse();
                CertificateInfo certificate = new CertificateInfo();
                if (analytics.certificateState == 0) {

                    certificate.isNeedUpdate = true;
                    // State 0 returns the bundled raw certificate as text and marks it for update.
                    // If reading fails, the certificate field stays null.
                    InputStream inStream = WePayAnalytics.sAppContext
                            .getResources().openRawResource(R.raw.crt);
                    byte[] certByteData = null;

                    try {
                        certByteData = RequestAnalytics.readStream(inStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (certByteData != null) {
                        String s = new String(certByteData);
                        certificate.certificate = s;
                    }

                } else if (analytics.certificateState == 1) {
                    // State 1 tells the caller to keep its existing certificate.
                    certificate.isNeedUpdate = false;
                    certificate.certificate = null;
                }
                byte[] desKey = Des3Util.DEFAULT_KEY;
                // Replaces the static key pair on every certificate exchange, so later use of
                // RequestAnalytics.rsaKeyPair sees the newest keys.
                RequestAnalytics.rsaKeyPair = RsaUtil.initKey();

                final byte[] privateKey = RsaUtil
                        .getPrivateKey(RequestAnalytics.rsaKeyPair);

                // The 3DES key is encrypted with the new private key and then Base64-encoded, and
                // it goes out as desKey.
                String desKeyB64 = Base64.encodeToString(RsaUtil
                        .encryptByPrivateKey(desKey, privateKey), Base64.DEFAULT);
                String certificateJ2HexResult = new Gson().toJson(certificate);
                // The certificate JSON is 3DES-encrypted with the same key into a hex string,
                // which becomes certificateData.
                String res = Des3Util.encrypt2HexString(desKey,
                        certificateJ2HexResult);

                cResponse.desKey = desKeyB64;
                cResponse.certificateData = res;
                String crtJ2Str = new Gson().toJson(cResponse);
                // Wraps the response JSON as resultData next to resultCode 0, so the receiver
                // parses it as a successful server reply.
                responseStr = String
                        .format("{\"resultData\":%s,\"resultMsg\":\"12345\",\"resultCode\":0}",
                                crtJ2Str);
            }
            if (callback != null) {
                callback.callback(responseStr);
            }

        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is only printed and the callback is
            // never invoked, so a caller waiting on it gets no reply.
            e.printStackTrace();
        }
    }
}
