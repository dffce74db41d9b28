/*
 * Image-load listener that finishes a gift chat line. When the picture arrives, it is set as an
 * image span after the prepared text, and the line goes to the processor's chat view as a gift
 * message. A failed load shows the text without the picture.
 */
package com.sylera.ishow.Chat;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows an entrance gift line ("A 送给 B name") with the gift picture after it once loaded.
 */
class AnchorProvinceCallback extends SimpleImageLoadingListener {
	final ChatMessageProcessor processor;
	private final SpannableString text;

	AnchorProvinceCallback(ChatMessageProcessor processor, SpannableString text) {
		this.processor = processor;
		this.text = text;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		if (loadedImage != null) {
			// A one-character placeholder is appended so the ImageSpan has a character to cover;
			// the span spans only that last character.
			ssb.append("i");
			ssb.setSpan(new ImageSpan(processor.context, loadedImage, ImageSpan.ALIGN_BOTTOM), ssb.length() - 1,
					ssb.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Failure reaches here with a null bitmap, so the line is still shown, as text alone.
		processor.chatView.showMessage(ssb, ChatMessageType.GIFT);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onLoadingComplete(imageUri, view, null);
	}
}
