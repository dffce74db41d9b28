/*
 * Finishes GiftSunCardDialog's tip text once the image loader settles. On success it uses the
 * fetched bitmap, and on failure the bundled sun-card drawable. Either way it covers the character
 * after tips1 with the icon, colors both count ranges orange and sets the text on the dialog's tip
 * view. The start and cancel events leave the text unset.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.Chat.ChatTextSpanner;
import com.sylera.ishow.R;

class SunCardImageListener implements ImageLoadingListener {

	final GiftSunCardDialog dialog;
	private final ChatTextSpanner util;
	private final SpannableString spannableString;
	private final String tips1;
	private final int start1;
	private final int end1;
	private final int start2;
	private final int end2;
	
	SunCardImageListener(GiftSunCardDialog giftSunCardDialog, ChatTextSpanner textSpanner, SpannableString text, String tipsPrefix, int firstStart, int firstEnd, int secondStart, int secondEnd) {
		dialog = giftSunCardDialog;
		util = textSpanner;
		spannableString = text;
		tips1 = tipsPrefix;
		start1 = firstStart;
		end1 = firstEnd;
		start2 = secondStart;
		end2 = secondEnd;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageSpan iconSpan;
		
			// The Context form builds the drawable with the app's resources, so the bitmap scales
			// to screen density. On screens narrower than 500 px it is swapped for the form
			// without a Context.
			iconSpan = new ImageSpan(dialog.mContext, loadedImage, ImageSpan.ALIGN_BOTTOM);
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity)dialog.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			if (screenWidth<500) {
				iconSpan = new ImageSpan(loadedImage, ImageSpan.ALIGN_BOTTOM);
			}
			util.setText(spannableString);
			util.applySpan(iconSpan, tips1.length(), tips1.length() + 1);
			// Pairs of start and end: start1–end1 is the sendable count and start2–end2 is the
			// total.
			util.setColorRanges(R.color.phone_room_text_orange, new int[] {
				start1, end1, start2, end2
			});
			
			dialog.mSunCardTipsInfo.setText(spannableString);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ImageSpan iconSpan;
		iconSpan = new ImageSpan(dialog.mContext, R.drawable.suncard);
		util.setText(spannableString);
		util.applySpan(iconSpan, tips1.length(), tips1.length() + 1);
		util.setColorRanges(R.color.phone_room_text_orange, new int[] {
			start1, end1, start2, end2
		});
		dialog.mSunCardTipsInfo.setText(spannableString);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
}
