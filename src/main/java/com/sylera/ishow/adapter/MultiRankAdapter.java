/*
 * Shows a ranking list of anchors or fans, with a place marker, avatar, nickname, gdou count and
 * level icon. Rows are bound from an internal list filled through addAll. The is_fans flag chosen
 * at construction decides how the level is drawn: fans get an icon from MiscUtils.gradeIcons,
 * while anchors get a level icon plus a badge number.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiRankAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<Anchor> anchors;
	private Activity activity;
	private boolean mIsFans;
	private AQuery aQuery;

	public MultiRankAdapter(AQuery aQuery,Activity activity, LayoutInflater layoutInflater,
			boolean is_fans) {
		this.layoutInflater = layoutInflater;
		this.anchors = new ArrayList<Anchor>();
		this.activity = activity;
		this.aQuery = aQuery;
		// Decoded once here and reused for every avatar as the image shown while its photo loads.
		defaultBitmap = BitmapFactory.decodeResource(aQuery.getContext()
				.getResources(), R.drawable.anchor_default);
		this.mIsFans = is_fans;
	}

	public void addAll(List<Anchor> anchors) {
		// Copies the given anchors into this adapter's own list without refreshing the view; call
		// notifyDataSetChanged afterwards.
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

	private Bitmap defaultBitmap;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			
			convertView = layoutInflater.inflate(R.layout.item_room_rank_list, null);

			viewHolder  = new ViewHolder();
		
				
			viewHolder.rank_name = (TextView) convertView
					.findViewById(R.id.rank_name);
			viewHolder.rank_idx = (ImageView) convertView
					.findViewById(R.id.rank_idx);
			viewHolder.rank_avatar = (CircleImageView) convertView
					.findViewById(R.id.rank_avatar);
			viewHolder.rank_lv = (ImageView) convertView
					.findViewById(R.id.rank_lv);
			viewHolder.rank_dou = (TextView) convertView
					.findViewById(R.id.rank_dou);
			viewHolder.rank_idx_text = (TextView) convertView
					.findViewById(R.id.rank_idx_text);
			viewHolder.grade_text = (TextView)convertView.findViewById(R.id.grade_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Anchor anchor = getItem(position);
		// The cleaned nickname is stored back into the Anchor as well as displayed.
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor
				.getNickname()));
		viewHolder.rank_name.setText(anchor.getNickname());
		
		viewHolder.rank_dou.setText(Integer.toString(anchor.getGdou()));
		// Only first place gets an image from MiscUtils.rankIcons; other places show their 1-based
		// number. Position 1 shows "2" in rank_color, while position 3 shows "4" in rank_color2,
		// since only positions up to 2 use the first colour.
		if (position == 0) {
			Drawable drawable = activity.getResources().getDrawable(
					MiscUtils.rankIcons[position]);
			viewHolder.rank_idx.setImageDrawable(drawable);
			viewHolder.rank_idx.setVisibility(View.VISIBLE);
			viewHolder.rank_idx_text.setVisibility(View.GONE);
		} else {
			viewHolder.rank_idx_text.setText(Integer.toString(position + 1));
			viewHolder.rank_idx_text.setTextSize(25);
			if (position <= 2) {
				viewHolder.rank_idx_text.setTextColor(activity.getResources()
						.getColor(R.color.rank_color));
			} else {
				viewHolder.rank_idx_text.setTextColor(activity.getResources()
						.getColor(R.color.rank_color2));
			}
			// Both marker views get their visibility set on every bind because a recycled row may
			// have shown the other form.
			viewHolder.rank_idx.setVisibility(View.GONE);
			viewHolder.rank_idx_text.setVisibility(View.VISIBLE);
		}
		AQuery aQueryTemp = (AQuery) this.aQuery
				.id(viewHolder.rank_avatar);
		// Loads the photo with memory and file caching, shows defaultBitmap meanwhile and falls
		// back to anchor_default if loading fails.
		aQueryTemp.image(anchor.getPhoto(), true, true, 0, R.drawable.anchor_default,
				defaultBitmap, 0);
		int grade_out = anchor.getGrade_out();
		
		if(mIsFans){//粉丝
			// For example, with ten icons a grade_out of 14 is lowered to 9, the last index.
			if (grade_out >= MiscUtils.gradeIcons.length) {
				grade_out = MiscUtils.gradeIcons.length-1;//防止数组越界
			}
			try {
				Drawable drawable = activity.getResources().getDrawable(MiscUtils.gradeIcons[grade_out ]);
				viewHolder.rank_lv.setImageDrawable(drawable);
			} catch (Exception e) {
				Log.e("", "error? "+e.getMessage());
			}
			
		}else {//主播
			viewHolder.grade_text.setVisibility(View.VISIBLE);
			
			Drawable icon = activity.getResources().getDrawable(
					MiscUtils.getAnchorLevelIcon(Integer
							.valueOf(grade_out).intValue()));

			int size = activity.getResources()
					.getInteger(R.integer.grade_size);
			// The icon is scaled to a grade_size square, and the same grade_out also picks the
			// badge number written beside it.
			icon.setBounds(0, 0, size, size);
			viewHolder.rank_lv.setImageDrawable(icon);
			
			

			String grade = Integer.toString(MiscUtils
					.getRankBadgeIndex(grade_out)); 
			viewHolder.grade_text.setText(grade);
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout ll_content;
		TextView rank_name;
		ImageView rank_idx;
		CircleImageView rank_avatar;
		ImageView rank_lv;
		TextView rank_dou;
		TextView rank_idx_text;
		TextView grade_text;
	}
}
