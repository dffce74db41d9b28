/*
 * Creates its own BasePayClient and runs requests as NetTasks in its context. Each onlineExecute
 * overload takes a different kind of callback and picks the matching task class. A request that
 * fails canExecute is not run, and its callback is never called. Cancellation goes through
 * BasePayClient.cancelExecute for a context.
 */
package com.talrinor.base;

import android.content.Context;

import com.talrinor.core.CallbackWrapper;
import com.talrinor.core.ClassRegistry;
import com.talrinor.core.DataCallback;
import com.talrinor.core.ModelCallback;
import com.talrinor.core.ModelCallbackWrapper;
import com.talrinor.core.NetTask;
import com.talrinor.net.request.BaseRequest;

public class RequestManager {
    protected BasePayClient mNetClient = null;
    protected Context mContext = null;

    protected RequestManager(final Context context) {
        mContext = context;
        mNetClient = new BasePayClient(context);
    }

    /**
     * A request passes when BasePayClient treats it as repeatable, or when its class's canonical
     * name is in the ClassRegistry. getCanonicalName returns null for anonymous and local classes.
     */
    private static boolean canExecute(BaseRequest requestClazz) {
        if (BasePayClient.isRepeatableRequest(requestClazz))
            return true;
        return ClassRegistry.getInstance().contains(requestClazz.getClass().getCanonicalName());
    }

    /**
     * The static form cancels for any given context; the instance form uses the context this
     * manager was built with.
     */
    public static void cancel(Context context) { BasePayClient.cancelExecute(context); }

    public void cancel() { BasePayClient.cancelExecute(mContext); }

    protected void onlineExecute(NetTask netTask) {
        // A null task is ignored rather than causing an error.
        if (netTask != null) {
            netTask.execute(mContext);
        }
    }

    protected void onlineExecute(BaseRequest request, CallbackWrapper<?> callback) {
        if (canExecute(request)) {
            // The wrapper's inner callback becomes the task's result callback, and the wrapper
            // itself is passed on to the client.
            new CallbackRequestTask(this, callback.getCallback(), request, callback).execute(mContext);
        }
    }

    protected <DataType> void onlineExecute(BaseRequest request, DataCallback<DataType> callback) {
        if (canExecute(request)) {
            // The same DataCallback serves as the task's result callback and as the one
            // DataRequestTask wraps.
            new DataRequestTask(this, callback, request, callback).execute(mContext);
        }
    }

    protected void onlineExecute(BaseRequest request, ModelCallbackWrapper<?, ?> callback) {
        if (canExecute(request)) {
            new LegacyRequestTask(this, callback.getCallback(), request, callback).execute(mContext);
        }
    }

    protected <DataType, MessageType> void onlineExecute(BaseRequest requestData, ModelCallback<DataType, MessageType> callback) {
        if (canExecute(requestData)) {
            // The same ModelCallback serves as the task's result callback and as the one
            // ModelRequestTask wraps.
            new ModelRequestTask(this, callback, requestData, callback).execute(mContext);
        }
    }
}
