/*
 * Shows a ranked list of anchors, one row each. A row holds a rank badge or number, a cover image,
 * the nickname, live status and viewer count, a follow mark, the level, and up to two lines of
 * tags. The anchor list is the caller's list stored as is, and addAll and clear edit it in place.
 * getView binds one Anchor per row. It reuses the child views cached in ViewHolder and clears the
 * tag views it added earlier before adding new ones.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Tag;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;

public class RankListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<Anchor> anchors;
	private Activity activity;
	/**
	 * Decoded once in the constructor and given to AQuery as the image shown while a cover loads.
	 */
	private Bitmap defaultBitmap;
	private AQuery aQuery;
	/**
	 * One params instance shared by every tag view: wrap-content size with a 5 px left margin.
	 */
	private LinearLayout.LayoutParams layoutParams;

	public RankListAdapter(AQuery aQuery, Activity a,LayoutInflater l, ArrayList<Anchor> plist) {
		this.layoutInflater = l;
		this.anchors = plist;
		activity = a;
		this.aQuery = aQuery;
		// The margins are set on MarginLayoutParams and copied into LinearLayout params;
		// setMargins takes raw pixels.
		ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		marginParams.setMargins(5, 0, 0, 0);
		layoutParams = new LinearLayout.LayoutParams(marginParams);
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.anchor_default);
	}

	/**
	 * Neither addAll nor clear notifies the list view, so the caller has to call
	 * notifyDataSetChanged for a redraw.
	 */
	public void addAll(ArrayList<Anchor> anchors) {
		this.anchors.addAll(anchors);
	}

	public void clear() {
		this.anchors.clear();
	}

	@Override
	public int getCount() {
		return this.anchors == null ? 0 : this.anchors.size();
	}

	@Override
	public Anchor getItem(int position) {
		return this.anchors == null ? null : this.anchors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		// getItem yields null for a missing list or a null entry; no row is built then.
		if (getItem(position) == null) {
			return null;
		}

		ViewHolder holder;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_rank, null);

			holder = new ViewHolder();
			holder.ll_content = (RelativeLayout) convertView.findViewById(R.id.ll_content);
			holder.header_iv = (ImageView) convertView.findViewById(R.id.header_iv);
			holder.follow_iv = (ImageView) convertView.findViewById(R.id.follow_iv);
			holder.grade0_tv = (TextView) convertView.findViewById(R.id.grade0_tv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.online_count_tv = (TextView) convertView.findViewById(R.id.online_count_tv);
			holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.tag_ll = (LinearLayout) convertView.findViewById(R.id.tag_ll);
			holder.tag_ll2 = (LinearLayout) convertView.findViewById(R.id.tag_ll2);
			holder.online_label = (TextView) convertView.findViewById(R.id.online_label);

			holder.rank_iv = (ImageView) convertView.findViewById(R.id.rank_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Anchor info = getItem(position);
		// A recycled row still holds the tag views from its previous anchor, so they are removed
		// first.
		holder.tag_ll.removeAllViews();
		holder.tag_ll2.removeAllViews();

		// Position 0 shows the first icon from MiscUtils.rankIcons and hides the number.
		if (position == 0) {
			Drawable drawable = activity.getResources().getDrawable(MiscUtils.rankIcons[position]);
			holder.rank_iv.setImageDrawable(drawable);
			holder.rank_iv.setVisibility(View.VISIBLE);
			holder.rank_tv.setVisibility(View.GONE);
		} else {
			// Other rows show position + 1. Positions 1 and 2 (ranks 2 and 3) use rank_color, and
			// the rest use rank_color2; position 4 shows "5" in rank_color2.
			holder.rank_tv.setTextSize(25);
			if (position <= 2) {
				holder.rank_tv.setTextColor(activity.getResources().getColor(R.color.rank_color));
			} else {
				holder.rank_tv.setTextColor(activity.getResources().getColor(R.color.rank_color2));
			}
			holder.rank_tv.setText(Integer.toString(position + 1));
			holder.rank_iv.setVisibility(View.GONE);
			holder.rank_tv.setVisibility(View.VISIBLE);
		}
		// 过滤昵称
		info.setNickname(MiscUtils.removeSpecialChars(info.getNickname()));
		// The nickname filtered just above was written back into the Anchor, so the stored value
		// changes too.
		holder.name_tv.setText(info.getNickname());
		// Offline anchors show "暂无直播" in place of the viewer count and hide the label.
		if (info.getIsonline() == 0) {
			holder.online_label.setVisibility(View.GONE);
			holder.online_count_tv.setText("暂无直播");
		} else {
			holder.online_label.setVisibility(View.VISIBLE);
			holder.online_count_tv.setText(Integer.toString(info.getCount()));
		}
		// The cover is cached in memory and on file, with no target width. The anchor_default
		// drawable is the fallback, the decoded default bitmap is the preset, and no animation is
		// used.
		aQuery.id(holder.header_iv).image(info.getRoom_img(), true, true, 0, R.drawable.anchor_default, defaultBitmap, 0);
		if (info.getIscollect() == 0) {
			holder.follow_iv.setVisibility(View.GONE);
		} else {
			holder.follow_iv.setVisibility(View.VISIBLE);
		}

		// The grade is parsed to an Integer, mapped to a badge index for the text and to a level
		// icon for the drawable.
		String grade = Integer.toString(MiscUtils.getRankBadgeIndex(Integer.valueOf(info.getGrade())));
		holder.grade0_tv.setText(grade);

		Drawable drawable = activity.getResources().getDrawable(MiscUtils.getAnchorLevelIcon(Integer.valueOf(info.getGrade())));
		// setCompoundDrawables draws only within the bounds set on the drawable, so the icon is
		// fixed at 30×30 px.
		drawable.setBounds(0, 0, 30, 30);
		holder.grade0_tv.setCompoundDrawables(drawable, null, null, null);

		ArrayList<Tag> tags = info.getTags();
		// With more than three tags, the first three go on the first line and the rest on the
		// second: 5 tags split 3 and 2.
		if (tags != null && tags.size() > 3) {
			holder.tag_ll2.setVisibility(View.VISIBLE);
			for (int i = 0; i < tags.size(); i++) {
				TextView textView = new TextView(activity);
				textView.setTextSize(10);
				textView.setBackgroundResource(R.drawable.tag_bg);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setText(tags.get(i).getTagname());
				textView.setLayoutParams(layoutParams);
				if (i < 3) {
					holder.tag_ll.addView(textView);
				} else {
					holder.tag_ll2.addView(textView);
				}
			}
		} else {
			// Three tags or fewer all go on the first line, and the second line is hidden.
			holder.tag_ll2.setVisibility(View.GONE);
			if (tags != null) {
				for (int i = 0; i < tags.size(); i++) {
					TextView textView = new TextView(activity);
					textView.setTextSize(10);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setBackgroundResource(R.drawable.tag_bg);
					textView.setText(tags.get(i).getTagname());
					textView.setLayoutParams(layoutParams);
					holder.tag_ll.addView(textView);
				}
			}
		}
		return convertView;
	}

	/**
	 * Child views of one anchor row, cached on the row's tag.
	 */
	class ViewHolder {
		RelativeLayout ll_content;
		ImageView follow_iv;
		ImageView header_iv;
		TextView grade0_tv;
		TextView name_tv;
		TextView online_label;
		TextView online_count_tv;
		TextView rank_tv;
		LinearLayout tag_ll;
		LinearLayout tag_ll2;
		ImageView rank_iv;
	}

}
