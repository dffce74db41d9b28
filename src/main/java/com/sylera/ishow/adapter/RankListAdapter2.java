/*
 * Binds a list of Anchor entries into rank rows. getView inflates item_rank2 only when no recycled
 * view is given and caches its child views in a ViewHolder kept as the view tag. It then fills the
 * rank, name, avatar and grade icon for the row's position, so the list order alone decides the
 * ranking. addAll and clear change the caller's list in place without calling
 * notifyDataSetChanged, so the caller must trigger the refresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;

public class RankListAdapter2 extends BaseAdapter {
	private AQuery aQuery;
	private LayoutInflater layoutInflater;
	private Bitmap defaultBitmap;
	private ArrayList<Anchor> anchors;
	private Activity activity;

	public RankListAdapter2(AQuery aq, Activity activity,
			LayoutInflater layoutInflater, ArrayList<Anchor> anchors) {
		this.layoutInflater = layoutInflater;
		this.anchors = anchors;
		this.activity = activity;
		this.aQuery = aq;
		// Decoded once here and reused by every row as the preset image while an avatar loads.
		defaultBitmap = BitmapFactory.decodeResource(aq.getContext().getResources(),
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
		// Positions double as ids, so the ids shift after clear or addAll.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_rank2, null);
			holder = new ViewHolder();

			holder.ll_content = (RelativeLayout) convertView
					.findViewById(R.id.ll_content);

			holder.header_iv = (ImageView) convertView
					.findViewById(R.id.header_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.online_count_tv = (ImageView) convertView
					.findViewById(R.id.online_count_tv);
			holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.rank_iv = (ImageView) convertView.findViewById(R.id.rank_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Anchor anchor = getItem(position);
		// Only the first row uses the icon from rankIcons and hides the text. Every other row
		// shows its rank as text and hides the icon, which a recycled first row may still be
		// showing.
		if (position == 0) {
			Drawable d = activity.getResources().getDrawable(
					MiscUtils.rankIcons[position]);
			holder.rank_iv.setImageDrawable(d);
			holder.rank_iv.setVisibility(View.VISIBLE);
			holder.rank_tv.setVisibility(View.GONE);
		} else {
			holder.rank_tv.setTextSize(25f);
			// Positions 1 and 2 (ranks 2 and 3) use rank_color and later ones use rank_color2. For
			// example, position 4 displays "5" in rank_color2.
			if (position <= 2) {
				holder.rank_tv.setTextColor(activity.getResources().getColor(
						R.color.rank_color));
			} else {
				holder.rank_tv.setTextColor(activity.getResources().getColor(
						R.color.rank_color2));
			}
			holder.rank_tv.setText(Integer.toString(position + 1));
			holder.rank_iv.setVisibility(View.GONE);
			holder.rank_tv.setVisibility(View.VISIBLE);
		}
		// The cleaned nickname is written back into the Anchor, so the shared list holds the
		// cleaned value once the row has been drawn.
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
		holder.name_tv.setText(anchor.getNickname());

		
		// Memory and file caching are on. anchor_default is the fallback resource, and
		// defaultBitmap is the preset shown until the photo arrives.
		aQuery.id(holder.header_iv)
				.image(anchor.getPhoto(), true,
						true, 0, R.drawable.anchor_default, defaultBitmap, 0);

		int level = anchor.getGrade_out();
		// Grades past the end of the table are clamped to its last icon. With a table of 10 icons,
		// a grade_out of 14 uses index 9.
		if (level >= MiscUtils.gradeIcons.length) {
			level = MiscUtils.gradeIcons.length - 1;
		}
		// Any exception from the drawable lookup is printed, and the row is still returned.
		try {
			Drawable d = activity.getResources().getDrawable(
					MiscUtils.gradeIcons[level]);
			holder.online_count_tv.setImageDrawable(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout ll_content;
		TextView rank_tv;
		ImageView header_iv;
		TextView name_tv;
		ImageView online_count_tv;
		ImageView rank_iv;
	}
}
