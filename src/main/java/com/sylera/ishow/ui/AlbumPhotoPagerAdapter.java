/*
 * Feeds a ViewPager with one PhotoView page per AlbumPhotoBean, building each page once and
 * caching it by position in pages. instantiateItem inflates the page, starts the image load and
 * caches the page. destroyItem only detaches it, so a cached page is reattached when its position
 * comes back. setPhotos and reset empty the cache, and getItemPosition answers POSITION_NONE. As a
 * result, a data change makes the pager rebuild every page from the current list.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.AlbumPhotoBean;
import com.zf.myandroidtest_85_photoview.photoview.OnPhotoTapListener;
import com.zf.myandroidtest_85_photoview.photoview.PhotoView;

import java.util.List;

/**
 * Album pages, one photo each. Touches go to the activity's swipe listener; a tap hides or shows
 * the activity's top and bottom bars.
 */
class AlbumPhotoPagerAdapter extends PagerAdapter implements OnPhotoTapListener {
	private final Activity activity;
	private final List<AlbumPhotoBean> photos;
	private final View.OnTouchListener touchListener;
	/**
	 * Built pages keyed by position. They stay here after destroyItem, so a page scrolled out of
	 * range keeps its loaded image.
	 */
	private final SparseArray<View> pages = new SparseArray<View>();
	/**
	 * One set of options for all pages: anchor_default is shown while loading, for an empty URL
	 * and on failure. RGB_565 takes two bytes a pixel, half of ARGB_8888.
	 */
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.anchor_default).showImageForEmptyUri(R.drawable.anchor_default)
			.showImageOnFail(R.drawable.anchor_default).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	AlbumPhotoPagerAdapter(Activity activity, List<AlbumPhotoBean> photos, View.OnTouchListener touchListener) {
		this.activity = activity;
		this.photos = photos;
		this.touchListener = touchListener;
	}

	/** Replaces the photos (the list is the activity's own) and drops the built pages. */
	void setPhotos(List<AlbumPhotoBean> list) {
		photos.clear();
		photos.addAll(list);
		reset();
	}

	/** Drops the built pages, so the next layout builds them from the current photos. */
	void reset() {
		pages.clear();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed, so after a data change the pager destroys and
		// re-instantiates all pages instead of keeping views of old photos.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		if (page == null) {
			// Inflated without a parent; the container receives it below.
			page = LayoutInflater.from(activity).inflate(R.layout.view_vp_item, null);
			PhotoView photoView = (PhotoView) page.findViewById(R.id.img_photo_view);
			final ProgressBar progress = (ProgressBar) page.findViewById(R.id.pb);
			photoView.setOnTouchListener(touchListener);
			photoView.setOnPhotoTapListener(this);
			// The load is asynchronous; the progress bar is hidden only when a bitmap arrives in
			// onLoadingComplete.
			ImageLoader.getInstance().displayImage(photos.get(position).getImg(), photoView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
							progress.setVisibility(View.GONE);
						}
					});
			pages.put(position, page);
		}
		// A cached page may still be attached when the pager asks for it again, and adding a view
		// that already has a parent throws. So the page is added only when detached.
		if (page.getParent() == null) {
			container.addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		View top = activity.findViewById(R.id.rLayout_top);
		View bottom = activity.findViewById(R.id.rLayout_bottom);
		// The top bar's visibility decides for both bars, so the bottom bar follows the top one
		// even if the two ever differ.
		boolean hide = top.getVisibility() == View.VISIBLE;
		top.startAnimation(AnimationUtils.loadAnimation(activity, hide ? R.anim.top_out : R.anim.top_in));
		bottom.startAnimation(AnimationUtils.loadAnimation(activity, hide ? R.anim.bottom_out : R.anim.bottom_in));
		top.setVisibility(hide ? View.GONE : View.VISIBLE);
		bottom.setVisibility(hide ? View.GONE : View.VISIBLE);
		// The more menu is closed when the bars hide but is not reopened when they show.
		if (hide) {
			activity.findViewById(R.id.top_more_menu).setVisibility(View.GONE);
		}
	}
}
