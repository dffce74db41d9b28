/*
 * Draws the crop overlay and publishes its geometry. On each draw it stores the view size and a
 * centred square crop box in ClipImageActivitiy's static fields, outlines the box in red and
 * darkens the area around it. It then rescales the source bitmap when it exceeds the view on
 * either axis, and hands it to the crop image view.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

class ClipImageOverlayView extends View {
	final ClipImageActivitiy activity;

	public ClipImageOverlayView(ClipImageActivitiy activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ClipImageActivitiy.viewHeight = getHeight();
		ClipImageActivitiy.viewWidth = getWidth();
		// The crop square is 100 px narrower than the view and centred. For example, a 720x1280
		// view gives cropSize 620, cropX 50 and cropY 330.
		ClipImageActivitiy.cropSize = ClipImageActivitiy.viewWidth - 100;
		ClipImageActivitiy.cropX = (ClipImageActivitiy.viewWidth / 2 - ClipImageActivitiy.cropSize / 2);
		ClipImageActivitiy.cropY = (ClipImageActivitiy.viewHeight / 2 - ClipImageActivitiy.cropSize / 2);
		int viewHeight = ClipImageActivitiy.viewHeight;
		int viewWidth = ClipImageActivitiy.viewWidth;
		int cropSize = ClipImageActivitiy.cropSize;
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0F);
		// 绘制截图的矩形框
		canvas.drawRect(viewWidth / 2 - cropSize / 2, viewHeight / 2 - cropSize / 2, viewWidth / 2 + cropSize / 2,
				viewHeight / 2 + cropSize / 2, paint);
		Paint outer = new Paint();
		outer.setColor(Color.BLACK);
		outer.setAlpha(100);
		// 绘制截图框除外的外围部分，相当于加了一层阴影蒙版
		canvas.drawRect(0, 0, viewWidth / 2 - cropSize / 2, viewHeight, outer);
		canvas
				.drawRect(viewWidth / 2 + cropSize / 2, 0, viewWidth,
						viewHeight, outer);
		canvas
				.drawRect(viewWidth / 2 - cropSize / 2,
						viewHeight / 2 + cropSize / 2, viewWidth / 2 + cropSize
								/ 2, viewHeight, outer);
		canvas.drawRect(viewWidth / 2 - cropSize / 2, 0, viewWidth / 2
				+ cropSize / 2, viewHeight / 2 - cropSize / 2, outer);
		int bitmapHeight = activity.sourceBitmap.getHeight();
		int bitmapWidth = activity.sourceBitmap.getWidth();
		float scaleHeight = (float) viewHeight / (float) bitmapHeight;
		float scaleWidht = (float) viewWidth / (float) bitmapWidth;
		// The larger ratio is used, so the bitmap still matches the view on one axis. For example,
		// a 1000x2000 bitmap in a 720x1280 view gives ratios 0.64 and 0.72, and the bitmap becomes
		// 720x1440.
		if (scaleHeight < 1F || scaleWidht < 1F) {
			Matrix matrix = new Matrix();
			float scale = scaleHeight > scaleWidht ? scaleHeight : scaleWidht;
			matrix.setScale(scale, scale);
			activity.sourceBitmap = Bitmap.createBitmap(activity.sourceBitmap, 0, 0,
					activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), matrix, true);
		}
		activity.clipImageView.setImageBitmap(activity.sourceBitmap);
	}
}
