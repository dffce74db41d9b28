/*
 * A LinearLayout whose height is forced to two fifths of its parent's measured height, fixed at
 * the first measure that yields a non-zero value.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MyTestView extends LinearLayout {
	private int high;

	public MyTestView(Context context) {
		this(context, null);
	}

	public MyTestView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTestView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup p = (ViewGroup) getParent();
		// Division comes first: a parent of 1003 gives 1003 / 5 = 200, then 400. A parent still
		// measuring 0 leaves high at 0, so it is computed again next pass. The parent must be a
		// ViewGroup.
		if (high == 0) {
			high = p.getMeasuredHeight() / 5 * 2;
		}

		// The width spec passes through unchanged, and the height is forced EXACTLY.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(high, MeasureSpec.EXACTLY));
	}
}
