/*
 * Builds its children in code: a background image stretched over the whole view, and over it a
 * horizontal row of a square icon, a white text that takes the width left over, and a button twice
 * as wide as it is tall. Each image comes from a URL through ImageLoader, and the caller sets the
 * button's click handler and enabled state. Disabling the whole view disables the button as well.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.util.DensityUtils;

/**
 * The bar of a running room activity over the video: the server's background, countdown icon,
 * title and grab button images.
 */
public class ActivitiesGrabBaseView extends RelativeLayout {
	private final ImageView bgImage;
	private final ImageView iconImage;
	private final ImageView grabButton;
	private final TextView contentText;

	public ActivitiesGrabBaseView(Context context) {
		super(context);
		bgImage = new ImageView(context);
		// FIT_XY stretches the background to the bar's size and ignores its aspect ratio.
		bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(bgImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// 40dp converted to pixels; it is the icon's side and the button's height.
		int size = DensityUtils.dip2px(context, 40.0F);
		iconImage = new ImageView(context);
		row.addView(iconImage, new LinearLayout.LayoutParams(size, size));
		contentText = new TextView(context);
		contentText.setTextColor(Color.WHITE);
		// Width 0 with weight 1 gives the text all the space between the icon and the button.
		row.addView(contentText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		grabButton = new ImageView(context);
		// Shows until the server's button image arrives.
		grabButton.setBackgroundColor(getResources().getColor(R.color.common_pink));
		// The button is 80dp wide and 40dp tall.
		row.addView(grabButton, new LinearLayout.LayoutParams(size * 2, size));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setGrabListener(OnClickListener listener) {
		grabButton.setOnClickListener(listener);
	}

	public void setGrabIcon(String url) {
		ImageLoader.getInstance().displayImage(url, iconImage);
	}

	public void setGrabBtnIcon(String url) {
		ImageLoader.getInstance().displayImage(url, grabButton);
	}

	public void setTextContent(String text) {
		contentText.setText(text);
	}

	public void setGrabBgImg(String url) {
		ImageLoader.getInstance().displayImage(url, bgImage);
	}

	public void setGrabBtnEnable(boolean enable) {
		grabButton.setEnabled(enable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The button keeps its own enabled flag, so it is set too; setGrabBtnEnable changes only
		// the button.
		super.setEnabled(enabled);
		grabButton.setEnabled(enabled);
	}
}
