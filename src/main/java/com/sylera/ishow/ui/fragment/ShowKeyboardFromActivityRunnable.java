package com.sylera.ishow.ui.fragment;

import android.view.inputmethod.InputMethodManager;

/**
 * Same as ShowKeyboardFromInputRunnable but goes through getActivity(), which is null if the fragment was
 * detached during the delay.
 */
class ShowKeyboardFromActivityRunnable
    implements Runnable
{

    final ChatToolsFragment owner;

    ShowKeyboardFromActivityRunnable(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public void run()
    {
        ((InputMethodManager)owner.getActivity().getSystemService("input_method")).showSoftInput(owner.inputEdit, 0);
    }
}
