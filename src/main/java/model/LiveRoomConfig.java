/*
 * Loads the live-publishing configuration through LiveApi.getPublishConfig and delivers it as a
 * LiveRoomConfig that JsonUtil maps from the reply's data object. A reply with errorcode 1 reaches
 * onSuccess. Any other reply reaches onFailure with the server's msg and no exception, and a
 * network error reaches onFailure with a fixed message. dpush and token are the values
 * DlPushIp.getPushUrl reads to build a push address.
 */
package model;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.LiveApi;
import com.sylera.ishow.util.JsonUtil;

import callback.DataCallback;

import org.json.JSONObject;

public class LiveRoomConfig {

    private String host;

    private String dpush;

    private String u;

    private int type;

    private String url;

    private String token;

    private String e;

    private String h;

    private JSONObject jinit;

    private int p;

    private PublishParams.ValueParams publish_param;

    public static void getConfig(final DataCallback<LiveRoomConfig> listener){
        LiveApi liveApi = new LiveApi();
        liveApi.getPublishConfig(new RequestCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(int flag, JSONObject result) {
                // result must be non-null; optInt gives 0 for a missing errorcode, which falls to
                // the failure branch.
                int errorcode = result.optInt("errorcode");
                if(errorcode==1){
                    // optJSONObject returns null for a missing data key, so errorcode 1 with no
                    // data throws at toString.
                    JSONObject data = result.optJSONObject("data");
                    LiveRoomConfig liveRoomConfig = JsonUtil.parseObject(data.toString(), LiveRoomConfig.class);
                    // jinit is assigned from the raw data object after mapping, so it holds the
                    // org.json object whatever the mapper produced for that key.
                    liveRoomConfig.setJinit(data.optJSONObject("jinit"));
                    if(listener!=null){
                        listener.onSuccess(liveRoomConfig);
                    }
                }else{
                    // optString yields an empty string when msg is absent.
                    String msg = result.optString("msg");
                    if(listener!=null){
                        listener.onFailure(msg, null);
                    }
                }
            }

            @Override
            public void onError(int flag, Exception e) {
                if(listener!=null){
                    // The fixed text says the current network is poor.
                    listener.onFailure("当前网络较差", e);
                }
            }
        });
    }

    public String getDpush() {
        return dpush;
    }

    public String getE() {
        return e;
    }

    public String getH() {
        return h;
    }

    public String getHost() {
        return host;
    }

    public JSONObject getJinit() {
        return jinit;
    }

    public int getP() {
        return p;
    }

    public PublishParams.ValueParams getPublish_param() {
        return publish_param;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getU() {
        return u;
    }

    public String getUrl() {
        return url;
    }

    public void setDpush(String dpush) {
        this.dpush = dpush;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setJinit(JSONObject jinit) {
        this.jinit = jinit;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setPublish_param(PublishParams.ValueParams publish_param) {
        this.publish_param = publish_param;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
