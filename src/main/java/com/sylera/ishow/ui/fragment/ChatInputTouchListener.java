/*
 * When UserSession.isLogin() is false, a touch on the chat input is consumed and the expression
 * panel is requested. Otherwise the chat panel is hidden and false is returned, so the EditText
 * still handles the touch.
 */
package com.sylera.ishow.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChatInputTouchListener
    implements android.view.View.OnTouchListener
{

    final ChatToolsFragment owner;

    ChatInputTouchListener(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (!UserSession.isLogin())
        {
            if (owner.chatCallback != null)
                owner.chatCallback.showExpressionPanel();
            return true;
        } else
        {
            owner.chatCallback.hideChatPanel();
            return false;
        }
    }
}
