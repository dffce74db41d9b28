/*
 * Shows contacts through an ArrayAdapter, with a header above the first row of each group, a
 * SectionIndexer for fast scrolling, and a nickname filter. The list given to the constructor is
 * both the ArrayAdapter's data and visibleUsers, so ContactFilter changes the visible rows by
 * clearing and refilling that same list. allUsers holds the full set the filter searches and is
 * empty until setAllUsers fills it. getSections rebuilds both section maps, so it must run before
 * getPositionForSection or getSectionForPosition.
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<UserInfo> implements SectionIndexer {
	private LayoutInflater inflater;
	private ContactFilter filter;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * This is the same list object as the ArrayAdapter's data, so changing it changes what the
	 * adapter shows.
	 */
	List<UserInfo> visibleUsers;
	/**
	 * Unfiltered set; an empty constraint in ContactFilter makes this the visible content again.
	 */
	List<UserInfo> allUsers = new ArrayList<UserInfo>();

	private int itemLayoutRes;

	List<String> headers;
	Context context;

	/**
	 * 存放存在的汉语拼音首字母和与之对应的列表位置
	 */
	private SparseIntArray sectionPositions;

	public ContactAdapter(Context context, int itemLayoutRes, List<UserInfo> objects) {
		super(context, itemLayoutRes, objects);
		this.itemLayoutRes = itemLayoutRes;
		this.visibleUsers = objects;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public UserInfo getUser(int position) {
		return super.getItem(position);
	}

	/**
	 * Copies the entries, so later changes to contactList do not reach the filter.
	 */
	public void setAllUsers(List<UserInfo> contactList) {
		allUsers.clear();
		allUsers.addAll(contactList);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new ContactFilter(this);
		return filter;
	}

	@Override
	public UserInfo getItem(int position) {
		return getUser(position);
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionPositions.get(section);
	}

	/**
	 * Maps each row position to the index of its section; filled only by getSections.
	 */
	private SparseIntArray sectionIndexes;

	@Override
	public int getSectionForPosition(int position) {
		return sectionIndexes.get(position);
	}

	/**
	 * Walks the rows in order and opens a new section whenever the header differs from the last
	 * one added, so rows are expected to be sorted by header. Example: headers A, A, B give
	 * sections [A, B], sectionPositions {0→0, 1→2} and sectionIndexes {0→0, 1→0, 2→1}.
	 */
	@Override
	public Object[] getSections() {
		sectionPositions = new SparseIntArray();
		sectionIndexes = new SparseIntArray();
		int count = getCount();
		headers = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			String header = getUser(i).getHeader();
			int fsi = headers.size() - 1;
			// When the last header added is null, no later row opens a section, and every
			// following row joins that section.
			if (headers.isEmpty() || (headers.get(fsi) != null && !headers.get(fsi).equals(header))) {
				headers.add(header);
				sectionPositions.put(headers.size() - 1, i);
			}
			sectionIndexes.put(i, headers.size() - 1);
		}
		return headers.toArray(new String[headers.size()]);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// Only new rows inflate the layout and look up the three views; recycled rows read their
		// ContactViewHolder back from the tag.
		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = this.inflater.inflate(itemLayoutRes, null);
			holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name);
			holder.headerTv = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		UserInfo user = getUser(position);
		if (user == null) {
			Log.d("ContactAdapter", position + "");
		}
		user.getEm_user();
		String header = user.getHeader();
		// A header shows only on the first row of its group. Row 0 shows it unless it is empty,
		// and a later row hides it when its header is null or equals the previous row's. Example:
		// headers A, A, B show A on row 0, nothing on row 1 and B on row 2.
		if (position != 0 && (header == null || header.equals(getUser(position - 1).getHeader()))) {
			holder.headerTv.setVisibility(View.GONE);
		} else if ("".equals(header)) {
			holder.headerTv.setVisibility(View.GONE);
		} else {
			holder.headerTv.setVisibility(View.VISIBLE);
			holder.headerTv.setText(header);
		}
		holder.nameTv.getPaint().setFakeBoldText(true);
		holder.nameTv.setText(user.getNickname());
		// 设置头像
		imageLoader.displayImage(user.getPhoto(), holder.avatarIv);
		// 点击头像设置，点击进入主屏
		holder.avatarIv.setOnClickListener(new ContactClickListener(this, user));
		return convertView;
	}


}
