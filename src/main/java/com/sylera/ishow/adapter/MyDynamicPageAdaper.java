/*
 * Pages a list of album photos in a ViewPager, each page a zoomable PhotoView with a progress bar
 * over it. The constructor takes the shared ImageLoader and builds the display options once.
 * instantiateItem inflates one page per position, starts an asynchronous load of that bean's image
 * URL and adds the page to the container; destroyItem takes it out again. A tap on a photo is
 * passed on through the listener given to setDynamicPageListener, if one is set.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.zf.myandroidtest_85_photoview.photoview.PhotoView;
import com.zf.myandroidtest_85_photoview.photoview.OnPhotoTapListener;

import java.util.List;

public class MyDynamicPageAdaper extends PagerAdapter {

	private List<AlbumPhotoBean> mAdapterDynamicList = null;
	private Activity mCtx;

	/**
	 * Optional tap callback, null until setDynamicPageListener is called; taps are ignored while
	 * it is null.
	 */
	PhotoViewListner mPhotoViewListner = null;

	public MyDynamicPageAdaper(List<AlbumPhotoBean> list, Activity c) {
		this.mAdapterDynamicList = list;
		this.mCtx = c;
		imageLoader = ImageLoader.getInstance();
		// Images are cached on disk only, not in memory, and decoded as RGB_565, which uses 2
		// bytes per pixel instead of the 4 of ARGB_8888.
		imageOptions = new Builder().showImageOnLoading(R.drawable.anchor_default).showImageForEmptyUri(R.drawable.anchor_default).showImageOnFail(R.drawable.anchor_default).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	/**
	 * Clears the same list object the constructor was given, so the caller's list is emptied too.
	 */
	public void clear() {
		mAdapterDynamicList.clear();
	}

	public interface PhotoViewListner {
		public void showPhotoViewMenu();
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mAdapterDynamicList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE; // 必须覆写的方法，不然不能更新数据
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// position must be below the list size, or get throws.
		String imgUrl = mAdapterDynamicList.get(position).getImg();
		View mView = mCtx.getLayoutInflater().inflate(R.layout.view_vp_item, null);
		final PhotoView photoView = (PhotoView) mView.findViewById(R.id.img_photo_view);
		final ProgressBar bar = (ProgressBar) mView.findViewById(R.id.pb);

		photoView.setOnPhotoTapListener(new OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (mPhotoViewListner != null) {
					mPhotoViewListner.showPhotoViewMenu();
				}
			}

		});
		// loadImage hands the bitmap to the listener instead of binding it to a view, so
		// onLoadingComplete sets it on the PhotoView and hides the bar; the final locals let these
		// callbacks reach this page's own views.
		imageLoader.loadImage(imgUrl, imageOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap bit) {
				bar.setVisibility(View.GONE);
				photoView.setImageBitmap(bit);
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

			}

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				bar.setVisibility(View.VISIBLE);
			}
		});

		// The inflated root is both added to the container and returned as the page key, which is
		// why isViewFromObject can compare by identity.
		view.addView(mView);
		return mView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setDynamicPageListener(PhotoViewListner mPhotoViewListner) {
		this.mPhotoViewListner = mPhotoViewListner;
	}

}
