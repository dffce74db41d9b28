/*
 * Image-load listener that passes a gift line's pieces back to the processor's appendGiftImage,
 * with the loaded bitmap on success and null on failure, so the line is assembled and shown in one
 * place.
 */
package com.sylera.ishow.Chat;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a gift line once its picture is loaded; without the picture the line keeps its placeholder.
 */
class SpanImageListener extends SimpleImageLoadingListener {
	final ChatMessageProcessor processor;
	/**
	 * These pieces travel through the asynchronous load unchanged and are passed back exactly as
	 * given.
	 */
	private final SpannableStringBuilder myTag;
	private final SpannableString text;
	private final SpannableStringBuilder buffer;
	private final String flag;

	SpanImageListener(ChatMessageProcessor processor, SpannableStringBuilder myTag, SpannableString text,
			SpannableStringBuilder buffer, String flag) {
		this.processor = processor;
		this.myTag = myTag;
		this.text = text;
		this.buffer = buffer;
		this.flag = flag;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		processor.appendGiftImage(loadedImage, myTag, text, buffer, flag);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		processor.appendGiftImage(null, myTag, text, buffer, flag);
	}
}
