/*
 * Marks requests that WePayAsyncClient.payExecute routes itself, as opposed to passing them to
 * RequestWrapper.
 */
package com.talrinor.net.request;

public abstract class SecureRequest extends BaseRequest {

    /**
     * Starts as null; subclasses supply their address through getUrl.
     */
    public String url = null;

    public abstract String getUrl();
}
