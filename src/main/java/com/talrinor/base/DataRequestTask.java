/*
 * A NetTask that sends its request through the owner's client and wraps the plain DataCallback
 * only at run time. RequestManager passes the same callback both to super and as the one to wrap.
 */
package com.talrinor.base;

import com.talrinor.core.CallbackWrapper;
import com.talrinor.core.DataCallback;
import com.talrinor.core.NetTask;
import com.talrinor.net.request.BaseRequest;

class DataRequestTask extends NetTask {
    final RequestManager owner;
    private final BaseRequest request;
    private final DataCallback callback;

    DataRequestTask(RequestManager owner, DataCallback resultCallback, BaseRequest request, DataCallback callback) {
        super(resultCallback);
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected void onExecute() {
        // A new wrapper is made each time the task runs, not once in the constructor.
        owner.mNetClient.payExecute(request, new CallbackWrapper(callback));
    }
}
