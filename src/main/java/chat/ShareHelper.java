/*
 * Prepares and sends a live-room share to one of four targets. The constructor fills title,
 * content and url from a JSON template stored in preferences, substituting the sharer's nickname
 * and room id from ShareInfo. share(type) then passes these to the Qzone, QQ or WeChat helper.
 * ShareInfo.title is used as the share image URL in every case.
 */
package chat;

import android.app.Activity;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.sylera.ishow.util.QqShare;
import com.sylera.ishow.util.QzoneShare;
import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.WeChatShare;

import org.json.JSONObject;

public class ShareHelper {
    private Activity activity;
    private ShareInfo shareInfo;
    private String title;
    private String content;
    private String url;

    public ShareHelper(Activity activity, ShareInfo shareInfo) {
        super();
        this.activity = activity;
        this.shareInfo = shareInfo;
        loadShareConfig();
    }

    /**
     * Title and content get both [NICKNAME] and [ROOM_ID] replaced; the url gets only [ROOM_ID].
     * Any failure is swallowed, such as missing or malformed JSON or a null nickname or room id
     * passed to replace, and fields not yet assigned stay null.
     */
    private void loadShareConfig() {
        String shares = HXPreferenceUtils.getInstance().getLiveRoomShare();
        try {
            JSONObject jsonObject = new JSONObject(shares);
            title = jsonObject.optString("share_room_title");
            if (!StringUtils.isEmpty(title)) {
                title = title.replace("[NICKNAME]", shareInfo.nickname).replace("[ROOM_ID]",
                        shareInfo.roomId);
            }
            content = jsonObject.optString("share_room_content");
            if (!StringUtils.isEmpty(content)) {
                content = content.replace("[NICKNAME]", shareInfo.nickname).replace("[ROOM_ID]",
                        shareInfo.roomId);
            }
            url = jsonObject.optString("share_room_url");
            url = url.replace("[ROOM_ID]",shareInfo.roomId);
        } catch (Exception e) {

        }
    }

    /**
     * Type 0 shares to Qzone with url and content only, 1 to QQ, 2 to the WeChat timeline and 3 to
     * a WeChat friend; any other value does nothing.
     */
    public void share(int type) {

        if (type == 0) {// 空间
            QzoneShare qzoneShare = new QzoneShare(activity, url, content);
            qzoneShare.setImageUrl(shareInfo.title);
            qzoneShare.share();
        } else if (type == 1) { // qq
            QqShare qqShare = new QqShare(activity, title, content, url, shareInfo.title);
            qqShare.share();
        } else if (type == 2) { // 微信朋友圈
            WeChatShare weChatShare = new WeChatShare(activity);
            weChatShare.initApi(true);
            com.sylera.ishow.util.ShareInfo info = weChatShare.createShareInfo();
            // The two WeChat cases differ only in this flag.
            info.timeline = true;
            info.description = content;
            info.title = title;
            info.url = url;
            info.thumbUrl = shareInfo.title;
            weChatShare.shareInfo(info);
        } else if (type == 3) { // 微信好友
            WeChatShare weChatShare = new WeChatShare(activity);
            weChatShare.initApi(true);
            com.sylera.ishow.util.ShareInfo info = weChatShare.createShareInfo();
            info.timeline = false;
            info.description = content;
            info.title = title;
            info.url = url;
            info.thumbUrl = shareInfo.title;
            weChatShare.shareInfo(info);
        }
    }
}
