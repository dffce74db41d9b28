/*
 * Builds an HTTP request from a BaseRequest via payProtocol and sends it through asyncClient. A
 * ParsedResponseHandler delivers the parsed result. Subclasses can override buildRequest or
 * getResponseHandler to change how requests are built or parsed.
 */
package com.talrinor.base;

import android.content.Context;

import com.talrinor.core.PayResponse;
import com.talrinor.core.ResponseData;
import com.talrinor.support.ResultCallback;
import com.talrinor.net.request.BaseRequest;
import com.talrinor.net.request.HttpRequestHolder;

public class RequestExecutor<DataType,MessageType>{
    protected Context context;
    protected final BaseRequest requestParam;
    protected final ResultCallback<ResponseData<DataType>> responseCallback;
    protected final ParsedResponseHandler<DataType, MessageType> responseHandler;

    public RequestExecutor(Context context,BaseRequest requestParam, ResultCallback<ResponseData<DataType>> responseCallback) {
        this.context = context;
        this.requestParam = requestParam;
        this.responseCallback = responseCallback;
        // getResponseHandler is called from the constructor, so a subclass override runs before
        // that subclass's own fields are set. It must not depend on them.
        this.responseHandler= getResponseHandler();
    }

    protected HttpRequestHolder buildRequest() {
        return BasePayClient.payProtocol.createRequest(requestParam);
    }

    public void execute() {
        try {
            HttpRequestHolder request=buildRequest();
            // The holder's retryable flag and request are passed to the async client together with
            // the handler built once in the constructor.
            BasePayClient.asyncClient.send(context ,request.retryable ,request.request, responseHandler);
        }catch (Exception e){
            if (responseCallback != null) {
                PayResponse<DataType, MessageType> callback=new PayResponse<DataType,MessageType>(11, 1,e);
                responseCallback.callback(callback);
            }
        }
    }

    protected ParsedResponseHandler<DataType, MessageType> getResponseHandler() {
        return new ParsedResponseHandler<DataType, MessageType>(requestParam, responseCallback);
    }
}
