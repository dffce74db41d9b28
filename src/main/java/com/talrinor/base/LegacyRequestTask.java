/*
 * A NetTask that sends its request through the owning RequestManager's client with a
 * ModelCallbackWrapper the caller built. RequestManager passes the wrapper's getCallback() value
 * to the NetTask constructor.
 */
package com.talrinor.base;

import com.talrinor.core.DataCallback;
import com.talrinor.core.ModelCallbackWrapper;
import com.talrinor.core.NetTask;
import com.talrinor.net.request.BaseRequest;

class LegacyRequestTask extends NetTask {
    final RequestManager owner;
    private final BaseRequest request;
    private final ModelCallbackWrapper callback;

    LegacyRequestTask(RequestManager owner, DataCallback resultCallback, BaseRequest request, ModelCallbackWrapper callback) {
        super(resultCallback);
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected void onExecute() {
        owner.mNetClient.payExecute(request, callback);
    }
}
