/*
 * actionUser sends an action type, user id and message through a lazily created
 * AudienceManageRequest and answers with a new UserOptResult. Every server reply goes to
 * onSuccess, with isSuccess true only for errorcode 1 and type echoing the requested action;
 * network errors go to onFailure.
 */
package model;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.AudienceManageRequest;

import callback.DataCallback;

import org.json.JSONObject;

public class UserOptResult {

    public boolean isSuccess;
    public String msg;
    public int type;

    private AudienceManageRequest mRoomViewerService;

    public void actionUser(final int type, String userId, String msg, final DataCallback<UserOptResult> listener){
        if(mRoomViewerService==null){
            mRoomViewerService=new AudienceManageRequest();
        }
        mRoomViewerService.manageAudience(userId, type, msg, new RequestCallback() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(int flag, JSONObject result) {
                int errorcode = result.optInt("errorcode");
                // With a null listener the reply is dropped without building a result.
                if(listener!=null){
                    UserOptResult userOptResult = new UserOptResult();
                    userOptResult.isSuccess = errorcode==1;
                    userOptResult.msg = result.optString("msg");
                    // Copied from the final parameter so the receiver can tell which action this
                    // reply answers.
                    userOptResult.type = type;
                    listener.onSuccess(userOptResult);
                }
            }

            @Override
            public void onError(int flag, Exception e) {
                if(listener!=null){
                    listener.onFailure("当前网路较差", e);
                }
            }
        });
    }
}
