/*
 * Plain holder of the sharer's avatar, nickname and room id.
 */
package chat;

public class ShareInfo {
    /**
     * 分享头像
     */
    public String title;
    /**
     * 分享者昵称
     */
    public String nickname;
    /**
     * 直播间id
     */
    public String roomId;
}
