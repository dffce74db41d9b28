/*
 * Shows a white horizontal row of three center-cropped placeholder images that share the row width
 * equally. The constructor builds the children, and onMeasure then gives each child a third of the
 * width left after padding and margins, with a 3:4 width-to-height ratio, and derives the row
 * height from that child height.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylera.ishow.R;

public class ItemDiscoImgView extends LinearLayout
{

	public ItemDiscoImgView(Context context)
	{
		super(context);
		initial();
	}

	private void initial()
	{
		setBackgroundColor(getResources().getColor(R.color.white));
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// The 15 px side padding is subtracted again in onMeasure when the child width is worked
		// out.
		setPadding(15, 0, 15, 0);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < 3; i++)
		{
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageResource(R.drawable.anchor_default);
			addView(iv);
		}
	}

	/**
	 * This is the margin in px on each side of every child, and onMeasure uses it both for the
	 * margins and for the 6 * padding deduction.
	 */
	private final int padding = 4;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child gets a 4 px margin on both sides, so three children take 24 px. For a
		// measured width of 774 with 15 px padding on each side this gives (774 - 30 - 24) / 3 = 240.
		int iconDef = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 6 * padding) / 3;
		for (int i = 0; i < getChildCount(); i++)
		{
			LayoutParams params = (LayoutParams) getChildAt(i)
					.getLayoutParams();
			params.setMargins(padding, 0, padding, 0);
			params.width = iconDef;
			// The division comes before the multiply, so a width of 240 gives 80 * 4 = 320, and a
			// width of 241 also gives 320.
			params.height = (iconDef / 3) * 4;
		}
		// The height is the child height plus 15 above and 15 below, for example 320 + 30 = 350.
		setMeasuredDimension(widthMeasureSpec, ((iconDef / 3) * 4) + 15 + 15);
	}
}
