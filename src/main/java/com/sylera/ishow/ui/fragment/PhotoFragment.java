/*
 * Shows one album photo as a zoomable PhotoView page with a progress bar, and turns taps on it
 * into actions. initViews loads the photo's image URL through Universal Image Loader, and
 * PhotoLoadingListener updates the bar and the view. Tap counting is shared state:
 * PhotoTouchListener bumps pressCount and reposts touchTask on handler, and TapActionRunnable
 * reads the count, photo, roomUserId and position when the delay expires.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.zf.myandroidtest_85_photoview.photoview.PhotoView;

public class PhotoFragment extends BaseFragment {
    
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    AlbumPhotoBean photo;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = WoleApplication.getInstance()
            .getAnchorImageOptions();
    String roomUserId;
    int pressCount = 0;
    Handler handler = new Handler();
    TapActionRunnable touchTask;
    int position = 0;
    
    public PhotoFragment() {
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }
    
    /**
     * Chains to the no-argument constructor so imageLoader is set before any page is shown.
     */
    public PhotoFragment(AlbumPhotoBean photoBean, String rid, int position) {
        this();
        photo = photoBean;
        this.roomUserId = rid;
        this.position = position;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.view_vp_item, container, false);
        return contentView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void refreshViews() {
    }
    
    @Override
    public void initViews() {
        PhotoView photoView = (PhotoView) contentView.findViewById(R.id.img_photo_view);
        final ProgressBar pb = (ProgressBar) contentView.findViewById(R.id.pb);
        // With no photo, the bar is hidden and neither touch handling nor loading is attached, so
        // the page stays blank.
        if (photo == null) {
            pb.setVisibility(View.GONE);
            return;
        }
        String imgUrl = photo.getImg();
        photoView.setOnTouchListener(new PhotoTouchListener(this));
        imageLoader.loadImage(imgUrl, imageOptions, new PhotoLoadingListener(this,
                pb, photoView));
    }
}
