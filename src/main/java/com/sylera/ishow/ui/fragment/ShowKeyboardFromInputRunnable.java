/*
 * inputEdit is read from ChatToolsFragment when the runnable runs, not when it is built.
 * "input_method" is the value of Context.INPUT_METHOD_SERVICE, and flags 0 ask for an explicit
 * show.
 */
package com.sylera.ishow.ui.fragment;

import android.view.inputmethod.InputMethodManager;

/**
 * Shows the keyboard for the input box using the box's own context; run after a 200 ms delay.
 */
class ShowKeyboardFromInputRunnable
    implements Runnable
{

    final ChatToolsFragment owner;

    ShowKeyboardFromInputRunnable(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public void run()
    {
        ((InputMethodManager)owner.inputEdit.getContext().getSystemService("input_method")).showSoftInput(owner.inputEdit, 0);
    }
}
