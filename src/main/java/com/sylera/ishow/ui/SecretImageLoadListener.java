/*
 * Puts the result of an avatar image load into the activity's avatarImage, center-cropped: a
 * loaded bitmap is shown after BitmapUtil2.scale, while a cancelled or failed load falls back to
 * the activity's avatarBitmap.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.sylera.ishow.util.BitmapUtil2;

class SecretImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
    final SecretVerifyActivity activity;
    
    /*package*/ SecretImageLoadListener(SecretVerifyActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        activity.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        activity.avatarImage.setImageBitmap(activity.avatarBitmap);
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // A null or already recycled bitmap is skipped, leaving whatever the view showed before.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            Bitmap mBitmap = BitmapUtil2.scale(loadedImage, 1f);
            activity.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.avatarImage.setImageBitmap(mBitmap);
        }
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        activity.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        activity.avatarImage.setImageBitmap(activity.avatarBitmap);
    }
    
    /**
     * Nothing changes when loading starts, so the previous image stays until one of the other
     * callbacks runs.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }
}
