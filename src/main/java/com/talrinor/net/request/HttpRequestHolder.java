/*
 * Pairs an HTTP request with a flag that tells the sender whether it may resend it.
 */
package com.talrinor.net.request;

import org.apache.http.client.methods.HttpUriRequest;

public class HttpRequestHolder {
    public HttpUriRequest request;

    /**
     * 默认为可retry，如果需要禁止retry，则传入retryable为false
     */
    public boolean retryable = true;

    /**
     * The constructor always assigns retryable, so the field's default of true applies only if
     * something later reads it without going through here.
     */
    public HttpRequestHolder(HttpUriRequest request, boolean retryable) {
        this.request = request;
        this.retryable = retryable;
    }
}
