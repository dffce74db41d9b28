package com.sylera.ishow.ui;

import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.util.EmoticonHelper;

/**
 * Drives album paging and the swipe-to-exit gesture on the first page.
 */
class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
	final AlbumActivity activity;

	AlbumPageChangeListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float offset,
			int offsetPixels) {
		// Counts consecutive scroll callbacks with no positive offset; any forward movement resets
		// the count.
		if (offset <= 0) {
			activity.swipeCount++;
		} else {
			activity.swipeCount = 0;
		}
		// Finishes on the sixth such callback in a row, only on page 0 and only when swipeToExit
		// is set.
		if (activity.swipeCount > 5
				&& activity.currentIndex == 0 
				&& activity.swipeToExit ) {
			activity.finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Hides the info panel before the new photo's fields are shown.
		if (activity.infoLayout.isShown()) {
			activity.infoLayout.setVisibility(View.GONE);
			activity.hideInfo();
		}
		// Position must be a valid index into photos.
		activity.currentPhoto = activity.photos.get(position);
		activity.currentIndex = position;
		// Page number shown is 1-based: position 0 displays "1".
		activity.pageNumberView.setText(position + 1 + "");
		SpannableStringBuilder ssb = EmoticonHelper.spanWithWhiteEmoticons(activity.currentPhoto.getText()
				+ "", activity);
		activity.descriptionView.setText(ssb);
		activity.commentCountView.setText(activity.currentPhoto.getCmt_count());
		activity.likeCountView.setText(activity.currentPhoto.getLike_count());
		activity.flowerCountView
				.setText(activity.currentPhoto.getFlower_num() + "");
		activity.currentMsgId = activity.currentPhoto.getMsg_id();
		// Only the exact string "0" shows the unliked icon; any other value, including null, shows
		// it as liked.
		if ("0".equals(activity.currentPhoto.getIs_like())) {
			activity.praiseView.setImageResource(R.drawable.praise_off);
		} else {
			activity.praiseView.setImageResource(R.drawable.praise_on);
		}
	}
}
