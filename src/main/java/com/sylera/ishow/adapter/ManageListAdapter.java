/*
 * Shows the anchors a user manages as list rows and lets the user drop any of them. getView fills
 * each recycled row with the anchor's online state, level badge, cover image and tags. It also
 * attaches two listeners: tapping the row opens that anchor's live room, and tapping the row's
 * button sends an unmanage request. That button's listener stores the clicked anchor in a shared
 * field before the request goes out, and the response callback removes that same anchor from the
 * list and refreshes it.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Tag;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;

public class ManageListAdapter extends RecommendListAdapter {

	public ManageListAdapter(Activity context, UserBean loginUser,
			LayoutInflater layoutInflater, ArrayList<Anchor> anchors,
			boolean is_show) {
		super(context, loginUser, layoutInflater, anchors, is_show);
	}

	@Override
	public void addAll(ArrayList<Anchor> anchors) {
		this.anchors.addAll(anchors);
	}

	@Override
	public void clear() {
		this.anchors.clear();
	}

	@Override
	public int getCount() {
		return anchors.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Views are looked up only when a row is first inflated and kept in the holder set as
			// its tag. The same branch widens the content area to the full screen width; recycled
			// rows skip all of it.
			convertView = layoutInflater.inflate(R.layout.item_manage, null);
			viewHolder.hs = (LinearLayout) convertView.findViewById(R.id.hs);
			viewHolder.ll_content = (RelativeLayout) convertView
					.findViewById(R.id.ll_content);
			viewHolder.header_iv = (ImageView) convertView
					.findViewById(R.id.header_iv);
			viewHolder.follow_iv = (ImageView) convertView
					.findViewById(R.id.follow_iv);
			viewHolder.grade0_tv = (TextView) convertView
					.findViewById(R.id.grade0_tv);
			viewHolder.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);
			viewHolder.online_count_tv = (TextView) convertView
					.findViewById(R.id.online_count_tv);
			viewHolder.ll_action = (LinearLayout) convertView
					.findViewById(R.id.ll_action);
			viewHolder.tag_ll = (LinearLayout) convertView
					.findViewById(R.id.tag_ll);
			viewHolder.tag_ll2 = (LinearLayout) convertView
					.findViewById(R.id.tag_ll2);
			viewHolder.follow_tv = (TextView) convertView
					.findViewById(R.id.follow_tv);
			viewHolder.online_label = (TextView) convertView
					.findViewById(R.id.online_label);
			viewHolder.follow_anchor_iv = (ImageButton) convertView
					.findViewById(R.id.follow_anchor_iv);
			((LinearLayout.LayoutParams) viewHolder.ll_content
					.getLayoutParams()).width = dm.widthPixels;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still holds the tag views of the anchor it showed before, so both tag
		// rows are emptied before new tags go in.
		viewHolder.tag_ll.removeAllViews();
		viewHolder.tag_ll2.removeAllViews();
		final Anchor anchor = getItem(position);
		// An isonline of 0 hides the online label and shows the no-live-broadcast text; any other
		// value shows the viewer count.
		if (anchor.getIsonline() == 0) {
			viewHolder.online_label.setVisibility(View.GONE);
			viewHolder.online_count_tv.setText("暂无直播");
		} else {
			viewHolder.online_label.setVisibility(View.VISIBLE);
			viewHolder.online_count_tv.setText(Integer.toString(anchor
					.getCount()));
		}
		anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
		viewHolder.name_tv.setText(anchor.getNickname());
		// The grade string is parsed as an integer here and again for the level icon. A grade that
		// is not a number throws NumberFormatException.
		viewHolder.grade0_tv.setText(Integer.toString(MiscUtils
				.getRankBadgeIndex(Integer.parseInt(anchor.getGrade()))));

		Drawable icon = mActivity.getResources().getDrawable(
				MiscUtils.getAnchorLevelIcon(Integer
						.valueOf(anchor.getGrade()).intValue()));

		int size = mActivity.getResources()
				.getInteger(R.integer.grade_size);
		// setCompoundDrawables draws with the drawable's own bounds, so a grade_size square is set
		// first.
		icon.setBounds(0, 0, size, size);
		viewHolder.grade0_tv.setCompoundDrawables(icon, null, null, null);

		imageLoader.displayImage(anchor.getRoom_img(), viewHolder.header_iv, options);
		// New listeners are made on every bind, so a recycled row acts on the anchor it now shows
		// rather than an earlier one.
		viewHolder.follow_anchor_iv.setOnClickListener(new UnmanageClickListener(
				viewHolder, anchor));
		viewHolder.hs.setOnClickListener(new AnchorClickListener(anchor));
		ArrayList<Tag> tags = anchor.getTags();
		// More than three tags: the first three go to the first row, the rest to the second
		if (tags.size() > 3) {
			viewHolder.tag_ll2.setVisibility(View.VISIBLE);
			// For example, five tags put indices 0 to 2 in the first row and 3 and 4 in the
			// second. With exactly three, the else branch keeps them all in the first row and
			// hides the second.
			for (int j = 0; j < tags.size(); j++) {
				LinearLayout tagLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.item_anchor_tag, null);
				TextView tag_tv = (TextView) tagLayout
						.findViewById(R.id.tag_tv);
				tag_tv.setText(tags.get(j).getTagname());
				if (j < 3)
					viewHolder.tag_ll.addView(tagLayout);
				else {
					viewHolder.tag_ll2.addView(tagLayout);
				}
			}
		} else {
			viewHolder.tag_ll2.setVisibility(View.GONE);
			for (int j = 0; j < tags.size(); j++) {
				LinearLayout tagLayout = (LinearLayout) layoutInflater.inflate(
						R.layout.item_anchor_tag, null);
				TextView tag_tv = (TextView) tagLayout
						.findViewById(R.id.tag_tv);
				tag_tv.setText(tags.get(j).getTagname());
				viewHolder.tag_ll.addView(tagLayout);
			}
		}
		return convertView;
	}

	private static final int REQ_UNMANAGE_CODE = 104;

	RequestCallback mTaskCallBack = new RequestCallback() {

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExecute(int requestCode, JSONObject jsonObject) {
			if (requestCode == REQ_UNMANAGE_CODE) {
				// A result code of 200 counts as success; any other code leaves the list as it is
				// and shows the failure toast.
				if (mLiveRoomService.parseResult(jsonObject).getCode() == 200) {

					ToastUtils.showToast(mActivity, "取消管理成功");
					
					// mFollowAnchor is the anchor whose button was last clicked, set in
					// UnmanageClickListener.onClick before the request was sent.
					anchors.remove(mFollowAnchor);
					notifyDataSetChanged();
				} else {
					ToastUtils.showToast(mActivity, "取消管理失败");
				}
			}
		}

		@Override
		public void onError(int requestCode, Exception error) {
			ToastUtils.showNetworkError(mActivity);
		}
	};

	// Asks the server to cancel management of the clicked anchor
	class UnmanageClickListener implements OnClickListener {

		private final ViewHolder viewHolder;
		private final Anchor anchor;

		public UnmanageClickListener(final ViewHolder viewHolder,
				final Anchor anchor) {
			super();
			this.viewHolder = viewHolder;
			this.anchor = anchor;
		}

		@Override
		public void onClick(View view) {
			// Stores the clicked row's holder and anchor in shared fields, so the callback knows
			// which anchor to remove once the server replies.
			mViewHolder = viewHolder;
			mFollowAnchor = anchor;
			mLiveRoomService.sendUserActionType7(REQ_UNMANAGE_CODE, anchor.getUser_id(),
					mTaskCallBack);
		}
	}

	class AnchorClickListener implements OnClickListener {
		private final Anchor anchor;

		public AnchorClickListener(final Anchor anchor) {
			super();
			this.anchor = anchor;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(mActivity, LiveRoomActivity.class);
			intent.putExtra("anchor", anchor);
			// Uses request code 3, so the live room's result returns to the hosting activity's
			// onActivityResult, not to this adapter.
			mActivity.startActivityForResult(intent, 3);
		}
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
	public void setUserBean(UserBean loginUser){
		this.mLoginUser = loginUser;
	}
}
