/*
 * Declares the base type for every request object passed to the client's payExecute and
 * rawPayExecute.
 */
package com.talrinor.net.request;

public abstract class BaseRequest {

    /**
     * Those client methods call this before sending; it is final, so subclasses change behaviour
     * only by overriding onEncrypt.
     */
    public final void encrypt() {
        onEncrypt();
    }

    /**
     * The default does nothing, so a request that does not override it goes out as it is.
     */
    protected void onEncrypt() {
    }
}
