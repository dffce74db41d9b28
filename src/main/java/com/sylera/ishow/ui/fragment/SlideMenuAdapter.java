/*
 * Builds the rows of the slide menu list from SlideMenuItem entries, giving the selected row the
 * active background colour and every other row the normal one.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;

public class SlideMenuAdapter extends ArrayAdapter<SlideMenuItem> {
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called; changing
	 * it does not refresh the list, so the caller must call notifyDataSetChanged for the change to
	 * show.
	 */
	private int selectedPosition;
	final SlideMenuFragment fragment;

	public SlideMenuAdapter(SlideMenuFragment fragment, Context context) {
		super(context, 0);
		this.fragment = fragment;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_slide_menu, null);
		}
		((ImageView) convertView.findViewById(R.id.row_icon))
				.setImageResource(getItem(position).iconRes);
		((TextView) convertView.findViewById(R.id.row_title)).setText(getItem(
				position).title);
		// Both branches set the colour because a recycled row keeps the background of the row it
		// showed last.
		if (position == this.selectedPosition) {
			convertView.setBackgroundColor(this.fragment
					.getResources()
					.getColor(R.color.slide_menu_activeitembg));
		} else {
			convertView.setBackgroundColor(this.fragment.getResources().getColor(
					R.color.slide_menu_bg));
		}
		return convertView;
	}

}
