/*
 * Drives an expandable list of room viewers in which each Anchor is one group. Each group has
 * exactly one child: a grid bound to the shared ViewerActionAdapter. A group row shows a guard
 * badge, VIP icon, nickname, grade icon, a room-id line and an indicator for the expanded state;
 * its avatar is loaded with Universal Image Loader. Child rows are cached per group position in
 * rowViewHm rather than recycled through convertView. Each bind reattaches the shared grid adapter
 * and the listener given to setOnItemClick. addAll and clear do not notify the view.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.ui.fragment.ViewerActionAdapter;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomUserListAdapter extends BaseExpandableListAdapter {
	private ArrayList<Anchor> anchors;
	// 上下文
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewerActionAdapter childAdapter;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * One set of options for all avatar loads, caching in memory and on disk.
	 */
	protected final DisplayImageOptions mDisplayImageOptions = new Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * Maps a group position to its child row. Entries survive clear, since clear empties only
	 * anchors.
	 */
	private HashMap<Integer, View> rowViewHm;
	private AdapterView.OnItemClickListener gridItemClick;

	public RoomUserListAdapter(Context context, ViewerActionAdapter viewerAdapter) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.childAdapter = viewerAdapter;
		anchors = new ArrayList<>();
		rowViewHm = new HashMap<Integer, View>();
	}


	/**
	 * True only for the exact string "1".
	 */
	private boolean checkVipID(String vipId) {
		return vipId.equals("1") ? true : false;
	}
	
	public void addAll(List<Anchor> anchors) {
		this.anchors.addAll(anchors);
	}
	
	public void clear(){
		this.anchors.clear();
	}

	public ArrayList<Anchor> getAnchors() {
		return anchors;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children carry no data object; the grid's content comes from childAdapter.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		RoomUserListChildViewHolder holder;
		// convertView is ignored. The row cached for this group position is returned, or built and
		// stored on first use.
		View rowView = rowViewHm.get(groupPosition);

		if (rowView == null) {
			holder = new RoomUserListChildViewHolder();
			rowView = mInflater.inflate(R.layout.layout_child_gridview, null);
			holder.gridView = (GridView) rowView.findViewById(R.id.viewer_gridview);
			rowView.setTag(holder);
			rowViewHm.put(groupPosition, rowView);
		} else
			holder = (RoomUserListChildViewHolder) rowView.getTag();

        // Both are set on every bind, so a listener given later still applies the next time the
        // child is shown.
        holder.gridView.setAdapter(childAdapter);
        holder.gridView.setOnItemClickListener(gridItemClick);
		return rowView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the grid.
		return 1;
	}

	@Override
	public Anchor getGroup(int groupPosition) {
		return anchors.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return anchors.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Anchor anchor = getGroup(groupPosition);
		RoomUserListViewHolder holder;
		// A reused group row brings its holder in the tag; a new row has its views looked up once
		// and the indicator starts in the collapsed state.
		if (convertView != null) {
			holder = (RoomUserListViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.layout_user_list_group,
					null);
			holder = new RoomUserListViewHolder();
			holder.icShouhu = (TextView) convertView.findViewById(R.id.ic_shouhu);
			holder.iv_identity = (CircleImageView) convertView
					.findViewById(R.id.iv_identity);
			holder.iv_level = (ImageView) convertView
					.findViewById(R.id.iv_level);
			holder.iv_vip = (ImageView) convertView
					.findViewById(R.id.iv_vip);
			holder.tv_rid = (TextView) convertView.findViewById(R.id.tv_rid);
			holder.iv_proxy_state = (ImageView) convertView
					.findViewById(R.id.iv_proxy_state);
			holder.iv_family = (ImageView) convertView
					.findViewById(R.id.iv_family);
			holder.iv_green_card = (ImageView) convertView
					.findViewById(R.id.iv_green_card);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.viewer_indicator = (ImageView) convertView.findViewById(R.id.viewer_indicator);
			holder.viewer_indicator.setBackgroundResource(R.drawable.viewer_indicator_normal);
			convertView.setTag(holder);
		}

		// A guard level of 2 or 1 shows its own badge and 0 hides it. Any other value leaves the
		// recycled row's badge as it was.
		if (anchor.getShouhu_lv() == 2) {
			holder.icShouhu.setBackgroundResource(R.drawable.heishou);
			holder.icShouhu.setVisibility(View.VISIBLE);
		} 
		if (anchor.getShouhu_lv() == 1) {
			holder.icShouhu.setBackgroundResource(R.drawable.hongshou);
			holder.icShouhu.setVisibility(View.VISIBLE);
		} if(anchor.getShouhu_lv() == 0) {
			holder.icShouhu.setVisibility(View.GONE);
		}
		
		
		//VIP
		holder.iv_vip.setVisibility(View.GONE);
		// The VIP view is hidden just before this line and shown only when getVipIcon returns a
		// positive resource id. As a result, a recycled row never keeps an old badge.
		String phonevip=anchor.getPhoneVip();
		int imgvip=MiscUtils.getVipIcon(phonevip,0);
		if(imgvip>0){
			holder.iv_vip.setVisibility(View.VISIBLE);
			holder.iv_vip.setBackgroundResource(imgvip);
		}
		
		mImageLoader.displayImage(anchor.getPhoto(), holder.iv_identity,
				mDisplayImageOptions);

		
		// The indicator follows the group's current expanded state on every bind.
		if (isExpanded) {
			holder.viewer_indicator.setBackgroundResource(R.drawable.viewer_indicator_expanded);
		} else {
			holder.viewer_indicator.setBackgroundResource(R.drawable.viewer_indicator_normal);
		}

		

		holder.tv_name.setText(anchor.getNickname());
		// A grade of 0 or below hides the icon with INVISIBLE, which keeps its space. Positive
		// grades are clamped to the last icon, so grade 50 with 30 icons shows icon 29.
		if (anchor.getGrade_out() > 0) {
			holder.iv_level
					.setBackgroundResource(MiscUtils.gradeIcons[Math.min(anchor.getGrade_out(), MiscUtils.gradeIcons.length - 1)]);
			holder.iv_level.setVisibility(View.VISIBLE);
		} else {
			holder.iv_level.setVisibility(View.INVISIBLE);
		}

		// A good-number flag of "1" picks the first prefix and the type_item_bg_over color. Any
		// other value picks the room-number prefix and talk_nick_color_normal. The uid follows the
		// prefix.
		boolean isGoodNum = checkVipID(anchor.getIs_good_num());
		String goodNum = isGoodNum ? "靓号:" : "房间号:";
		

		holder.tv_rid.setText(goodNum + anchor.getUid());
		holder.tv_rid.setTextColor(isGoodNum ? mContext.getResources()
				.getColor(R.color.type_item_bg_over) : mContext.getResources()
				.getColor(R.color.talk_nick_color_normal));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are list positions, which shift when the list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Stored and applied to each child grid on its next bind.
	 */
	public void setOnItemClick(AdapterView.OnItemClickListener clickListener) {
		this.gridItemClick = clickListener;
	}


}
