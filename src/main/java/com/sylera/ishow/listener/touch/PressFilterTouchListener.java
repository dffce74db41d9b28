/*
 * Gives an ImageView a pressed look. On touch down it tints the view's current drawable by
 * multiplying it with a color resource. On up, outside, cancel or hover exit it clears that filter
 * again.
 */
package com.sylera.ishow.listener.touch;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sylera.ishow.R;

public class PressFilterTouchListener implements View.OnTouchListener {
	private Context context;

	public PressFilterTouchListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Assumes the listener is set only on an ImageView; any other view would fail this
			// cast.
			ImageView imageView = (ImageView) v;

			Drawable d = imageView.getDrawable();
			// 设置颜色及过滤效果
			d.setColorFilter(context.getResources().getColor(R.color.common_666), PorterDuff.Mode.MULTIPLY);
			imageView.setImageDrawable(d);

			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_HOVER_EXIT: {
			ImageView imageView1 = (ImageView) v;

			Drawable d = imageView1.getDrawable();
			// 去掉过滤效果
			d.clearColorFilter();
			imageView1.setImageDrawable(d);
			
			break;
		}
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so click handling on the view still runs.
		return false;
	}

}
