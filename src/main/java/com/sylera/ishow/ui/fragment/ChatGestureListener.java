/*
 * Turns a single tap on the chat area into hiding the keyboard and asking the callback to hide the
 * chat panel.
 */
package com.sylera.ishow.ui.fragment;

import android.view.MotionEvent;

class ChatGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    final ChatToolsFragment owner;

    ChatGestureListener(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        // Returning true from onDown makes GestureDetector keep tracking the gesture; without it,
        // onSingleTapUp would never fire.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        owner.hideKeyboard();
        if (owner.chatCallback != null)
            owner.chatCallback.hideChatPanel();
        return true;
    }
}
