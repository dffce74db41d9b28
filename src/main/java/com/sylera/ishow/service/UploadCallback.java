/*
 * Reads the errorcode and the data object's code and url from an upload response into a Result and
 * passes it to the listener.
 */
package com.sylera.ishow.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;

import org.json.JSONObject;

/**
 * 图片上传后服务器返回回调
 */
class UploadCallback extends AjaxCallback<JSONObject> {
    private final LoadCompleteListener listener;
    private final int requestCode;

    UploadCallback(LoadCompleteListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void handleResponse(String url, JSONObject response, AjaxStatus block) {
        if (response == null) {
            listener.loadComplete(null);
        } else {
            // Any exception, such as one from a missing data object, is caught and reported as
            // null, the same as a null response.
            try {
                Result result = new Result<Object>();
                result.setRequestCode(requestCode);
                int code = response.optInt("errorcode");
                JSONObject objectData = response.optJSONObject("data");
                String strCode = objectData.optString("code");
                String uploadResult = objectData.optString("url");
                // The data code string goes into msg, the url into uploadPhotoUrl and errorcode
                // into code; a data object without those keys gives empty strings.
                result.setMsg(strCode);
                result.setCode(code);
                result.setUploadPhotoUrl(uploadResult);
                listener.loadComplete(result);
            } catch (Exception e) {
                listener.loadComplete(null);
            }
        }
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus block) {
        handleResponse(url, (JSONObject) object, block);
    }
}
