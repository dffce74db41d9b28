/*
 * Binds Anchor entries into gift-ranking rows built from item_rank3. getView reuses recycled views
 * through a ViewHolder kept in the view tag. It then fills the gift count, nickname, gift name,
 * gift icon, online state and avatar for the row, building the gift icon address from gift_url and
 * the anchor's gift id. addAll and clear change the caller's list in place without notifying, so
 * the caller must call notifyDataSetChanged.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class RankListAdapter3 extends BaseAdapter {
	private AQuery aQuery;
	private LayoutInflater layoutInflater;
	private Bitmap defaultBitmap;
	private ArrayList<Anchor> anchors;
	private Activity activity;
	/**
	 * A format template with a single %s that String.format fills with the anchor's gid. A gid of
	 * 7 gives an address ending in gf_7.png.
	 */
	private String gift_url = "http://x1.cdn.example/style/base/v1/img/mobile/gift/42/gf_%s.png";

	public RankListAdapter3(AQuery aq, Activity activity,
			LayoutInflater layoutInflater, ArrayList<Anchor> anchors) {
		this.layoutInflater = layoutInflater;
		this.anchors = anchors;
		this.activity = activity;
		this.aQuery = aq;
		// Decoded once and shared by every row as the preset avatar while the photo loads.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_rank3, null);
			holder = new ViewHolder();

			holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
			holder.liwu_name_tv = (TextView) convertView
					.findViewById(R.id.liwu_name_tv);
			holder.liwu_num_tv = (TextView) convertView
					.findViewById(R.id.liwu_num_tv);
			holder.header_iv = (ImageView) convertView
					.findViewById(R.id.header_iv);
			holder.liwu_iv = (ImageView) convertView
					.findViewById(R.id.liwu_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.online_count_tv = (TextView) convertView
					.findViewById(R.id.online_count_tv);
			holder.online_label = (TextView) convertView
					.findViewById(R.id.online_label);
			holder.rank_iv = (ImageView) convertView.findViewById(R.id.rank_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Anchor anchor = getItem(position);
		if (position == 0) {
			activity.getResources().getDrawable(
					MiscUtils.rankIcons[position]);
		}
		
		// The count is wrapped in parentheses with a unit suffix, so a gnum of 5 shows as (5个).
		holder.liwu_num_tv.setText("(" + anchor.getGnum() + "个)");
		// The cleaned nickname replaces the Anchor's own, so later reads of the list see the
		// cleaned value.
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
		holder.name_tv.setText(anchor.getNickname());
		holder.liwu_name_tv.setText(anchor.getGname());

		aQuery.id(holder.liwu_iv).image(String.format(gift_url, anchor.getGid()), true,
				true);
		// An isonline of 0 hides the online label and shows fixed offline text, and any other
		// value shows the viewer count. Both branches set the label's visibility, so a recycled
		// row never keeps the previous row's state.
		if (anchor.getIsonline() == 0) {
			holder.online_label.setVisibility(View.GONE);
			holder.online_count_tv.setText("暂无直播");
		} else {
			holder.online_label.setVisibility(View.VISIBLE);
			holder.online_count_tv.setText(Integer.toString(anchor.getCount()));
		}

		// Caching is on for both memory and file. anchor_default is the fallback, and
		// defaultBitmap is the preset.
		aQuery.id(holder.header_iv)
				.image(anchor.getPhoto(), true,
						true, 0, R.drawable.anchor_default, defaultBitmap, 0);

		return convertView;
	}

	class ViewHolder {
		TextView rank_tv;

		TextView liwu_name_tv;

		TextView liwu_num_tv;
		ImageView header_iv;
		ImageView liwu_iv;

		TextView name_tv;
		TextView online_count_tv;
		ImageView rank_iv;
		TextView online_label;
	}
}
