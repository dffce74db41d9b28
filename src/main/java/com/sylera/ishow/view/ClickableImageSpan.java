package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * ImageSpan is not a ClickableSpan, so ClickableMovementMethod looks for this type separately and
 * calls onClick itself.
 */
public abstract class ClickableImageSpan extends ImageSpan {

	public ClickableImageSpan(Context context, Bitmap b,
			int verticalAlignment) {
		super(context, b, verticalAlignment);
	}

	public abstract void onClick(View widget);

}
