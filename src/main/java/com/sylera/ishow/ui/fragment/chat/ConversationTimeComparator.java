/*
 * Orders UserInfo entries by the time of the last message in each user's SDK conversation, newest
 * first. It expects every user to have a conversation with at least one message, which
 * loadRecentUsers ensures.
 */
package com.sylera.ishow.ui.fragment.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.sylera.ishow.bean.UserInfo;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

    final ConversationHistoryFragment fragment;

    ConversationTimeComparator(ConversationHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByLastMessage((UserInfo) o1, (UserInfo) o2);
    }

    public int compareByLastMessage(UserInfo userInfo1, UserInfo userInfo2) {
          EMConversation item1 = EMChatManager.getInstance().getConversation(userInfo1.getEm_user());
          EMConversation item2 = EMChatManager.getInstance().getConversation(userInfo2.getEm_user());
          EMMessage last1 = item2.getLastMessage();
          EMMessage last2 = item1.getLastMessage();
          // Times are read crosswise (last1 belongs to userInfo2), giving descending order: if
          // userInfo1's last message is at 100 and userInfo2's at 200, last1 is 200 and last2 is
          // 100, so 1 is returned and userInfo1 sorts after userInfo2.
          return last1.getMsgTime() == last2.getMsgTime() ? 0 : last1.getMsgTime() > last2.getMsgTime() ? 1 : -1;
    }
}
