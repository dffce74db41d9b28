/*
 * A gift button tap reports onChatUserSelected with a null user, when a callback is set.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class GiftClickListener
    implements android.view.View.OnClickListener
{

    final ChatToolsFragment owner;

    GiftClickListener(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public void onClick(View view)
    {
        if (owner.chatCallback != null)
            owner.chatCallback.onChatUserSelected(null);
    }
}
