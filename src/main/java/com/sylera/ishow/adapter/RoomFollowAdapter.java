/*
 * Binds a caller-owned list of Anchor records into follower rows for a ListView, reusing inflated
 * rows through a RoomFollowViewHolder stored as the tag. Each row shows the cleaned nickname, the
 * getGdou count as text, an avatar loaded by AQuery and a grade icon. addAll and clear change the
 * constructor's list in place and do not notify the view. Callers must call notifyDataSetChanged
 * after using them.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;

public class RoomFollowAdapter extends BaseAdapter {
	private ArrayList<Anchor> anchors;
	private LayoutInflater layoutInflater;
	private AQuery aQuery;
	private Bitmap defaultBitmap;
	private Activity activity;

	public RoomFollowAdapter(AQuery aQuery, Activity act,
			LayoutInflater layoutInflater, ArrayList<Anchor> anchors) {
		this.layoutInflater = layoutInflater;
		this.anchors = anchors;
		this.activity = act;
		this.aQuery = aQuery;
		// The placeholder is decoded once and reused by every avatar request.
		defaultBitmap = BitmapFactory.decodeResource(aQuery.getContext().getResources(),
				R.drawable.anchor_default);
	}

	public void addAll(ArrayList<Anchor> anchors) {
		this.anchors.addAll(anchors);
	}

	public void clear() {
		this.anchors.clear();
	}

	@Override
	public int getCount() {
		return anchors.size();
	}

	@Override
	public Anchor getItem(int position) {
		return anchors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomFollowViewHolder holder;
		// No recycled row means a new row is inflated and its views are stored in a holder tagged
		// on it.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_room_fans, null);
			holder = new RoomFollowViewHolder(this);
			holder.header_iv = (ImageView) convertView
					.findViewById(R.id.iv_fans_pic);
			holder.name_tv = (TextView) convertView.findViewById(R.id.tv_name);
			holder.online_count_tv = (ImageView) convertView
					.findViewById(R.id.iv_coinrank);
			holder.dou_tv = (TextView) convertView.findViewById(R.id.tv_dou);
			convertView.setTag(holder);
		} else {
			holder = (RoomFollowViewHolder)  convertView.getTag();
		}

		Anchor anchor = getItem(position);
		// The cleaned nickname is stored back into the Anchor before display.
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
		holder.name_tv.setText(anchor.getNickname());
		holder.dou_tv.setText(Integer.toString(anchor.getGdou()));
		(aQuery.id(holder.header_iv)).image(anchor.getPhoto(), true, true, 0,R.drawable.anchor_default,
				defaultBitmap, 0);
		
		int gradeId = anchor.getGrade_out();
		// Grades beyond the icon table show the last icon, so with 30 icons a grade of 40 shows
		// icon 29. No exception from this lookup is caught here.
		if (gradeId >= MiscUtils.gradeIcons.length) {
			gradeId = MiscUtils.gradeIcons.length - 1;
		}
		Drawable drawable = activity.getResources().getDrawable(
				MiscUtils.gradeIcons[gradeId]);
		holder.online_count_tv.setImageDrawable(drawable);
		return convertView;
	}

}
