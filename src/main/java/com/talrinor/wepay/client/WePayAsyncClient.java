/*
 * Serves as the SDK's client entry point. Every payExecute and rawPayExecute path first calls
 * request.encrypt(). The path then chooses among RequestWrapper, a local RequestAnalytics
 * dispatcher (when WePayAnalytics.useLocalPayment is set), and the superclass network path. It
 * also provides the shared 3DES encryption and MD5-plus-RSA signing helpers that RequestWrapper
 * uses to build SdkRequest envelopes.
 */
package com.talrinor.wepay.client;

import android.content.Context;
import android.text.TextUtils;

import com.talrinor.core.PayResponse;
import com.talrinor.core.ResponseData;
import com.talrinor.support.CrashReportHandler;
import com.talrinor.support.ResultCallback;
import com.talrinor.base.BasePayClient;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.net.request.SecureRequest;
import com.talrinor.wepay.analytics.WePayAnalytics;
import com.talrinor.wepay.analytics.protocol.SdkResponse;

import android.util.Base64;

import talrinor.app.server.util.Des3Util;
import talrinor.app.server.util.Md5Util;
import talrinor.app.server.util.RsaUtil;

public final class WePayAsyncClient extends BasePayClient {
    /**
     * Created on the first local-mode call, here or in RequestWrapper.execute, and then reused.
     */
    static RequestAnalytics client = null;

    static {
        // Touching WePayClient.getInstance here triggers InstanceHolder, so this class must not
        // load before the application context is set.
        imageCache = WePayClient.getInstance();
    }

    public WePayAsyncClient() {
    }

    public WePayAsyncClient(Context context) {
        super(context);
    }

    /**
     * Sdk请求的MD5/RSA签名
     */
    public static String md5Rsa(String input) {
        // Hashes the input to lowercase hex MD5 and then encrypts the digest bytes with the
        // embedded public key.
        String data = Md5Util.md5Lower32("", input, "");
        String str = "";
        try {
            byte[] output = RsaUtil.encryptByPublicKey(data.getBytes("UTF-8"),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCuIPL0dTw6lB2fj627xzIqr73CrLjZ4n+1KtROdLNbvPKJhHbS+x0qO3c3QDcsJG+tVQ23xiIgz6Ma8ZVk1Byrz5/nV8yydEjFngvVEgR/txra5itVBShudqBL/jSK/AoV24cPRMx30NG371va7JtLMbPTn3YnLp3c41TOOBiqGQIDAQAB");
            // Base64.DEFAULT wraps lines, so trim removes only the final newline and leaves any
            // inner line breaks. An empty string is returned if encryption throws.
            final String encode = Base64.encodeToString(output, Base64.DEFAULT).trim();
            str = encode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void sendRaw(byte[] energy) {
        try {
            Context context = WePayAnalytics.sAppContext;
            // Errors while building or submitting the raw request are sent to CrashReportHandler
            // instead of being thrown.
            RawRequest request = new RawRequest(energy);
            asyncClient.submit(request);
        } catch (Exception e) {
            new CrashReportHandler().reportException(e);
        }
    }

    @Override
    public <DataType, MessageType> PayResponse<DataType, MessageType> payExecute(
            BaseRequest request) {
        // encrypt must run before the superclass serializes the request, so that onEncrypt changes
        // are included.
        request.encrypt();
        PayResponse<DataType, MessageType> response = super
                .payExecute(request);
        if (response.data != null
                && response.data instanceof SdkResponse) {
            SdkResponse sdkResp = (SdkResponse) response.data;
        }
        return response;
    }

    @Override
    public <DataType, MessageType> void payExecute(BaseRequest request,
                                                   ResultCallback<ResponseData<DataType>> callback) {
        request.encrypt();
        // Requests that are not SecureRequest go to RequestWrapper, which makes its own
        // local-or-network decision.
        if (!(request instanceof SecureRequest)) {
            // 非加密请求直接走wrapper
            RequestWrapper<DataType, MessageType> wrapper = new RequestWrapper<DataType, MessageType>(
                    mContext, request, callback);
            wrapper.execute();
            return;
        }
        if (WePayAnalytics.useLocalPayment) {
            if (client == null) {
                client = new RequestAnalytics();
            }
            client.dispatch(request, callback);
        } else {
            super.payExecute(request, callback);
        }
    }

    @Override
    public void rawPayExecute(BaseRequest request,
                              ResultCallback<String> callback) {
        // Raw calls skip RequestWrapper completely. The callback receives the unparsed response
        // string.
        request.encrypt();
        if (WePayAnalytics.useLocalPayment) {
            if (client == null) {
                client = new RequestAnalytics();
            }
            client.dispatchRaw(request, callback);
        } else {
            super.rawPayExecute(request, callback);
        }
    }

    /**
     * 请求（一般，Sdk）请求的加密
     */
    static String encryptDes(String input) {
        // Returns null for null or empty input, "" if encryption throws, and otherwise the hex
        // ciphertext made with the shared default 3DES key.
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        String data = "";

        try {
            data = Des3Util.encrypt2HexString(Des3Util.DEFAULT_KEY, input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
