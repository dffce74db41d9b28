/*
 * Sends a web-page message to WeChat through the IWXAPI created in initApi, which must run before
 * any share. shareCurrentPage uses the fields set by the four-argument constructor. shareInfo
 * first loads the thumbnail through ImageLoader and sends from the load callback, so its share
 * goes out later. send checks that WeChat is installed when asked to, builds the message with a
 * 120-pixel square thumbnail and picks the chat or moments scene.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylera.ishow.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat, to a friend or to the moments (timeline): either the page given to
 * the constructor (shareCurrentPage) or a ShareInfo. The thumbnail is the image at thumbUrl once
 * loaded, else the app icon. WeChat's answer comes back to wxapi.WXEntryActivity.
 */
public class WeChatShare {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final int THUMB_SIZE = 120;

	private final Context context;
	private String title;
	private String description;
	private String url;
	private IWXAPI api;
	/**
	 * Set by initApi; while false, send skips the install check.
	 */
	private boolean checkInstalled;

	public WeChatShare(Context context) {
		this.context = context;
	}

	public WeChatShare(Context context, String title, String description, String url) {
		this.context = context;
		this.title = title;
		this.description = description;
		this.url = url;
	}

	/**
	 * checkInstalled: a share first checks that WeChat is installed, and says so when it is not.
	 */
	public void initApi(boolean checkInstalled) {
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		this.checkInstalled = checkInstalled;
	}

	/**
	 * A blank ShareInfo for the caller to fill before passing it to shareInfo.
	 */
	public ShareInfo createShareInfo() {
		return new ShareInfo();
	}

	public void shareCurrentPage(boolean timeline) {
		// With the one-argument constructor, title, description and url are still null here.
		send(title, description, url, null, timeline);
	}

	public void shareInfo(final ShareInfo info) {
		// No thumbnail address: send at once, with the app icon as the thumbnail.
		if (TextUtils.isEmpty(info.thumbUrl)) {
			send(info.title, info.description, info.url, null, info.timeline);
			return;
		}
		// a target of its own: loadImage's target stands for the URL, so the room loading the same picture at once
		// would cancel this load and the share would never go out
		ImageLoader.getInstance().displayImage(info.thumbUrl,
				new NonViewAware(new ImageSize(THUMB_SIZE, THUMB_SIZE), ViewScaleType.CROP), new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				send(info.title, info.description, info.url, loadedImage, info.timeline);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A failed load still shares, with the app icon as the thumbnail.
				send(info.title, info.description, info.url, null, info.timeline);
			}
		});
	}

	private void send(String title, String description, String url, Bitmap thumb,
			boolean timeline) {
		// api must already be set by initApi.
		if (checkInstalled && !api.isWXAppInstalled()) {
			ToastUtils.showToast(context, "您还未安装微信");
			return;
		}
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = page;
		message.title = title;
		message.description = description;
		if (thumb == null) {
			// Without a loaded image, the app icon R.drawable.icon_solnotor becomes the thumbnail.
			thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_solnotor);
		}
		// Every thumbnail is scaled to 120 x 120 with filtering before conversion, so a non-square
		// image is stretched rather than cropped.
		message.thumbData = BitmapUtil2.bitmapToBytes(
				Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true), false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in ms serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// timeline true posts to the moments, false to a chat.
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
