/*
 * Actions that ChatToolsFragment and its listener classes hand to the host: sending a message, the
 * private toggle, user selection and panel visibility.
 */
package com.sylera.ishow.ui.fragment;

import com.sylera.ishow.bean.User;

public interface ChatToolsCallback
{

    public abstract void sendMessage(String s, User user, int i);

    public abstract void onPrivateChanged(boolean flag);

    public abstract void onChatUserSelected(User user);

    public abstract void hideChatPanel();

    public abstract void showGiftPanel();

    public abstract void showExpressionPanel();
}
