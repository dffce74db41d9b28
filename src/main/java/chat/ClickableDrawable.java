/*
 * Image span that subclasses turn into a button by implementing onClick, which receives the view
 * that was tapped.
 */
package chat;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ClickableDrawable extends VerticalCenterImageSpan {

	public ClickableDrawable(Drawable d) {
		super(d);
	}

	public abstract void onClick(View widget);
}
