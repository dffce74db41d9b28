/*
 * Dialog button handler that hides the soft keyboard shown for one EditText, then closes the
 * dialog.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class HideKeyboardListener implements DialogInterface.OnClickListener {
    final VipShopFragment owner;

    private final EditText input;

    HideKeyboardListener(VipShopFragment livefragment, EditText edittext) {
        super();
        owner = livefragment;
        input = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ((InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                input.getWindowToken(), 0);
        // Dismissing only after the keyboard call keeps the field attached, so getWindowToken
        // above returned a live token.
        dialoginterface.dismiss();
    }
}
