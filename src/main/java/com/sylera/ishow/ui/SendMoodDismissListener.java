/*
 * Picture-source dialog button handler whose only effect, for any button index, is dismissing the
 * dialog; no image action starts.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

/**
 * 选择图片来源对话框取消点击监听
 */
class SendMoodDismissListener implements DialogInterface.OnClickListener
{
    final SendMoodActivity activity;
    
    /*package*/ SendMoodDismissListener(SendMoodActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
