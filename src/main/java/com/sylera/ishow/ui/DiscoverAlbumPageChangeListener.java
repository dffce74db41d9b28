/*
 * Keeps DiscoverAblumActivity's per-photo state in step with the pager. Any change of scroll state
 * hides the top menu. Selecting a page makes that photo current and refreshes the counters and the
 * praise icon from it.
 */
package com.sylera.ishow.ui;

import com.sylera.ishow.R;

class DiscoverAlbumPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DiscoverAblumActivity activity;

	DiscoverAlbumPageChangeListener(DiscoverAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		//隐藏页面顶部菜单
		activity. hideTopMenu();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		this.activity.startPosition = arg0;
		this.activity.currentPhoto = this.activity.photoList.get(arg0);
		// The number shown counts from one, so page 0 displays 1.
		this.activity.currentPhotoTv.setText(new StringBuilder().append(arg0 + 1).toString());
		this.activity.giftFlowerSizeTv.setText(String.valueOf(this.activity.currentPhoto.getFlowerNum()));
		this.activity.attentionSizeTv.setText(String.valueOf(this.activity.currentPhoto.getCmtCount()));
		this.activity.praiseSizeTv.setText(String.valueOf(this.activity.currentPhoto.getLikeCount()));

		// An isLike of 0 shows the unpraised icon; any other value shows the praised one.
		if (this.activity.currentPhoto.getIsLike() == 0) {
			this.activity.praiseImg.setImageResource(R.drawable.praise_off);
		} else {
			this.activity.praiseImg.setImageResource(R.drawable.praise_on);
		}
	}
}
