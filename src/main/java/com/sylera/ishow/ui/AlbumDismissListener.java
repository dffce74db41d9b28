/*
 * Album dialog button handler: any click, whatever the button index, only dismisses the dialog
 * that raised it and leaves the activity's state as it was.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

/**
 * 相册对话框取消点击监听
 */
class AlbumDismissListener implements DialogInterface.OnClickListener
{
    final AlbumActivity activity;
    
    /*package*/ AlbumDismissListener(AlbumActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
