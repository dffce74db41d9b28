/*
 * Binds a list of Anchor records into ranked ListView rows. Inflated rows are reused through a
 * view holder kept as the row's tag. Each row shows a rank marker picked by position, the cleaned
 * nickname, an avatar loaded through AQuery and a grade icon from MiscUtils.gradeIcons. The
 * constructor keeps the caller's list by reference, so addAll and clear change that list too.
 * Neither of them notifies the view, so callers must call notifyDataSetChanged afterwards.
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

public class RichGiftRankAdapter extends BaseAdapter {
	private ArrayList<Anchor> anchors;
	private LayoutInflater layoutInflater;
	private AQuery aQuery;
	private Bitmap defaultBitmap;
	private Activity activity;

	public RichGiftRankAdapter(AQuery aQuery, Activity act,
			LayoutInflater layoutInflater, ArrayList<Anchor> anchors) {
		this.layoutInflater = layoutInflater;
		this.anchors = anchors;
		this.activity = act;
		this.aQuery = aQuery;
		// Decoded once here and passed to every avatar request, so a bind never decodes the
		// placeholder again.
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
		RichGiftRankViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_rank2, null);
			holder = new RichGiftRankViewHolder(this);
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
			holder = (RichGiftRankViewHolder) convertView.getTag();
		}

		Anchor anchor = getItem(position);
		
		// Position 0 shows the first rank icon. Every other row shows its 1-based rank as text, so
		// position 3 shows "4". Each branch sets both visibilities because a recycled row may come
		// from the other case.
		if (position == 0) {
			Drawable drawable = activity.getResources().getDrawable(
					MiscUtils.rankIcons[position]);
			holder.rank_iv.setImageDrawable(drawable);
			holder.rank_iv.setVisibility(View.VISIBLE);
			holder.rank_tv.setVisibility(View.GONE);
			
		} else {
			holder.rank_tv.setTextSize(25);
			// Positions 1 and 2 use rank_color; position 3 and beyond use rank_color2.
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
		
		
		// The cleaned nickname is written back into the Anchor, so the list item itself changes on
		// each bind. The avatar is then requested from AQuery with anchor_default as fallback.
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
		holder.name_tv.setText(anchor.getNickname());
		(aQuery.id(holder.header_iv)).image(anchor.getPhoto(), true, true, 0, R.drawable.anchor_default,
				defaultBitmap, 0);
		
		int gradeId = anchor.getGrade_out();
		// Grades past the end of the table are clamped to the last icon, so with 30 icons a grade
		// of 45 shows icon 29. An exception from the lookup is printed, and the image view keeps
		// whatever it held.
		if (gradeId >= MiscUtils.gradeIcons.length) {
			gradeId = MiscUtils.gradeIcons.length - 1;
		}
		try {
			Drawable drawable = activity.getResources().getDrawable(
					MiscUtils.gradeIcons[gradeId]);
			holder.online_count_tv.setImageDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}


}
