/*
 * A NetTask that, when run, sends its request through the owning RequestManager's client with a
 * CallbackWrapper built beforehand. RequestManager passes that wrapper's getCallback() value as
 * the task's DataCallback.
 */
package com.talrinor.base;

import com.talrinor.core.CallbackWrapper;
import com.talrinor.core.DataCallback;
import com.talrinor.core.NetTask;
import com.talrinor.net.request.BaseRequest;

class CallbackRequestTask extends NetTask {
    final RequestManager owner;
    private final BaseRequest request;
    private final CallbackWrapper callback;

    CallbackRequestTask(RequestManager owner, DataCallback resultCallback, BaseRequest request, CallbackWrapper callback) {
        super(resultCallback);
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected void onExecute() {
        // Reads mNetClient when the task runs, so it uses the client the owner holds at that
        // moment.
        owner.mNetClient.payExecute(request, callback);
    }
}
