package com.sylera.ishow.ui.fragment;

import android.view.View;

import com.sylera.ishow.bean.JoinRoomResult;
import com.sylera.ishow.bean.User;

/**
 * 聊天相关接口
 */
public interface ChatHost {

	/**
	 *
	 * @param content
	 * @param user
	 * @param type
	 *            -1:私聊,1:公开
	 */
	void sendChatMessage(String content, User user, int type);

	/**
	 *
	 * @param isPrivate
	 *            : true private chat
	 */
	void setPrivateChat(boolean isPrivate);

	/**
	 * 禮物窗口
	 *
	 * @param user
	 */
	void setChatTarget(User user);

	/**
	 * 未登录显示登录窗口
	 */
	void showLogin();

	/**
	 * Chat type: -1 is private, 1 is public.
	 */
	void onExpressionClick();

	void hideExpressions();

	boolean isExpressionShowing();

	/** room join response */
	JoinRoomResult getJoinRoomResult();

	/**
	 * Null until the room is joined; callers check it before sending sun requests.
	 */
	View getChatView();
	
	void refreshLayout();

}
