/*
 * Shows a list of rank names, one row per string, using the item_find layout with the string as
 * the row label. An item's position doubles as its id, and rows reuse their tagged view holder.
 */
package com.sylera.ishow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<String> arrayList;

	public RankAdapter(LayoutInflater layoutInf, ArrayList<String> arrayList) {
		this.layoutInflater = layoutInf;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public String getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		RankAdapter$ViewHolder holder = null;

		// A recycled view must carry a RankAdapter$ViewHolder tag, which views inflated here
		// always get.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_find, null);
			holder = new RankAdapter$ViewHolder(this);
			holder.type_iv = (ImageView) view.findViewById(R.id.type_iv);
			holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
			view.setTag(holder);
		} else {
			holder = (RankAdapter$ViewHolder) view.getTag();
		}

		// getItem throws for a position outside the list, and a null entry throws on equals.
		String name = getItem(position);
		if (name.equals("明星礼物榜")) {

		} else if (name.equals("富豪礼物榜")) {
		} else if (name.equals("新晋富豪礼物榜")) {
		} else if (name.equals("本周礼物之星")) {
		} else if (name.equals("上周礼物之星")) {
		}
		holder.type_tv.setText(getItem(position));
		return view;

	}

}
