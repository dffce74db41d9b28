/*
 * Fetches a JSON reply from a given URL through HttpClient2 and maps it onto this class's sug and
 * bak address arrays. getPushUrl takes such a result together with a LiveRoomConfig, whose dpush
 * template and token fill in the push address.
 */
package model;

import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.callback.HttpClient2;
import com.sylera.ishow.util.JsonUtil;

import callback.DataCallback;

import org.json.JSONObject;

public class DlPushIp {

    private String[] bak;

    private String[] sug;

    private String type;

    /**
     * The listener hears a non-null reply, or a network error as a failure; a null result
     * produces no callback.
     */
    public static void getPublishUrl(String url, final DataCallback<DlPushIp> listener){
        final HttpClient2 client = new HttpClient2(new RequestCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(int flag, JSONObject result) {
                if (result != null) {
                    DlPushIp dlPushIp = JsonUtil.parseObject(result.toString(), DlPushIp.class);
                    if(listener!=null){
                        listener.onSuccess(dlPushIp);
                    }
                }
            }

            @Override
            public void onError(int flag, Exception e) {
                if(listener!=null){
                    listener.onFailure("当前网络较差", e);
                }
            }
        });
        client.send(url, 0);
    }

    /**
     * Replaces every [IP] with sug[0], or with bak[0] when sug is empty, and every [TOKEN] with
     * the token. Template "[IP]/x?[TOKEN]" with sug {"s1"} and token "t" gives "s1/x?t". sug must
     * be non-null, and when it is empty bak must be non-null with at least one entry, or an
     * exception is thrown.
     */
    public static String getPushUrl(DlPushIp ip, LiveRoomConfig config){
        String dpush = config.getDpush();
        // 优先使用推荐IP，没有则使用备用IP
        String sug_ip=ip.getSug().length>0?ip.getSug()[0]:ip.getBak()[0];
        dpush=dpush.replace("[IP]", sug_ip);
        dpush=dpush.replace("[TOKEN]", config.getToken());
        return dpush;
    }

    public String[] getBak() {
        return bak;
    }


    public String[] getSug() {
        return sug;
    }

    public String getType() {
        return type;
    }

    public void setBak(String[] bak) {
        this.bak = bak;
    }

    public void setSug(String[] sug) {
        this.sug = sug;
    }

    public void setType(String type) {
        this.type = type;
    }
}
