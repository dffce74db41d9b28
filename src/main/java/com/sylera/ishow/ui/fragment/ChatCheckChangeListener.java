/*
 * Forwards every change of the private-chat checkbox to ChatToolsCallback.onPrivateChanged, when a
 * callback is set. A true flag matches the -1 that getChatType then returns.
 */
package com.sylera.ishow.ui.fragment;

import android.widget.CompoundButton;

class ChatCheckChangeListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ChatToolsFragment owner;

    ChatCheckChangeListener(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (owner.chatCallback != null)
            owner.chatCallback.onPrivateChanged(flag);
    }
}
