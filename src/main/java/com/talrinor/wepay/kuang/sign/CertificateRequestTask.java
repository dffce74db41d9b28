/*
 * Runs a certificate query as a NetTask. When the task executes, it sends the request through its
 * owner's client on the raw path, so CertificateCallback receives the response text and decrypts
 * it before the caller's callback hears anything.
 */
package com.talrinor.wepay.kuang.sign;

import com.talrinor.core.NetTask;
import com.talrinor.net.ResultCallback;
import com.talrinor.wepay.kuang.protocol.CertificateRequest;

//证书
final class CertificateRequestTask extends NetTask {
    final SignRequester owner;

    private final CertificateRequest request;
    private final ResultCallback callback;

    CertificateRequestTask(SignRequester owner, ResultCallback netCallback, CertificateRequest request, ResultCallback callback) {
        super(netCallback);
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }


    @Override
    protected final void onExecute() {
        owner.client.rawPayExecute(request, new CertificateCallback(this, callback));
    }
}
