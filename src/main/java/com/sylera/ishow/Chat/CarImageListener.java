/*
 * Image-load listener that builds a car-entrance welcome line once the car picture has loaded or
 * failed. It colors the text, puts a user span on the nick, and, inside the live room activity,
 * makes the car name clickable. It then sets the picture in the trailing spaces and hands the line
 * to the processor's chat view as a welcome message.
 */
package com.sylera.ishow.Chat;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.view.ChatClickCarSpan;

import org.json.JSONObject;

/**
 * Shows the welcome line of a viewer who comes by car: "欢迎 nick 开着 car [picture] 进入房间".
 */
class CarImageListener extends SimpleImageLoadingListener {
	final ChatMessageProcessor processor;
	private final String nickName;
	private final String carText;
	private final ChatTextSpanner spanner;
	private final User user;
	private final JSONObject chatdo;

	CarImageListener(ChatMessageProcessor processor, String nickName, String carText, ChatTextSpanner spanner,
			User user, JSONObject chatdo) {
		this.processor = processor;
		this.nickName = nickName;
		this.carText = carText;
		this.spanner = spanner;
		this.user = user;
		this.chatdo = chatdo;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The nick's span runs from welcomeLength to nickEnd, so welcomeLength must match the
		// length of the prefix written on the next line.
		int nickEnd = ChatMessageProcessor.welcomeLength + nickName.length();
		String content = "欢迎 " + nickName + " 开着 " + carText + "进入房间";
		SpannableString text = new SpannableString(content);
		spanner.setText(text);
		// The offsets passed are the prefix bounds (0 to welcomeLength) and the tail bounds
		// (nickEnd to the end); the nick itself gets the user span next.
		spanner.setColorRanges(R.color.talk_nick_color_normal, 0, ChatMessageProcessor.welcomeLength, nickEnd,
				content.length());
		spanner.setUserSpan(ChatMessageProcessor.welcomeLength, nickEnd, user);
		// The car name starts right after the four-character separator; for a three-character
		// prefix and the nick "Tom", nickEnd is 6 and carStart is 10.
		int carStart = nickEnd + " 开着 ".length();
		// The car name is clickable only when the context is the live room activity, and trimming
		// keeps the trailing spaces out of the clickable range.
		if (processor.context instanceof LiveRoomActivity) {
			// "cf" holds the car's shop data that a click on its name shows.
			spanner.applySpan(new ChatClickCarSpan(processor.context, chatdo.optString("cf")), carStart,
					carStart + carText.trim().length());
		}
		if (loadedImage != null) {
			// carText ends in three spaces; the picture takes the middle one.
			int at = carStart + carText.length() - 2;
			// With carText "BMW" plus three spaces (6 chars) and carStart 10, at is 14, the middle
			// of the spaces at 13, 14 and 15.
			spanner.applySpan(new ImageSpan(processor.context, loadedImage, ImageSpan.ALIGN_BOTTOM), at, at + 1);
		}
		// The line is shown only once the load has settled, with the picture on success and
		// without it on failure.
		processor.chatView.showMessage(new SpannableStringBuilder(text), ChatMessageType.WELCOME);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onLoadingComplete(imageUri, view, null);
	}
}
