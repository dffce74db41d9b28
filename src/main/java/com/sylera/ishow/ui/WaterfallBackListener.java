/*
 * Back dialog button handler: it dismisses the dialog, steps page back by one with a floor of 1,
 * then finishes the activity.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

class WaterfallBackListener implements DialogInterface.OnClickListener
{
    final WaterfallAlbumActivity activity;
    
    /*package*/ WaterfallBackListener(final WaterfallAlbumActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.page--;
        // For example, page 1 becomes 0 and is reset to 1, while page 3 becomes 2.
        if (activity.page < 1) {
            activity.page = 1;
        }
        activity.finish();
    }
}
