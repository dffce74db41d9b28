/*
 * Login dialog button handler that opens LoginActivity for a result; the result comes back to the
 * activity's onActivityResult under request code 7, so that code must match the code handled
 * there.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class SignInLoginDialogListener implements DialogInterface.OnClickListener
{
    final SignInActivity activity;
    
    /*package*/ SignInLoginDialogListener(SignInActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 跳转到登录界面
        final Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 7);
    }
}
