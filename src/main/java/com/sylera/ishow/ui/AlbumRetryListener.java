/*
 * Album dialog button handler that calls the activity's openPayPage for any button index; the
 * dialog itself is not dismissed here.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class AlbumRetryListener implements DialogInterface.OnClickListener
{
    final AlbumActivity activity;
    
    /*package*/ AlbumRetryListener(AlbumActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.openPayPage();
    }
}
