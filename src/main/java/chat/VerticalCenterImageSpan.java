/*
 * ImageSpan that centers its drawable vertically in the line. draw() offsets the drawable to the
 * middle between top and bottom, and getSize() reports font metrics that make the line the
 * drawable's height. The width is the right edge of the drawable's bounds, so setBounds must be
 * called first.
 */
package chat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

	public VerticalCenterImageSpan(Drawable d) {
		super(d);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable();

		canvas.save();
		// With top 0, bottom 40 and a drawable 20 pixels high, drawing starts at y 10.
		int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// Ascent and descent split the drawable height around a baseline a quarter font height
			// below its middle: font height 40 and drawable height 30 give ascent -25 and descent
			// 5, which add up to 30.
			int centerY = fontHeight / 4;
			int top = drHeight / 2 - centerY;
			int bottom = drHeight / 2 + centerY;

			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}

		return rect.right;
	}

}
