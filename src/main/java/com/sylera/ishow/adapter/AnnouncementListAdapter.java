/*
 * Lists announcements, each showing a title, a date and a FoldTextView body that switches between
 * full and folded text when tapped. getView ignores convertView and keeps one inflated view per
 * position in the views map, so each position reuses its own view and holder for the life of the
 * adapter. clear empties only the data list; the cached views stay in the map.
 */
package com.sylera.ishow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Announcement;
import com.sylera.ishow.view.FoldTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 公告适配器
 * 
 */
public class AnnouncementListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<Announcement> announcementList;
	/**
	 * Cache of inflated row views keyed by position; entries are never removed.
	 */
	private HashMap<Integer, View> views;

	public AnnouncementListAdapter(LayoutInflater layoutInflater,
			ArrayList<Announcement> announcementList) {
		this.layoutInflater = layoutInflater;
		this.announcementList = announcementList;
		views = new HashMap<Integer, View>();
	}

	public void clear() {
		announcementList.clear();
	}

	@Override
	public int getCount() {
		return announcementList.size();
	}

	@Override
	public Announcement getItem(int position) {
		return announcementList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first request for a position inflates its view and caches it, and later requests
		// reuse that same view even when a convertView is passed in.
		if (!views.containsKey(position)) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_announcement,
					null);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.content_tv = (FoldTextView) convertView
					.findViewById(R.id.content_tv);
			convertView.setTag(holder);
			views.put(position, convertView);
		} else {
			convertView = views.get(position);
			holder = (ViewHolder) convertView.getTag();
		}
		Announcement bean = getItem(position);
		holder.title_tv.setText(bean.getTitle());
		holder.date_tv.setText(bean.getTime());
		holder.content_tv.setText(bean.getContent());
		// The listener is replaced on each bind; each tap flips the full flag and then calls
		// refreshUi to redraw the text.
		holder.content_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.content_tv.setFull(!holder.content_tv.isFull());
				holder.content_tv.refreshUi();
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		public TextView title_tv;
		public TextView date_tv;
		public FoldTextView content_tv;
	}

}
