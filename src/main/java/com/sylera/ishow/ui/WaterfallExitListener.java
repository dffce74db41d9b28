/*
 * Exit dialog button handler that dismisses the dialog first and then finishes the waterfall album
 * activity, for any button index.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

/**
 * 退出提示框点击监听器
 */
class WaterfallExitListener implements DialogInterface.OnClickListener
{
    final WaterfallAlbumActivity activity;
    
    /*package*/ WaterfallExitListener(final WaterfallAlbumActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
