/*
 * Drives an expandable list of room users. Each group row shows one Anchor's badges, avatar, name,
 * grade and room number. Each group has exactly one child row, a UserOptGridView given that
 * anchor's nickname and id. The anchor list is held here and changed through appandList,
 * refreshList and removeAtPosition, each of which calls notifyDataSetChanged. The listener stored
 * by setUserOptClickListener is handed to the grid each time a child is bound, so it reaches only
 * children bound after it is set.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.view.CircleImageView;

import chat.ViewCache;

import java.util.ArrayList;
import java.util.List;

import model.UserOptInfo;

import ui.view.UserOptGridView;
import ui.view.UserOptGridView.OnUserOptClickListener;

public class RoomUserListAdapter extends BaseExpandableListAdapter {

	/**
	 * Never null, so the counts need no null check. Calling appandList or refreshList with a null
	 * list throws NullPointerException from addAll.
	 */
	private ArrayList<Anchor> mAnchors = new ArrayList<Anchor>();
	private OnUserOptClickListener mUserOptClickListener;
	private Context mContext;
	private LayoutInflater mInflater;

	public RoomUserListAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	private boolean checkVipID(String vipid) {
		// Only the exact string "1" sets the flag. A null id throws NullPointerException.
		return vipid.equals("1");
	}

	public void appandList(List<Anchor> anchors) {
		mAnchors.addAll(anchors);
		notifyDataSetChanged();
	}

	public ArrayList<Anchor> getAnchors() {
		// Returns the live list, not a copy. Changes made through it show only after the next
		// notifyDataSetChanged.
		return mAnchors;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children carry no data object; getChildView reads the anchor by its group position
		// instead.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int superPosition, int position,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.item_useropt_gridview, null);
		} else {
			view = convertView;
		}
		// The child uses its group's anchor, found by superPosition, and a fresh UserOptInfo is
		// built on every bind.
		UserOptGridView optGridView = (UserOptGridView) ViewCache.findCachedView(view, R.id.gv_useropt);
		Anchor anchor = mAnchors.get(superPosition);
		UserOptInfo optInfo = new UserOptInfo();
		optInfo.setNickname(anchor.getNickname());
		optInfo.setId(anchor.getUser_id());
		optGridView.setUserOptInfo(optInfo);
		optGridView.setOnUserOptClickListener(mUserOptClickListener);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Anchor getGroup(int groupPosition) {
		return mAnchors.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mAnchors.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int position, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Anchor anchor = getGroup(position);
		RoomUserListViewHolder holder = null;
		View view = null;
		if (convertView != null) {
			view = convertView;
			// Group rows are inflated only in this method and always get a holder tag, so a
			// recycled row carries one.
			holder = (RoomUserListViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.layout_user_list_group, null);
			holder = new RoomUserListViewHolder();
			holder.icShouhu = (TextView) view.findViewById(R.id.ic_shouhu);
			holder.iv_identity = (CircleImageView) view
					.findViewById(R.id.iv_identity);
			holder.iv_level = (ImageView) view.findViewById(R.id.iv_level);
			holder.iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
			holder.tv_rid = (TextView) view.findViewById(R.id.tv_rid);
			holder.iv_proxy_state = (ImageView) view
					.findViewById(R.id.iv_proxy_state);
			holder.iv_family = (ImageView) view.findViewById(R.id.iv_family);
			holder.iv_green_card = (ImageView) view
					.findViewById(R.id.iv_green_card);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.viewer_indicator = (ImageView) view
					.findViewById(R.id.viewer_indicator);
			holder.viewer_indicator
					.setBackgroundResource(R.drawable.viewer_indicator_normal);
			view.setTag(holder);
		}
		// Level 2 and level 1 each pick a badge drawable, and level 0 hides the badge. Any other
		// level changes nothing, so a recycled row keeps the badge it last showed.
		if (anchor.getShouhu_lv() == 2) {
			holder.icShouhu.setBackgroundResource(R.drawable.heishou);
			holder.icShouhu.setVisibility(View.VISIBLE);
		}
		if (anchor.getShouhu_lv() == 1) {
			holder.icShouhu.setBackgroundResource(R.drawable.hongshou);
			holder.icShouhu.setVisibility(View.VISIBLE);
		}
		if (anchor.getShouhu_lv() == 0) {
			holder.icShouhu.setVisibility(View.GONE);
		}
		// The icon is hidden first so that a recycled row drops the previous anchor's icon. Only a
		// positive result from getVipIcon is used as a drawable id.
		holder.iv_vip.setVisibility(View.GONE);
		int vip = MiscUtils.getVipIcon(anchor.getPhoneVip(), 0);
		if (vip > 0) {
			holder.iv_vip.setVisibility(View.VISIBLE);
			holder.iv_vip.setBackgroundResource(vip);
		}

		ImageLoader.getInstance().displayImage(anchor.getPhoto(),
				holder.iv_identity);
		if (isExpanded) {
			holder.viewer_indicator
					.setBackgroundResource(R.drawable.viewer_indicator_expanded);
		} else {
			holder.viewer_indicator
					.setBackgroundResource(R.drawable.viewer_indicator_normal);
		}
		holder.tv_name.setText(anchor.getNickname());
		// Grades above the last icon show the last one. Zero or less keeps the space but hides
		// the icon.
		if (anchor.getGrade_out() > 0) {
			// For example, if gradeIcons had 30 entries, grade 45 would show index 29 and grade 3
			// would show index 3.
			holder.iv_level.setBackgroundResource(MiscUtils.gradeIcons[Math.min(anchor
					.getGrade_out(), MiscUtils.gradeIcons.length - 1)]);
			holder.iv_level.setVisibility(View.VISIBLE);
		} else {
			holder.iv_level.setVisibility(View.INVISIBLE);
		}

		final boolean flag = checkVipID(anchor.getIs_good_num());
		// The flag picks both the label prefix and the text colour, and the uid follows the
		// prefix.
		String room = flag ? "靓号:" : "房间号:";
		holder.tv_rid.setText(room + anchor.getUid());
		holder.tv_rid
				.setTextColor(flag ? mContext.getResources().getColor(
						R.color.type_item_bg_over)
						: mContext.getResources().getColor(
								R.color.talk_nick_color_normal));
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift after removeAtPosition, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void refreshList(List<Anchor> anchors) {
		mAnchors.clear();
		// Passing in the list from getAnchors empties it, because clear runs before addAll copies
		// from that same list.
		mAnchors.addAll(anchors);
		notifyDataSetChanged();
	}

	public void removeAtPosition(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
		mAnchors.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * @param userOptClickListener
	 *            the userOptClickListener to set
	 */
	public void setUserOptClickListener(
			OnUserOptClickListener userOptClickListener) {
		this.mUserOptClickListener = userOptClickListener;
	}
}
