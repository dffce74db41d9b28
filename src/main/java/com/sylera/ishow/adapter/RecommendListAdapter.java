/*
 * Shows recommended anchors as rows with avatar, grade badge, online state, tags and a follow
 * button, and sends follow or unfollow requests through RoomApi. On every bind, getView installs
 * fresh click listeners that capture that row's Anchor and ViewHolder. A follow click stores both
 * in mFollowAnchor and mViewHolder before sending its request, and mTaskCallBack routes the reply
 * by request code to showFocusTips or showUnFocusTips, which update that stored row. Since those
 * fields hold only the latest click, a reply is applied to the most recently clicked row. Tapping
 * the row's main area opens LiveRoomActivity.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.Tag;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;

public class RecommendListAdapter extends BaseAdapter {
	protected LayoutInflater layoutInflater;
	protected ArrayList<Anchor> anchors;
	protected DisplayMetrics dm;
	protected LinearLayout perHorizontalScrollView;
	protected UserBean mLoginUser;
	protected Activity mActivity;
	protected ViewHolder mViewHolder;
	protected static final int REQ_FOCUS_CODE = 102;
	protected static final int REQ_UNFOCUS_CODE = 103;
	/**
	 * When true, a followed anchor can be unfollowed from its row, and a successful unfollow
	 * removes it from the list. When false, a followed row only shows the followed icon.
	 */
	protected boolean isCanUnFollow = false;
	protected Anchor mFollowAnchor;
	protected RoomApi mLiveRoomService;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	public RecommendListAdapter(Activity activity, UserBean user,
			LayoutInflater layoutInflater, ArrayList<Anchor> anchors,
			boolean isCanUnFollow) {
		this.layoutInflater = layoutInflater;
		this.anchors = anchors;
		this.mLoginUser = user;
		dm = new DisplayMetrics();
		this.mActivity = activity;
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.isCanUnFollow = isCanUnFollow;
		options = WoleApplication.getInstance().getAnchorImageOptions();
		mLiveRoomService = new RoomApi();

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

	/**
	 * Replaces the logged-in user. While it is null, every follow click only shows a login prompt.
	 */
	public void setUserBean(UserBean mLoginUser) {
		this.mLoginUser = mLoginUser;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_recommend, null);
			holder = new ViewHolder();
			holder.hs = (LinearLayout) convertView.findViewById(R.id.hs);
			holder.ll_content = (RelativeLayout) convertView
					.findViewById(R.id.ll_content);
			holder.header_iv = (ImageView) convertView
					.findViewById(R.id.header_iv);
			holder.follow_iv = (ImageView) convertView
					.findViewById(R.id.follow_iv);
			holder.grade0_tv = (TextView) convertView
					.findViewById(R.id.grade0_tv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.online_count_tv = (TextView) convertView
					.findViewById(R.id.online_count_tv);
			holder.room_num_tv = (TextView) convertView
					.findViewById(R.id.room_num_tv);
			holder.ll_action = (LinearLayout) convertView
					.findViewById(R.id.ll_action);
			holder.tag_ll = (LinearLayout) convertView
					.findViewById(R.id.tag_ll);
			holder.tag_ll2 = (LinearLayout) convertView
					.findViewById(R.id.tag_ll2);
			holder.follow_tv = (TextView) convertView
					.findViewById(R.id.follow_tv);
			holder.online_label = (TextView) convertView
					.findViewById(R.id.online_label);
			holder.follow_anchor_iv = (ImageButton) convertView
					.findViewById(R.id.follow_anchor_iv);
			// Kept so that a recycled row switching back to not-followed can restore the original
			// button image.
			holder.follow_anchor_default = holder.follow_anchor_iv.getDrawable();
			LayoutParams lp = (LayoutParams) holder.ll_content
					.getLayoutParams();
			// Stretches the content area to the full screen width measured in the constructor.
			lp.width = dm.widthPixels;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows still hold the previous anchor's tag views, so both tag rows are emptied
		// before new tags are added.
		holder.tag_ll.removeAllViews();
		holder.tag_ll2.removeAllViews();
		final Anchor anchor = getItem(position);
		if (anchor.getIsonline() == 0) {
			holder.online_label.setVisibility(View.GONE);
			holder.online_count_tv.setText("暂无直播");
		} else {
			holder.online_label.setVisibility(View.VISIBLE);
			holder.online_count_tv.setText(Integer.toString(anchor.getCount()));
		}
		String name = MiscUtils.removeSpecialChars(anchor.getNickname());
		anchor.setNickname(name);
		holder.name_tv.setText(name);
		holder.room_num_tv.setText(anchor.getRoomid());
		// getGrade must hold a decimal integer string. Otherwise parseInt throws
		// NumberFormatException and the row fails to bind.
		String rankBadge = Integer.toString(MiscUtils
				.getRankBadgeIndex(Integer.parseInt(anchor.getGrade())));
		holder.grade0_tv.setText(rankBadge);
		int gradeOut = Integer.valueOf(anchor.getGrade());
		Drawable drawableLevel0 = mActivity.getResources().getDrawable(
				MiscUtils.getAnchorLevelIcon(gradeOut));
		int size = mActivity.getResources().getInteger(R.integer.grade_size);
		// setCompoundDrawables draws a drawable only when its bounds are already set, so the icon
		// is sized here to the square grade_size from resources.
		drawableLevel0.setBounds(0, 0, size, size);
		holder.grade0_tv.setCompoundDrawables(drawableLevel0, null, null, null);
		//处理主播头像
		imageLoader.displayImage(anchor.getRoom_img(), holder.header_iv,options);
		// An iscollect of 0 means not followed. That branch restores the saved default button
		// image, in case this holder last showed a followed anchor.
		if (anchor.getIscollect() == 0) {
			holder.follow_iv.setVisibility(View.GONE);
			holder.follow_anchor_iv.setImageDrawable(holder.follow_anchor_default);
			holder.follow_tv.setText("关注主播");
		} else {
			holder.follow_iv.setVisibility(View.VISIBLE);
			if (isCanUnFollow) {
				holder.follow_tv.setText("取消关注");
			} else {
				holder.follow_anchor_iv
						.setImageResource(R.drawable.slide_anchor_follow_icon);
				holder.follow_tv.setText("已关注");
			}
		}
		// Listeners are replaced on every bind, so a recycled view acts on the anchor it now
		// shows, not the one it was created for.
		holder.follow_anchor_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoginUser == null) {
					ToastUtils.showToast(mActivity, "请先登录");
					return;
				}
				mViewHolder = holder;
				mFollowAnchor = anchor;
				// A row that is not followed sends a follow request. A followed row sends an
				// unfollow only when isCanUnFollow is set; otherwise the click does nothing.
				if (anchor.getIscollect() == 0) {
					mLiveRoomService.sendUserActionType3(REQ_FOCUS_CODE,
							anchor.getUser_id(), mTaskCallBack);
				} else if (isCanUnFollow) {
					mLiveRoomService.sendUserActionType4(REQ_UNFOCUS_CODE,
							anchor.getUser_id(), mTaskCallBack);
				}

			}
		});
		holder.hs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, LiveRoomActivity.class);
				intent.putExtra("anchor", anchor);
				// The result comes back to mActivity under request code 3.
				mActivity.startActivityForResult(intent,3);
			}
		});
		final ArrayList<Tag> tags = anchor.getTags();
		// More than three tags are split over two rows. With 5 tags, indices 0 to 2 go into tag_ll
		// and indices 3 and 4 into tag_ll2, which is shown. With three or fewer, all go into
		// tag_ll and tag_ll2 is hidden. getTags must not return null.
		if (tags.size() > 3) {
			holder.tag_ll2.setVisibility(View.VISIBLE);
			for (int i = 0; i < tags.size(); i++) {
				LinearLayout ll_tag = (LinearLayout) layoutInflater.inflate(
						R.layout.item_anchor_tag, null);
				TextView tag_tv = (TextView) ll_tag.findViewById(R.id.tag_tv);
				tag_tv.setText(tags.get(i).getTagname());
				if (i < 3) {
					holder.tag_ll.addView(ll_tag);
				} else {
					holder.tag_ll2.addView(ll_tag);
				}
			}
		} else {
			holder.tag_ll2.setVisibility(View.GONE);
			for (int i = 0; i < tags.size(); i++) {
				LinearLayout ll_tag = (LinearLayout) layoutInflater.inflate(
						R.layout.item_anchor_tag, null);
				TextView tag_tv = (TextView) ll_tag.findViewById(R.id.tag_tv);
				tag_tv.setText(tags.get(i).getTagname());
				holder.tag_ll.addView(ll_tag);

			}
		}
		return convertView;
	}

	/**
	 * Shared by every follow and unfollow request. A failure of either kind only shows a network
	 * error toast.
	 */
	RequestCallback mTaskCallBack = new RequestCallback() {

		@Override
		public void onError(int requestCode, Exception error) {
			ToastUtils.showNetworkError(mActivity);
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExecute(int requestCode, JSONObject jo) {
			// The two codes are parsed by different RoomApi parsers, so any new request type needs
			// its own case here.
			switch (requestCode) {
			case REQ_UNFOCUS_CODE:
				Result rh = RoomApi.parseDelegatedResult(jo);
				showUnFocusTips(rh);
				break;
			case REQ_FOCUS_CODE:
				Result normalResult = RoomApi.parseResultAcceptingCancel(jo);
				showFocusTips(normalResult);
				break;

			default:
				break;
			}

		}
	};

	final void showFocusTips(Result result) {
		// Only a 200 code marks the anchor as followed and redraws the stored row the way getView
		// draws a followed row. The server message is shown in every case, and a null message
		// appears as the text null through string concatenation.
		if (result.getCode() == 200) {
			mFollowAnchor.setIscollect(1);
			mViewHolder.follow_iv.setVisibility(View.VISIBLE);
			if (isCanUnFollow) {
				mViewHolder.follow_tv.setText("取消关注");
			} else {
				mViewHolder.follow_anchor_iv
						.setImageResource(R.drawable.slide_anchor_follow_icon);
				mViewHolder.follow_tv.setText("已关注");
			}

		}
		ToastUtils.showToast(mActivity, result.getMsg() + "");
	}

	final void showUnFocusTips(Result result) {
		// On 200 the anchor is removed from the shared list, matched by equals, and the list is
		// redrawn. Any other code leaves the row unchanged apart from the toast.
		if (result.getCode() == 200) {
			mFollowAnchor.setIscollect(0);
			anchors.remove(mFollowAnchor);
			notifyDataSetChanged();
		}
		ToastUtils.showToast(mActivity, result.getMsg() + "");

	}

	class ViewHolder {
		LinearLayout hs;
		RelativeLayout ll_content;
		ImageView header_iv;
		ImageButton follow_anchor_iv;
		Drawable follow_anchor_default;
		TextView follow_tv;
		ImageView follow_iv;
		TextView grade0_tv;
		TextView name_tv;
		TextView online_count_tv;
		TextView room_num_tv;
		LinearLayout ll_action;

		LinearLayout tag_ll;
		LinearLayout tag_ll2;
		TextView online_label;
	}

}
