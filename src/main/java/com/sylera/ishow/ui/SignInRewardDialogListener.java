/*
 * Dialog button handler that starts LotteryWebActivity from the sign-in screen with no extras, for
 * any button index; it does what the bridge's reward runnable does, but on a dialog click.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class SignInRewardDialogListener implements DialogInterface.OnClickListener
{
    final SignInActivity activity;
    
    /*package*/ SignInRewardDialogListener(SignInActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        final Intent intent = new Intent(activity.mContext, LotteryWebActivity.class);
        activity.startActivity(intent);
    }
}
