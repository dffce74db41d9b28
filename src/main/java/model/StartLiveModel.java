/*
 * startLive sends a title and type through a lazily created LiveApi and reports the outcome in a
 * fresh StartLiveModel, not in the calling instance. Every server reply goes to onSuccess, with
 * isSuccess true only for errorcode 1; only a network error goes to onFailure.
 */
package model;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.LiveApi;

import callback.DataCallback;

import org.json.JSONObject;

public class StartLiveModel {

    public boolean isSuccess;
    public String msg;

    private LiveApi mLiveVideoService;

    public void startLive(String liveTitle, String liveType, final DataCallback<StartLiveModel> listener){
        if(mLiveVideoService==null){
            mLiveVideoService=new LiveApi();
        }
        mLiveVideoService.startLive(liveTitle, liveType, new RequestCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(int flag, JSONObject result) {
                int errorcode = result.optInt("errorcode");
                StartLiveModel startLiveModel = new StartLiveModel();
                // result must be non-null; a missing errorcode reads as 0 through optInt, which
                // gives false.
                startLiveModel.isSuccess = errorcode==1;
                startLiveModel.msg = result.optString("msg");
                if(listener!=null){
                    listener.onSuccess(startLiveModel);
                }
            }

            @Override
            public void onError(int flag, Exception e) {
                if(listener!=null){
                    listener.onFailure("服务器无响应，请检查当前网络", e);
                }
            }
        });

    }
}
