/*
 * Pager adapter that builds one page per PhotoMessage. Each page inflates a layout with a
 * PhotoView and a progress bar, starts an asynchronous Universal Image Loader request for the
 * photo URL, and attaches a tap listener that toggles the activity's menus. Pages are added to and
 * removed from the container directly, with the page view itself as the key object.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sylera.ishow.R;
import com.sylera.ishow.request.PhotoMessage;
import com.zf.myandroidtest_85_photoview.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
	final DiscoverAblumActivity activity;
	Context context;
	List<PhotoMessage> items;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

	public PhotoPagerAdapter(DiscoverAblumActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		initOptions();
	}

	private void initOptions() {
		// Every state shows the default anchor image. Bitmaps are cached on disk only, decoded as
		// RGB_565, and follow EXIF orientation.
		imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.anchor_default)
				.showImageForEmptyUri(R.drawable.anchor_default)
				.showImageOnFail(R.drawable.anchor_default)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the pager shows no pages.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoMessage photo = items.get(position);
		String url = photo.getImg();

		View main = LayoutInflater.from(context).inflate(R.layout.view_vp_item, null);
		PhotoView photoView = (PhotoView) main.findViewById(R.id.img_photo_view);
		ProgressBar pb = (ProgressBar) main.findViewById(R.id.pb);
		photoView.setOnPhotoTapListener(new PhotoTapListener(this));
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, imageOptions, new PhotoLoadingListener(this, pb, photoView));
		container.addView(main);
		return main;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as its key.
		return view == object;
	}
}
