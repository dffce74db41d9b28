/*
 * Adapts the generic RequestExecutor to the SDK protocol. execute picks local dispatch or network
 * sending. buildRequest encrypts and signs any request other than a WePayRequest and wraps it in
 * an SdkRequest. getResponseHandler supplies ResponseHandlerImpl to process parsed replies.
 */
package com.talrinor.wepay.client;

import android.content.Context;

import com.google.gson.Gson;
import com.talrinor.core.ResponseData;
import com.talrinor.support.ResultCallback;
import com.talrinor.base.ParsedResponseHandler;
import com.talrinor.base.RequestExecutor;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.net.request.HttpRequestHolder;
import com.talrinor.wepay.analytics.WePayAnalytics;
import com.talrinor.wepay.a.params.SdkRequest;
import com.talrinor.wepay.analytics.protocol.WePayRequest;

final class RequestWrapper<DataType, MessageType> extends
        RequestExecutor<DataType, MessageType> {
    public RequestWrapper(Context context, BaseRequest request,
                          ResultCallback<ResponseData<DataType>> callback) {
        super(context, request, callback);
    }

    @Override
    protected final HttpRequestHolder buildRequest() {
        // WePayRequest instances keep the superclass encoding. Every other request is sent only in
        // wrapped form.
        if (!(requestParam instanceof WePayRequest)) {
            // 其他请求加密并签名后包装为SdkRequest
            SdkRequest req = new SdkRequest();
            // The request is serialized to JSON and 3DES-encrypted to hex by encryptDes. md5Rsa
            // then signs that ciphertext, not the plain JSON.
            String desDataToBeSigned = new Gson()
                    .toJson(requestParam);
            req.data = WePayAsyncClient.encryptDes(desDataToBeSigned);
            try {
                // A failed signature is swallowed and leaves sdkInternalSign unset, and the
                // request is still built.
                req.sdkInternalSign = WePayAsyncClient.md5Rsa(req.data);
            } catch (Exception e) {
            }
            // payProtocol gets both the original request and the envelope, so it can take the
            // address and method from the original.
            HttpRequestHolder actualRequest = WePayAsyncClient.payProtocol.buildRequest(requestParam, req);
            return actualRequest;
        } else {
            return super.buildRequest();
        }
    }

    @Override
    public void execute() {

        // Local mode skips buildRequest completely. The RequestAnalytics client is created lazily
        // and shared with WePayAsyncClient through its static field.
        if (WePayAnalytics.useLocalPayment) {
            if (WePayAsyncClient.client == null) {
                WePayAsyncClient.client = new RequestAnalytics();
            }

            WePayAsyncClient.client.dispatch(requestParam,
                    responseCallback);
        } else {
            super.execute();
        }
    }

    @Override
    protected final ParsedResponseHandler<DataType, MessageType> getResponseHandler() {
        return new ResponseHandlerImpl(this, requestParam, responseCallback);
    }
}
