/*
 * Draws the crop frame and shading on every draw, and writes the view size and frame size into
 * ClipImageActivity's static fields, which stay unset until the first draw. On the first draw with
 * a source bitmap larger than the view, it also sets the image's matrix so the bitmap covers the
 * view.
 */
package ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

/**
 * The crop frame over the live photo: centred, 50 px in from each side, in the 550:410 shape of
 * the uploaded thumbnail; the rest is shaded. Its geometry goes to the activity's static fields.
 */
final class CropOverlayView extends View {

	final ClipImageActivity activity;
	private boolean scaled;

	CropOverlayView(ClipImageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = ClipImageActivity.screenWidth = getWidth();
		int h = ClipImageActivity.screenHeight = getHeight();
		int cw = ClipImageActivity.cropWidth = w - 100;
		// For a 720 x 1280 view: cw = 620, ch = 620 * 410 / 550 = 462 in integer division, left =
		// 50, top = 409.
		int ch = ClipImageActivity.cropHeight = cw * 410 / 550;
		int left = (w - cw) / 2, top = (h - ch) / 2;
		Paint frame = new Paint();
		frame.setColor(Color.RED);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(2.0F);
		canvas.drawRect(left, top, left + cw, top + ch, frame);
		Paint shade = new Paint();
		shade.setColor(Color.BLACK);
		shade.setAlpha(100);
		// Four shaded bands, above, below, then left and right of the frame between them, so no
		// area is shaded twice.
		canvas.drawRect(0, 0, w, top, shade);
		canvas.drawRect(0, top + ch, w, h, shade);
		canvas.drawRect(0, top, left, top + ch, shade);
		canvas.drawRect(left + cw, top, w, top + ch, shade);
		Bitmap source = activity.sourceBitmap;
		if (!scaled && source != null && (source.getWidth() > w || source.getHeight() > h) && w > 0 && h > 0) {
			// A bitmap larger than the view is shown scaled once so that it still covers it; the
			// bitmap itself stays the original, whose coordinates the cut is sent in.
			float scale = Math.max((float) w / source.getWidth(), (float) h / source.getHeight());
			scaled = true;
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			activity.clipImageView.setScaleType(ImageView.ScaleType.MATRIX);
			activity.clipImageView.setImageMatrix(matrix);
		}
	}
}
