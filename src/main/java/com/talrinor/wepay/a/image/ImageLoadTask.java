/*
 * Network task that, when executed, asks its owning ImageLoader's async client to load the image
 * at imagePath, wrapping the result callback in a CallbackWrapper for Bitmap results.
 */
package com.talrinor.wepay.a.image;

import android.graphics.Bitmap;

import com.talrinor.core.CallbackWrapper;
import com.talrinor.core.NetTask;
import com.talrinor.support.ResultCallback;

/**
 * 图片加载网络任务
 * 
 */
final class ImageLoadTask extends NetTask {

	private final ResultCallback callback;
	private final String imagePath;
	final ImageLoader owner;

	ImageLoadTask(ImageLoader loader, ResultCallback netCallback, String imagePath, ResultCallback callback) {
		super(netCallback);
		this.owner = loader;
		this.imagePath = imagePath;
		this.callback = callback;
	}

	@Override
	protected final void onExecute() {
		owner.client.loadImage(imagePath, new CallbackWrapper<Bitmap>(callback));
	}
}
