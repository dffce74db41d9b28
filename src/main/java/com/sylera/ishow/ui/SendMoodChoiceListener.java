/*
 * Routes the picture-source dialog's item choice: index 0 picks from the gallery, index 1 takes a
 * photo, and any other index does nothing.
 */
package com.sylera.ishow.ui;

import android.content.DialogInterface;

/**
 * 选择图片来源对话框条目监听
 */
class SendMoodChoiceListener implements DialogInterface.OnClickListener
{
    final SendMoodActivity activity;
    
    /*package*/ SendMoodChoiceListener(SendMoodActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The indices follow the order of the dialog's items, so any reordering of those items
        // must be matched here.
        switch (which) {
            case 0:
                activity.pickImageFromGallery();
                break;
            
            case 1:
                activity.takePhoto();
                break;
            
            default:
                break;
        }
    }
}
