/*
 * Shows the keyboard for the EditText passed in at construction, so each posting can target its
 * own input. The input method service is looked up through that input's context, and flags 0 ask
 * for an explicit show.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Posted as a Runnable so the keyboard is asked for only after the input is on screen.
 */
class VipShopShowKeyboardRunnable implements Runnable {
    final VipShopFragment owner;

    private final EditText input;

    VipShopShowKeyboardRunnable(VipShopFragment livefragment, EditText edittext) {
        super();
        owner = livefragment;
        input = edittext;
    }

    @Override
    public void run() {
        // Focus comes first; the input method only opens for the view that holds focus.
        input.requestFocus();
        ((InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                input, 0);
    }
}
