/*
 * List adapter for the menu of actions on a viewer. The fixed titles and their icons are kept in
 * two parallel lists, and each row shows the title and icon at its position. removeItem lets a
 * caller drop actions that do not apply.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;

import java.util.ArrayList;

public class ViewerActionAdapter extends BaseAdapter {

	/**
	 * Index i of titles goes with index i of icons; the constructor adds both in the same order,
	 * and every change must keep the two lists the same length.
	 */
	private ArrayList<String> titles;
	private ArrayList<Drawable> icons;
	private Context context;

	public ViewerActionAdapter(Context context) {
		this.context = context;
		Resources resources = context.getResources();

		titles = new ArrayList<String>();
		titles.add("送Ta礼物");
		titles.add("对Ta公开说");
		titles.add("对Ta悄悄说");
		titles.add("踢出房间");
		titles.add("禁言");
		titles.add("解除禁言");
		titles.add("Ta的主页");
		titles.add("加好友");

		icons = new ArrayList<Drawable>();
		icons.add(resources.getDrawable(R.drawable.viewer_said_gift));
		icons.add(resources.getDrawable(R.drawable.viewer_said_public));
		icons.add(resources.getDrawable(R.drawable.viewer_said_private));
		icons.add(resources.getDrawable(R.drawable.viewer_kicked_room));
		icons.add(resources.getDrawable(R.drawable.viewer_prohibit));
		icons.add(resources.getDrawable(R.drawable.viewer_relief));
		icons.add(resources.getDrawable(R.drawable.viewer_his_homepage));
		icons.add(resources.getDrawable(R.drawable.viewer_add_friend));

	}
	
	/**
	 * Removes the entry from both lists so they stay aligned. Later entries shift down by one:
	 * removing position 4 from 8 items makes the old position 5 the new 4. An out-of-range
	 * position throws from ArrayList.remove.
	 */
	public void removeItem(int position) {
		titles.remove(position);
		icons.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns only the title, so a click handler that reads getItem gets the text and not the
		// icon.
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a row view when one is passed in, using the ViewerItemHolder stored in its tag. A new
	 * row is inflated from item_user_list only when convertView is null.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewerItemHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_list, null);
			holder = new ViewerItemHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.picView = (ImageView) convertView.findViewById(R.id.pic);
			holder.horizontalBorder = convertView.findViewById(R.id.horizontalBorder);
			holder.verticalBorder = convertView.findViewById(R.id.verticalBorder);
			convertView.setTag(holder);
		} else {
			holder = (ViewerItemHolder) convertView.getTag();
		}
		
		// Both border views are made transparent on every bind, so a reused row never shows a
		// border color left over from before.
		holder.verticalBorder.setBackgroundColor(Color.TRANSPARENT);
		holder.horizontalBorder.setBackgroundColor(Color.TRANSPARENT);
		holder.nameView.setText(titles.get(position));
		holder.picView.setImageDrawable(icons.get(position));
		return convertView;
	}

}
