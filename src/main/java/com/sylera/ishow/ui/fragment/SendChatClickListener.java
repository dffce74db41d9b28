/*
 * Checks the input and sends a chat message. A private chat whose selected user has an empty id
 * shows a toast, and empty trimmed text shows another toast. Otherwise the text, the recipient and
 * the chat type go to ChatToolsCallback.sendMessage.
 */
package com.sylera.ishow.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.ToastUtils;

class SendChatClickListener
    implements android.view.View.OnClickListener
{

    final ChatToolsFragment owner;

    SendChatClickListener(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (StringUtils.isEmpty(owner.expressionPopup.getSelectedUser().getUserId()) && owner.isPrivateChat())
        {
            ToastUtils.showToast(owner.activity, "\u4E0D\u80FD\u5BF9\u6240\u6709\u4EBA\u79C1\u804A");
        } else
        {
            // Trimming makes whitespace-only input count as empty.
            String s = owner.inputEdit.getText().toString().trim();
            if (s.length() < 1)
                ToastUtils.showToast(owner.activity, "\u8BF7\u8F93\u5165\u5185\u5BB9");
            else
            if (owner.isPrivateChat() && TextUtils.isEmpty(owner.expressionPopup.getSelectedUser().getUserId()))
                ToastUtils.showToast(owner.activity, "\u60A8\u4E0D\u80FD\u5BF9\u6240\u6709\u4EBA\u79C1\u804A");
            else
            {
                owner.chatCallback.sendMessage(s, owner.expressionPopup.getSelectedUser(), owner.getChatType());
                // The input is cleared only after the message has been handed to the callback.
                owner.inputEdit.setText("");
            }
        }
    }
}
