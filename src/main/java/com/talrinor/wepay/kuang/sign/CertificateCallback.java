/*
 * Turns the raw certificate-query response into a CertificateInfo, or into a failure, for the
 * caller's ResultCallback. The response JSON must carry a zero resultCode, and its resultData is
 * mapped to CertificateResponse. The Base64 desKey is RSA-decrypted with the embedded public key,
 * and that key then decrypts certificateData into the certificate's JSON. Every failure path
 * reports code -1 with a localized message from the app context.
 */
package com.talrinor.wepay.kuang.sign;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.talrinor.net.ResultCallback;
import com.talrinor.net.callback.RawCallback;
import com.talrinor.wepay.R;
import com.talrinor.wepay.analytics.WePayAnalytics;
import com.talrinor.wepay.kuang.model.CertificateInfo;
import com.talrinor.wepay.kuang.model.CertificateResponse;

import org.json.JSONException;
import org.json.JSONObject;

import talrinor.app.server.util.Des3Util;
import talrinor.app.server.util.RsaUtil;

final class CertificateCallback implements RawCallback {
    /**
     * Used only to RSA-decrypt the key sent by the server, which therefore must have been
     * encrypted with the matching private key; replacing this value breaks every certificate
     * query.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXPT1WhrHkiIXtgb+UssvpSw4dF9bN8DV7zRtc\nqV+gZ1yFfRvmVv25NTbJdH3GJwA06cqNlBSC+WYpBKd0xiM5GkFvhpHGIClvedOc5VfHKtLCWQjq\ndXsTHsBpnFNu40guKsXfvugIY6O6skpddqpGOQqmmtZB7im+6DBbsWKYwwIDAQAB";

    final CertificateRequestTask task;
    private final ResultCallback callback;

    CertificateCallback(CertificateRequestTask task, ResultCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void callback(Object res){
        String response = (String)res;
        try {
            JSONObject resultMsg = new JSONObject(response);
            // Read before the resultCode check, so a response without resultData fails with the
            // network message even when it carries an error code.
            String resultData = resultMsg.getString("resultData");
            //有错误返回错误信息
            if (resultMsg.getInt("resultCode") != 0) {
                // The server's own resultMsg is passed through to the caller unchanged.
                callback.notifyFailure(-1, resultMsg.getString("resultMsg"));
            } else {
                Gson gson = new Gson();
                CertificateResponse certificateResponse = gson.fromJson(resultData, CertificateResponse.class);
                if (TextUtils.isEmpty(certificateResponse.desKey)) {
                    String msg = WePayAnalytics.sAppContext.getString(R.string.wepay_error_certificate_des_null);
                    callback.notifyFailure(-1,msg);
                }else if(TextUtils.isEmpty(certificateResponse.certificateData)){
                    String msg = WePayAnalytics.sAppContext.getString(R.string.wepay_error_certificate_null);
                    callback.notifyFailure(-1,msg);
                }else {
                    /*
                    * 以下过程为解密流程 1、先base64解码，再用RSA公钥解密出DES密钥。
                    */
                    String desKeyStr = certificateResponse.desKey;
                    // Base64.decode throws IllegalArgumentException on malformed input; the catch
                    // at the bottom turns that into the network error message.
                    byte[] desKeyBuf = Base64.decode(desKeyStr, Base64.DEFAULT);
                    byte[] desKey;
                    try {
                        // Any exception here reports the RSA message and returns at once, since
                        // desKey would otherwise be unassigned for the steps below.
                        desKey = RsaUtil.decryptByPublicKey(desKeyBuf, PUBLIC_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg = WePayAnalytics.sAppContext.getString(R.string.wepay_error_certificate_rsa);
                        callback.notifyFailure(-1, msg);
                        return;
                    }
                    /*
                    * 2、再使用DES密钥解密证书
                    */
                    if (desKey != null) {
                        String dataStr = certificateResponse.certificateData;
                        String data = Des3Util.decrypt4HexString(desKey, dataStr);
                        // A null result from the DES step counts as a decryption failure and gets
                        // its own message.
                        if (data != null) {
                            Gson gson2 = new Gson();
                            CertificateInfo certificateInfo = gson2.fromJson(data, CertificateInfo.class);
                            // On success the certificate is the only payload; the second argument
                            // is always null.
                            callback.notifySuccess(certificateInfo, null);
                        } else {
                            String msg = WePayAnalytics.sAppContext.getString(R.string.wepay_error_certificate_des);
                            callback.notifyFailure(-1, msg);
                        }
                    } else {
                        String msg = WePayAnalytics.sAppContext.getString(R.string.wepay_error_certificate_rsa);
                        callback.notifyFailure(-1, msg);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing resultCode, resultMsg or resultData, ends here as a
            // network error.
            String msg = WePayAnalytics.sAppContext.getString(R.string.wepay_error_network);
            callback.notifyFailure(-1, msg );
        }catch (IllegalArgumentException iae){// Base64解码失败时可能抛出
            iae.printStackTrace();
            String msg = WePayAnalytics.sAppContext.getString(R.string.wepay_error_network);
            callback.notifyFailure(-1, msg );
        }
    }
}
