/*
 * Supplies the ParsedResponseHandler that RequestWrapper uses.
 */
package com.talrinor.wepay.client;

import com.talrinor.core.PayResponse;
import com.talrinor.support.ResultCallback;
import com.talrinor.base.ParsedResponseHandler;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.wepay.analytics.protocol.SdkResponse;

final class ResponseHandlerImpl extends ParsedResponseHandler {
    final RequestWrapper wrapper;

    ResponseHandlerImpl(RequestWrapper wrapper, BaseRequest request,
                        ResultCallback callback) {
        super(request, callback);
        this.wrapper = wrapper;
    }

    @Override
    protected final boolean onSuccess(PayResponse response) {
        if (response.data != null
                && response.data instanceof SdkResponse) {
            SdkResponse sdkResp = (SdkResponse) response.data;
        }
        return false;
    }
}
