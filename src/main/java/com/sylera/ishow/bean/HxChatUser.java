/*
 * A Serializable bean naming a chat partner: a chat login name, a solnotorUserId, and the
 * partner's avatar and nickname strings, each held as given. No serialVersionUID is declared, so
 * the JVM derives one from the class layout, and changing the fields changes that value.
 */
package com.sylera.ishow.bean;

import java.io.Serializable;

/**
 * 用户聊天信息
 */
public class HxChatUser implements Serializable {
    private String hxUserName;//环信登录用户名
    private String solnotorUserId;
    private String toChatUserAvatar;
    private String toChatNickName;

    public String getHxUserName() {
        return hxUserName;
    }

    public String getToChatNickName() {
        return toChatNickName;
    }

    public String getToChatUserAvatar() {
        return toChatUserAvatar;
    }

    public String getSolnotorUserId() {
        return solnotorUserId;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public void setToChatNickName(String toChatNickName) {
        this.toChatNickName = toChatNickName;
    }

    public void setToChatUserAvatar(String toChatUserAvatar) {
        this.toChatUserAvatar = toChatUserAvatar;
    }

    public void setSolnotorUserId(String solnotorUserId) {
        this.solnotorUserId = solnotorUserId;
    }
}
