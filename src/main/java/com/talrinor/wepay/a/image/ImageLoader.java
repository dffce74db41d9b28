/*
 * Request manager for images that builds one async client for the context, registers it as the
 * manager's network client, and runs each load as an ImageLoadTask through onlineExecute.
 */
package com.talrinor.wepay.a.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrinor.support.ResultCallback;
import com.talrinor.base.RequestManager;
import com.talrinor.wepay.client.WePayAsyncClient;

public class ImageLoader extends RequestManager {

	/**
	 * 网络连接
	 */
	public WePayAsyncClient client = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ImageLoader(Context context) {
		super(context);
		client = new WePayAsyncClient(context);
		// The same client instance serves ImageLoadTask, which reaches it through the public
		// client field.
		mNetClient = client;
	}

	/*************************************************************
	 * 功能：加载图片
	 * 
	 * @param url
	 *            图片地址
	 * @param callback
	 *            回调
	 ************************************************************/
	public final void loadImage(String url, ResultCallback<Bitmap> callback) {
		// The one callback goes both to the task's base class and to the image-load call.
		onlineExecute(new ImageLoadTask(this, callback, url, callback));
	}
}
