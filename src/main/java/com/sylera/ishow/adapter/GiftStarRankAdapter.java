/*
 * Binds a ranked list of Anchor beans to item_rank3 rows. Each row shows a gift name and count, a
 * cleaned nickname, a gift icon, a live or offline state and an avatar. Views are cached in a
 * per-row ViewHolder kept in the view's tag. AQuery loads both images with memory and file
 * caching. The list passed to the constructor is used directly, and addAll and clear change it in
 * place.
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

public class GiftStarRankAdapter extends BaseAdapter {

	private ArrayList<Anchor> anchors;
	private LayoutInflater layoutInflater;
	private Activity activity;
	private AQuery aQuery;
	/**
	 * Format template for gift icons. The %s is replaced with the anchor's gid in getView.
	 */
	private String gift_url = "http://x1.img.example/style/show/base/v1/img/mobile/gift/42/gf_%s.png";

	/**
	 * Decoded once in the constructor and handed to every avatar load as the preset bitmap, so no
	 * decode happens per row.
	 */
	private Bitmap defaultBitmap;

	public GiftStarRankAdapter(AQuery aQuery, Activity activity,
			LayoutInflater layoutInflater, ArrayList<Anchor> Anchors) {

		this.layoutInflater = layoutInflater;
		this.anchors = Anchors;
		this.activity = activity;
		this.aQuery = aQuery;

		defaultBitmap = BitmapFactory.decodeResource(
				aQuery.getContext().getResources(), R.drawable.anchor_default);
	}

	/**
	 * 补全数据方法
	 */
	public void addAll(ArrayList<Anchor> Anchors) {
		// Appends to the shared list and does not notify. The caller must call
		// notifyDataSetChanged for the rows to refresh.
		this.anchors.addAll(Anchors);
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
		// A new view is inflated and its children are looked up once, then stored in the tag.
		// Recycled views skip the findViewById calls.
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
			holder.liwu_iv = (ImageView) convertView.findViewById(R.id.liwu_iv);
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

		Anchor dto = getItem(position);

		if (position == 0) {
			activity.getResources().getDrawable(
					MiscUtils.rankIcons[position]);
		}

		holder.liwu_num_tv.setText("(" + dto.getGnum() + "个)");
		// The cleaned nickname is written back into the Anchor bean, so later reads of that bean
		// see the cleaned value.
		dto.setNickname(MiscUtils.removeSpecialChars(dto.getNickname()));
		holder.name_tv.setText(dto.getNickname());// 名字要去掉特殊符号

		holder.liwu_name_tv.setText(dto.getGname());

		aQuery.id(holder.liwu_iv).image(String.format(
				gift_url, dto.getGid()), true, true);
		// An isonline value of 0 hides the online label and shows "暂无直播". Any other value shows
		// the count, for example 128 shown as "128".
		if (dto.getIsonline() == 0) {

			holder.online_label.setVisibility(View.GONE);
			holder.online_count_tv.setText("暂无直播");
		} else {
			holder.online_label.setVisibility(View.VISIBLE);
			holder.online_count_tv.setText(Integer.toString(dto.getCount()));

		}

		// Loads the avatar with memory and file caching. The anchor_default resource is the
		// fallback and defaultBitmap is the preset.
		aQuery.id(holder.header_iv).image(dto.getPhoto(),
				true, true, 0, R.drawable.anchor_default, defaultBitmap, 0);

		return convertView;
	}

	class ViewHolder {
		TextView online_count_tv, liwu_num_tv, name_tv, rank_tv, online_label,
				liwu_name_tv;
		ImageView header_iv, liwu_iv, rank_iv;
	}

}
