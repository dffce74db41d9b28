/*
 * A NetTask that sends its request through the owning RequestManager's client. It wraps the
 * ModelCallback in a ModelCallbackWrapper when it runs. RequestManager passes the same
 * ModelCallback as the task's result callback, so one object plays both roles.
 */
package com.talrinor.base;

import com.talrinor.core.DataCallback;
import com.talrinor.core.ModelCallback;
import com.talrinor.core.ModelCallbackWrapper;
import com.talrinor.core.NetTask;
import com.talrinor.net.request.BaseRequest;

class ModelRequestTask extends NetTask {
    final RequestManager owner;
    private final BaseRequest request;
    private final ModelCallback callback;

    ModelRequestTask(RequestManager owner, DataCallback resultCallback, BaseRequest request, ModelCallback callback) {
        super(resultCallback);
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected void onExecute() {
        // Wrapping here means each run gets its own wrapper.
        owner.mNetClient.payExecute(request, new ModelCallbackWrapper(callback));
    }
}
