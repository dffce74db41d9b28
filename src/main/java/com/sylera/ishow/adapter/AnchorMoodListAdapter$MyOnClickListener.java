/*
 * Shows a tapped anchor-post photo full-screen in a popup. onClick has the adapter's shared AQuery
 * load the URL given at construction into the preview layout, with the adapter's default bitmap as
 * placeholder. It then shows the preview in a focusable PopupWindow centred over the tapped
 * ImageView.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sylera.ishow.R;

class AnchorMoodListAdapter$MyOnClickListener implements View.OnClickListener {
	private ImageView imv;
	private String img;
	final AnchorMoodListAdapter adapter;

	public AnchorMoodListAdapter$MyOnClickListener(final AnchorMoodListAdapter adapter, String img, ImageView imv) {
		this.adapter = adapter;
		this.img = img;
		this.imv = imv;
	}

	@Override
	public void onClick(View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) adapter.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.layout_preview_photo,
				null);
		adapter.aQuery.id(view.findViewById(R.id.trend_photo)).image(img, true, true, 0,
				R.drawable.anchor_default, adapter.defaultBitmap, 0);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		// A background drawable is set so that touches outside the window and the back key can
		// dismiss it; on older platform versions setOutsideTouchable has no effect without one.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.getContentView().setFocusableInTouchMode(true);
		window.getContentView().setFocusable(true);
		window.showAtLocation(imv, Gravity.CENTER, 0, 0);
			// This listener consumes every touch, so the first touch anywhere on the preview
			// closes it.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					window.dismiss();
					return true;
				}
			});

	}
}
