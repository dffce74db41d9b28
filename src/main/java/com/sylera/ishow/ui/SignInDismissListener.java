/*
 * Dismisses the sign-in page's dialog for any button index; unlike the login and reward listeners,
 * it starts no other screen.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

/**
 * 常规对话框取消点击监听
 */
class SignInDismissListener implements DialogInterface.OnClickListener
{
    final SignInActivity activity;
    
    /*package*/ SignInDismissListener(SignInActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
