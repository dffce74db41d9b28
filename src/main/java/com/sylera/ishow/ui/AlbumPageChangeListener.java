/*
 * Keeps the album activity's current photo, page number, text, counters and like icon in step with
 * the ViewPager. It also finishes the activity when the user keeps dragging at the first page and
 * no more photos are expected. The two callbacks share activity.position: onPageSelected sets it,
 * and the finish check in onPageScrolled reads it. swipeCount is the only state kept across scroll
 * callbacks.
 */
package com.sylera.ishow.ui;

import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.util.EmoticonHelper;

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
		// An offset of 0 means the pager sits exactly on a page, so repeated callbacks without
		// movement count up. Any real movement resets the count to 0.
		if (offset <= 0) {
			activity.swipeCount++;
		} else {
			activity.swipeCount = 0;
		}
		// Finishes on the sixth such callback in a row, only on page 0 and only when no more photos
		// are expected.
		if (activity.swipeCount > 5
				&& activity.position == 0 
				&& !activity.hasMorePhotos ) {
			activity.finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// An open top more-menu is hidden and the top menu closed before the new photo's data is
		// shown.
		if (activity.topMoreMenu.isShown()) {
			activity.topMoreMenu.setVisibility(View.GONE);
			activity.hideTopMenu();
		}
		activity.currentPhoto = activity.photos.get(position);
		activity.position = position;
		// The displayed number is 1-based: position 0 shows "1".
		activity.currentPhotoText.setText(position + 1 + "");
		SpannableStringBuilder ssb = EmoticonHelper.spanWithWhiteEmoticons(activity.currentPhoto.getText()
				+ "", activity);
		activity.photoText.setText(ssb);
		activity.attentionSize.setText(activity.currentPhoto.getCmt_count());
		activity.praiseCount.setText(activity.currentPhoto.getLike_count());
		activity.giftFlowerSize
				.setText(activity.currentPhoto.getFlower_num() + "");
		activity.msgId = activity.currentPhoto.getMsg_id();
		// Only the exact string "0" shows the off icon. Any other value, null included, shows the
		// on icon.
		if ("0".equals(activity.currentPhoto.getIs_like())) {
			activity.praiseImg.setImageResource(R.drawable.praise_off);
		} else {
			activity.praiseImg.setImageResource(R.drawable.praise_on);
		}
	}
}
