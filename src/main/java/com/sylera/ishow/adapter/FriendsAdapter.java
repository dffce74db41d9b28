/*
 * Fills the rows of a friend/anchor list from Anchor beans supplied through the base class. Each
 * row takes one of two layouts, depending on whether the anchor is live (is_zb equal to 1). Each
 * bind reuses a ViewHolder cached in the row's tag and sets the grade badges, room number and
 * online count. It then sets up the add-friend button from isImFriend, plus click handlers that
 * open either the live room or the anchor profile. A tap on add-friend goes to an ApplyListener,
 * which the owner sets through setmApplyListener before the button is tapped.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.util.DensityUtils;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class FriendsAdapter extends AdapterBase<Anchor> {

	Context mContext;
	ImageLoader mImageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Read inside the click handler at tap time, so it can be set after the adapter is built as
	 * long as it is set before the add-friend button is tapped.
	 */
	FriendsAdapter.ApplyListener mApplyListener;

	/**
	 * The incoming list goes to the base class's appendToList instead of being stored directly.
	 * Image options come from the application-wide anchor options.
	 */
	public FriendsAdapter(List<Anchor> list, Context context) {
		super();
		this.mContext = context;
		options = WoleApplication.getInstance().getAnchorImageOptions();
		appendToList(list);
	}

	/**
	 * Shows a network-error toast when a request fails; the success and pre-execute callbacks do
	 * nothing.
	 */
	private RequestCallback mTaskCallBack = new RequestCallback() {

		@Override
		public void onError(int flag, Exception e) {
			ToastUtils.showNetworkError(mContext);
		}

		@Override
		public void onPostExecute(int flag, JSONObject result) {

		}

		@Override
		public void onPreExecute() {

		}
	};

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// Final so that the click listeners created below capture this row's anchor.
		final Anchor anchor = mList.get(position);
		ViewHolder viewHolder = null;
		// New rows inflate item_add_friend and look up every child once; recycled rows take the
		// holder from their tag. Every field below is therefore set on each bind, because a
		// recycled row still carries the previous anchor's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_add_friend, null);
			viewHolder = new ViewHolder();
			viewHolder.concernViewBtn = convertView.findViewById(R.id.ll_follow);
			viewHolder.ivConcernIcon = (ImageView) convertView.findViewById(R.id.iv_concern_icon);
			viewHolder.onlineUser = (TextView)convertView.findViewById(R.id.online_count_tv);
			viewHolder.onlineView = convertView.findViewById(R.id.ll_online_user);
			viewHolder.tvConcernInfo = (TextView)convertView.findViewById(R.id.tv_concern_info);
			viewHolder.userHeadIv = (ImageView) convertView
					.findViewById(R.id.header_iv);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.name_tv);
			viewHolder.gradeTv = (TextView) convertView
					.findViewById(R.id.grade0_tv);
			viewHolder.gradeOutIv = (ImageView) convertView
					.findViewById(R.id.grade_out_iv);
			viewHolder.online_label = convertView
					.findViewById(R.id.online_label);
			viewHolder.room_num_tv = (TextView) convertView
					.findViewById(R.id.room_id_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only is_zb equal to 1 counts as live; any other value, including 0, takes the non-live
		// layout.
		boolean isLive ;
		if (anchor.getIs_zb() == 1){
			isLive = true ;
		}else{
			isLive = false ;
		}

		// 主播相关数据.
		if (isLive) {
			// Live rows hide the outer grade icon and instead show the grade text with a level
			// icon beside it.
			viewHolder.gradeOutIv .setVisibility(View.GONE);
			viewHolder.onlineView.setVisibility(View.VISIBLE);
			// The badge text is the rank badge index computed from the numeric grade, not the
			// grade itself.
			String istr = Integer.toString(MiscUtils.getRankBadgeIndex(Integer
					.valueOf(anchor.getGrade())));
			viewHolder.gradeTv.setVisibility(View.VISIBLE);
			viewHolder.gradeTv.setText(istr);
			
			//房间号 
			viewHolder.room_num_tv.setText(anchor.getRoomid());

			Drawable drawable = mContext.getResources().getDrawable(
					MiscUtils.getAnchorLevelIcon(Integer.valueOf(anchor
							.getGrade())));
			int dpToPx = DensityUtils.dpToPx(mContext, 35.0F);
			drawable.setBounds(0, 0, dpToPx, dpToPx);
			viewHolder.gradeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			// An isonline value of 1 shows the viewer count and its label; any other value shows
			// the no-live text and hides the label.
			if (anchor.getIsonline() == 1) {
				viewHolder.onlineUser.setText(String.valueOf(anchor.getCount()));
				viewHolder.online_label.setVisibility(View.VISIBLE);
			} else {
				viewHolder.onlineUser.setText("暂无直播");
				viewHolder.online_label.setVisibility(View.GONE);
			}

		} else {
			// Non-live rows show the room number and the grade icon, and hide the online area and
			// the grade text.
			viewHolder.room_num_tv.setVisibility(View.VISIBLE);
	        viewHolder.room_num_tv.setText(anchor.getRoomid());
			viewHolder.gradeOutIv.setVisibility(View.VISIBLE);

			viewHolder.onlineView.setVisibility(View.GONE);
			viewHolder.gradeTv.setVisibility(View.GONE);

			viewHolder.gradeOutIv.setVisibility(View.VISIBLE);
			int grade = Integer.valueOf(anchor.getGrade());
			// 等级超出图标数量时使用最后一个图标
			if (grade >= MiscUtils.gradeIcons.length) {
				// Only the upper end is clamped, to the last icon: with 10 icons, a grade of 12
				// becomes 9.
				grade = MiscUtils.gradeIcons.length - 1;
			}
			// Any exception from the lookup is printed, and the image view keeps whatever drawable
			// it already had.
			try {
				Drawable drawable = mContext.getResources().getDrawable(MiscUtils.gradeIcons[grade]);
				viewHolder.gradeOutIv.setImageDrawable(drawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 公共数据
		viewHolder.userName.setText(anchor.getNickname());
		int isImFriend = anchor.getIsImFriend();
		// An isImFriend of 0 shows an orange add-friend button that reports the anchor's user id
		// and room image to the ApplyListener. A value of 1 shows a grey applied button, and any
		// other value hides the button.
		if (isImFriend == 0) {
			viewHolder.concernViewBtn.setVisibility(View.VISIBLE);
			viewHolder.concernViewBtn.setBackgroundResource(R.drawable.friend_btn_add_shape);
			viewHolder.ivConcernIcon.setImageResource(R.drawable.concern);
			viewHolder.tvConcernInfo.setText("加好友");
			viewHolder.tvConcernInfo.setTextColor(mContext.getResources().getColor(R.color.mine_fans_concent_orange));
			viewHolder.concernViewBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mApplyListener.applyClick(anchor.getUser_id(), anchor.getRoom_img());
				}
			});
		}else if(isImFriend == 1){
			viewHolder.concernViewBtn.setVisibility(View.VISIBLE);
			viewHolder.concernViewBtn.setBackgroundResource(R.drawable.friend_btn_has_shape);
			viewHolder.ivConcernIcon.setImageResource(R.drawable.have_been_concerned);
			viewHolder.tvConcernInfo.setText("已申请");
			viewHolder.tvConcernInfo.setTextColor(mContext.getResources().getColor(R.color.common_666));
			// An empty listener replaces any listener a recycled row may carry from an anchor in
			// state 0, so tapping applied does nothing.
			viewHolder.concernViewBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			viewHolder.concernViewBtn.setVisibility(View.GONE);
		}

		// The head image loads from the room image URL, the same value that applyClick receives as
		// the head.
		mImageLoader.displayImage(anchor.getRoom_img(), viewHolder.userHeadIv, options);
		// Head and name both lead to the same screen, each carrying the user id: LiveRoomActivity
		// with extra "anchorid" for live anchors, otherwise NewAnchorInfoActivity with extra
		// "common_key".
		if (isLive) {
			viewHolder.userHeadIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, LiveRoomActivity.class);
					intent.putExtra("anchorid", anchor.getUser_id());
					mContext.startActivity(intent);
				}
			});

			viewHolder.userName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, LiveRoomActivity.class);
					intent.putExtra("anchorid", anchor.getUser_id());
					mContext.startActivity(intent);
				}
			});
		} else {
			viewHolder.userHeadIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext,
							NewAnchorInfoActivity.class).putExtra("common_key",anchor.getUser_id()));
				}
			});

			viewHolder.userName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext,
								NewAnchorInfoActivity.class).putExtra("common_key",anchor.getUser_id()));
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Child views of one row, cached in the row's tag so that findViewById runs only when the row
	 * is first inflated.
	 */
	static class ViewHolder {
		ImageView gradeOutIv;
		TextView gradeTv;
		TextView userName;
		TextView onlineUser;
		ImageView userHeadIv;
		View onlineView;
		View concernViewBtn;
		ImageView ivConcernIcon;
		TextView tvConcernInfo;
		TextView room_num_tv; // 房间号
		View online_label;

	}

	/**
	 * Nothing is loaded when the list is scrolled to the bottom.
	 */
	@Override
	protected void onReachBottom() {

	}
	
	public FriendsAdapter.ApplyListener getmApplyListener() {
		return mApplyListener;
	}

	public void setmApplyListener(FriendsAdapter.ApplyListener mApplyListener) {
		this.mApplyListener = mApplyListener;
	}



	/**
	 * Implemented by the owner to handle an add-friend tap, receiving the anchor's user id and
	 * room image URL.
	 */
	public interface ApplyListener {
		void applyClick(String user_id, String head);
	}

}
