/*
 * Dialog confirm handler for a room number: trimmed non-empty input goes to checkFriendRoom,
 * otherwise a toast asks for it. In both cases the keyboard is hidden and the dialog closes.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class RoomConfirmListener implements DialogInterface.OnClickListener {
    final VipShopFragment owner;

    private final EditText roomInput;

    RoomConfirmListener(VipShopFragment livefragment, EditText edittext) {
        super();
        owner = livefragment;
        roomInput = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Input is trimmed before the check and the call, so "  123 " passes "123" and
        // whitespace-only input counts as empty.
        if (roomInput != null && !roomInput.getText().toString().trim().equals("")) {
            owner.checkFriendRoom(roomInput.getText().toString().trim());
        } else {
            Toast.makeText(owner.getActivity(), "\u8BF7\u586B\u5199\u623F\u95F4\u53F7", 300).show();
        }
        ((InputMethodManager) roomInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                roomInput.getWindowToken(), 0);
        dialoginterface.dismiss();
    }
}
