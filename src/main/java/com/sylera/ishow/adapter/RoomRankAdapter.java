/*
 * Binds Anchor records into a ranking list whose own ArrayList starts empty and is filled with
 * addAll. Neither addAll nor clear notifies the view. Each row shows the cleaned nickname, the
 * getGdou count, an AQuery avatar and a grade icon. A rank marker appears only on the first five
 * positions. Rows are reused through a RoomRankViewHolder stored as the tag.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import java.util.List;

public class RoomRankAdapter extends BaseAdapter {
	private List<Anchor> anchors;
	private LayoutInflater layoutInflater;
	private AQuery aQuery;
	private Bitmap defaultBitmap;
	private Activity activity;

	public RoomRankAdapter(AQuery aQuery, Activity act,
			LayoutInflater layoutInflater) {
		this.layoutInflater = layoutInflater;
		this.anchors = new ArrayList<>();
		this.activity = act;
		this.aQuery = aQuery;
		defaultBitmap = BitmapFactory.decodeResource(aQuery.getContext().getResources(),
				R.drawable.anchor_default);
	}

	/**
	 * Elements are copied into the adapter's own list, so later changes to the argument list do
	 * not show up here.
	 */
	public void addAll(List<Anchor> anchors) {
		this.anchors.addAll(anchors);
	}
	
	public void clear(){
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
		RoomRankViewHolder holder;
		// A row without a recycled view is inflated once and its six views are cached in the
		// holder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_room_rank_list, null);
			holder = new RoomRankViewHolder(this);
			holder.rank_name = (TextView) convertView
					.findViewById(R.id.rank_name);
			holder.rank_idx = (ImageView) convertView
					.findViewById(R.id.rank_idx);
			holder.rank_avatar = (ImageView) convertView
					.findViewById(R.id.rank_avatar);
			holder.rank_lv = (ImageView) convertView.findViewById(R.id.rank_lv);
			holder.rank_dou = (TextView) convertView.findViewById(R.id.rank_dou);
			holder.rank_idx_text = (TextView) convertView
					.findViewById(R.id.rank_idx_text);
			convertView.setTag(holder);
		} else {
			holder = (RoomRankViewHolder) convertView.getTag();
		}

		Anchor anchor = getItem(position);
		// The cleaned nickname replaces the Anchor's stored value on each bind.
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
		holder.rank_name.setText(anchor.getNickname());
		holder.rank_dou.setText(Integer.toString(anchor.getGdou()));
		// Position 0 shows the first rank icon. Positions 1 to 4 show their 1-based rank as text,
		// using rank_color for 1 and 2 and rank_color2 for 3 and 4; for example, position 4 shows
		// "5" in rank_color2. From position 5 on, both marker views are hidden. Every branch sets
		// both visibilities because a recycled row keeps its earlier state.
		if (position < 5) {
			if (position == 0) {
				Drawable drawable = activity.getResources().getDrawable(MiscUtils.rankIcons[position]);
				holder.rank_idx.setImageDrawable(drawable);
				holder.rank_idx.setVisibility(View.VISIBLE);
				holder.rank_idx_text.setVisibility(View.GONE);
			} else {
				holder.rank_idx_text.setText(Integer.toString(position + 1));
				holder.rank_idx_text.setTextSize(25);
				if (position <= 2){
					holder.rank_idx_text.setTextColor(activity.getResources().getColor(R.color.rank_color));
				} else {
					holder.rank_idx_text.setTextColor(activity.getResources().getColor(R.color.rank_color2));
				}
				holder.rank_idx.setVisibility(View.GONE);
				holder.rank_idx_text.setVisibility(View.VISIBLE);

			}
		} else {
			holder.rank_idx.setVisibility(View.GONE);
			holder.rank_idx_text.setVisibility(View.GONE);
		}

		(aQuery.id(holder.rank_avatar)).image(anchor.getPhoto(), true, true, 0, R.drawable.anchor_default,
				defaultBitmap, 0);
		
		int gradeId = anchor.getGrade_out();
		// Grades past the table end show the last icon. A failing lookup is logged and leaves the
		// grade view unchanged.
		if (gradeId >= MiscUtils.gradeIcons.length) {
			gradeId = MiscUtils.gradeIcons.length - 1;
		}
		try {
			Drawable drawable = activity.getResources().getDrawable(
					MiscUtils.gradeIcons[gradeId]);
			holder.rank_lv.setImageDrawable(drawable);
		} catch (Exception e) {
			Log.e("", "error? " + e.getMessage());
		}

	
		return convertView;
	}
}
