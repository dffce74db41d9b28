/*
 * loadViewerData asks AudienceManageRequest for one page of a live's audience and maps the whole
 * reply onto a ViewerResult holding count and a list of Anchor. A page with entries reaches
 * onSuccess. A null mapping, or missing or empty data, reaches onFailure as no more data, and a
 * network error reaches onFailure with its exception.
 */
package model;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.AudienceManageRequest;
import com.sylera.ishow.util.JsonUtil;

import callback.DataCallback;

import java.util.List;

import org.json.JSONObject;

public class ViewerResult {

    private int count;
    List<Anchor> data;

    private AudienceManageRequest mRoomViewerService;

    public int getCount() {
        return count;
    }

    public List<Anchor> getData() {
        return data;
    }

    /**
     * 发起网络请求，获取观众列表
     * @param liveid
     * @param page
     * @param pagesize
     * @param listener
     */
    public void loadViewerData(String liveid, int page, int pagesize, final DataCallback<ViewerResult> listener){
        // The request object is created once per ViewerResult and reused on later calls to the
        // same instance.
        if(mRoomViewerService==null){
            mRoomViewerService=new AudienceManageRequest();
        }
        mRoomViewerService.getAudienceList(0, liveid, page, pagesize, new RequestCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(int flag, JSONObject result) {
                ViewerResult viewerResult = JsonUtil.parseObject(result.toString(), ViewerResult.class);
                // The listener is called here without a null check, so it must be non-null.
                if(viewerResult==null||viewerResult.data==null||viewerResult.data.isEmpty()){
                    listener.onFailure("没有更多数据", null);
                }else {
                    listener.onSuccess(viewerResult);
                }
            }

            @Override
            public void onError(int flag,Exception e) {
                listener.onFailure("数据加载失败，请检查当前网络", e);
            }
        });
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<Anchor> data) {
        this.data = data;
    }
}
