/*
 * Decodes downloaded bytes into a Bitmap and stores it in both BasePayClient caches under the
 * request URL. Success, cancel and failure each fill the one shared ResponseData and then call the
 * callback once with it.
 */
package com.talrinor.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrinor.core.ResponseData;
import com.talrinor.support.ResultCallback;
import com.talrinor.net.handler.ByteResponseHandler;

class BitmapResponseCallback extends ByteResponseHandler {
    final BasePayClient owner;
    private final String url;
    private final ResponseData response;
    private final ResultCallback callback;

    BitmapResponseCallback(BasePayClient owner, String url, ResponseData response, ResultCallback callback) {
        this.owner = owner;
        this.url = url;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(byte[] parseResponse) {
        try {
            // decodeByteArray returns null for data it cannot decode instead of throwing. The
            // catch records code 13 only for thrown errors, such as a null array or a failing
            // cache.
            Bitmap bitmap = BitmapFactory.decodeByteArray(parseResponse, 0, parseResponse.length);
            BasePayClient.fileCache.put(url, bitmap);
            BasePayClient.imageCache.saveBitmap(url, bitmap);
            response.code = 0;
            response.payload = bitmap;
        } catch (Exception anyError) {
            response.setError(13, anyError);
        }
        // Runs after both branches, so the callback gets either the bitmap with code 0 or the
        // recorded error.
        callback.callback(response);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Cancellation is reported with code 12 and an empty message.
        response.setError(12, "");
        callback.callback(response);
    }

    @Override
    public void onFailure(Throwable target, String retry) {
        super.onFailure(target, retry);
        response.setError(13, target);
        callback.callback(response);
    }
}
