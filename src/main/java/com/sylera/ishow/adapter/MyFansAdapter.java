/*
 * Binds a list of fans to rows showing avatar, nickname, level and a follow button, and sends
 * follow or unfollow requests from that button. getExView fills each row in one of two ways:
 * anchors (is_zb 1) get a level number with a badge icon and a live viewer count, everyone else
 * gets a grade image. A button click stores the row position in a field and calls RoomApi with a
 * request code. mTaskCallBack later uses that code and the stored position to flip the row's
 * is_collect and redraw. Avatar and name clicks open LiveRoomActivity for anchors and
 * NewAnchorInfoActivity for others.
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
import com.sylera.ishow.bean.MyFansBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.RoomApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.NewAnchorInfoActivity;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

import java.util.List;

public class MyFansAdapter extends AdapterBase<MyFansBean> {
	
	ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Keeps a row's child views on the row's tag, so a recycled convertView skips the findViewById
	 * calls.
	 */
	static class ViewHolder {
		View concernViewBtn;
		ImageView ivConcernIcon;
		TextView tvConcernInfo;
		TextView onlineUser;
		View onlineView;
		ImageView userHeadIv;
		TextView userName;
		TextView gradeTv;
		ImageView gradeOutIv;
		View online_label;
	}
	/**
	 * Request codes passed to RoomApi and handed back to onPostExecute, which uses them to tell
	 * follow replies from unfollow replies.
	 */
	private static final int REQ_FOCUS_CODE=101;
	private static final int REQ_UNFOCUS_CODE=102;
	
	Context mContext;
	DisplayImageOptions options;

	public MyFansAdapter(List<MyFansBean> data,Context c) {
		this.mContext=c;
		this.options=WoleApplication.getInstance().getAnchorImageOptions();
		mService=new RoomApi();
		appendToList(data);
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder  holder;
		final MyFansBean bean=mList.get(position);
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_my_fans, null);
			holder=new ViewHolder();
			holder.concernViewBtn=convertView.findViewById(R.id.ll_follow);
			holder.ivConcernIcon=(ImageView) convertView.findViewById(R.id.iv_concern_icon);
			holder.onlineUser=(TextView) convertView.findViewById(R.id.online_count_tv);
			holder.onlineView=convertView.findViewById(R.id.ll_online_user);
			holder.tvConcernInfo=(TextView) convertView.findViewById(R.id.tv_concern_info);
			holder.userHeadIv=(ImageView) convertView.findViewById(R.id.header_iv);
			holder.userName=(TextView) convertView.findViewById(R.id.name_tv);
			holder.gradeTv=(TextView) convertView.findViewById(R.id.grade0_tv);
			holder.gradeOutIv=(ImageView) convertView.findViewById(R.id.grade_out_iv);
			holder.online_label=convertView.findViewById(R.id.online_label);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Both branches set the visibility of the same views, because a recycled row may last have
		// shown the other kind of user.
		boolean  isAnchor=bean.getIs_zb()==1;
		if (isAnchor){
			holder.onlineView.setVisibility(View.VISIBLE);
			holder.gradeOutIv.setVisibility(View.GONE);
			holder.gradeTv.setVisibility(View.VISIBLE);
			// The same grade_in value gives both the number shown and the badge icon that
			// MiscUtils picks.
			String grade=Integer.toString(MiscUtils.getRankBadgeIndex(Integer.valueOf(bean.getGrade_in())));
			holder.gradeTv.setText(grade);
			Drawable photo = mContext.getResources().getDrawable(MiscUtils.getAnchorLevelIcon(Integer.valueOf(bean.getGrade_in())));
			// setCompoundDrawables uses the drawable's own bounds, so the icon is fixed here at 30
			// by 30 pixels.
			photo.setBounds(0, 0, 30, 30);
			holder.gradeTv.setCompoundDrawables(photo, null, null, null);
			
			if (bean.getIs_live()==1) {
				holder.onlineUser.setText(new StringBuilder().append(bean.getUser_num()).toString());
				holder.online_label.setVisibility(View.VISIBLE);
			}else {
				holder.onlineUser.setText("暂无直播");
				holder.online_label.setVisibility(View.GONE);
			}
		}else {
			holder.gradeOutIv.setVisibility(View.VISIBLE);
			holder.onlineView.setVisibility(View.GONE);
			holder.gradeTv.setVisibility(View.GONE);

			// An index past the end is clamped to the last icon. For example, with 10 icons a
			// grade_out of 12 shows index 9. A negative value is not clamped; it throws inside the
			// try and is caught below.
			int gradeIndex=bean.getGrade_out();
			if (gradeIndex>=MiscUtils.gradeIcons.length) {
				gradeIndex=MiscUtils.gradeIcons.length-1;
			}
			try {
				Drawable gradeDrable = mContext.getResources().getDrawable(MiscUtils.gradeIcons[gradeIndex]);
				holder.gradeOutIv.setImageDrawable(gradeDrable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		holder.userName.setText(bean.getNickname());
		// is_collect 0 shows the orange add-follow button; 1 shows the blue mutual-follow button,
		// whose click unfollows. Any other value sets no style and no listener, so the row keeps
		// whatever the recycled view had.
		int isFans=bean.getIs_collect();
		if (isFans==0) {
			holder.concernViewBtn.setBackgroundResource(R.drawable.shape_line_bg_orange);
			holder.ivConcernIcon.setImageResource(R.drawable.concern);
			holder.tvConcernInfo.setText("加关注");
			holder.tvConcernInfo.setTextColor(mContext.getResources().getColor(R.color.mine_fans_concent_orange));
			holder.concernViewBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the position is stored, not the bean. The reply handler reads the row
					// at this position, and a later click on another row overwrites it.
					mFoucsClickPos=position;
					mService.sendUserActionType3(REQ_FOCUS_CODE, bean.getUser_id(), mTaskCallBack);
					
				}
			});
		}else if (isFans==1) {
			holder.concernViewBtn.setBackgroundResource(R.drawable.shape_line_bg_blue);
			holder.ivConcernIcon.setImageResource(R.drawable.mutual_concern);
			holder.tvConcernInfo.setText("互相关注");
			holder.tvConcernInfo.setTextColor(mContext.getResources().getColor(R.color.mine_fans_concent_blue));
			holder.concernViewBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mUnFoucsClickPos=position;
					
					// Unfollow has its own position field, so a pending follow click and a pending
					// unfollow click do not overwrite each other.
					mService.sendUserActionType4(REQ_UNFOCUS_CODE, bean.getUser_id(), mTaskCallBack);
				}
			});
		}
		
		mImageLoader.displayImage(bean.getRoom_img(),  holder.userHeadIv, options);
	
		// Listeners are set again on every bind, so a recycled row never keeps the target of a
		// user it showed before.
		if (isAnchor){
			holder.userHeadIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext, LiveRoomActivity.class);
					intent.putExtra("anchorid",bean.getUser_id());
					mContext.startActivity(intent);
				}
			});
			holder.userName.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
					Intent intent=new Intent(mContext, LiveRoomActivity.class);
					intent.putExtra("anchorid",bean.getUser_id());
					mContext.startActivity(intent);
	            }
	        });
		}else {
			holder.userHeadIv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, NewAnchorInfoActivity.class).putExtra("common_key", bean.getUser_id()));
				}
			});
			holder.userName.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, NewAnchorInfoActivity.class).putExtra("common_key", bean.getUser_id()));
	            }
	        });
		}
		return convertView;
	}

	/**
	 * Left empty, so reaching the bottom loads nothing more here.
	 */
	@Override
	protected void onReachBottom() {
		
	}
	
	/**
	 * 加关注的位置
	 */
	int mFoucsClickPos=0;
	
	/**
	 * 取消关注的位置
	 */
	int mUnFoucsClickPos=0;
	
	RoomApi mService;
	/**
	 * 请求回调
	 */
	RequestCallback mTaskCallBack=new RequestCallback() {
		
		@Override
		public void onPreExecute() {
			
		}
		
		@Override
		public void onPostExecute(int requestCode, JSONObject jo) {
			
			// optInt gives 0 when errorcode is missing, and 0 falls into the failure branches
			// below.
			int errorcode = jo.optInt("errorcode");
			switch (requestCode) {
			case REQ_FOCUS_CODE://加关注
				// Both 1 and -2 count as success. The local is_collect is flipped to 1 and
				// notifyDataSetChanged redraws, so the button turns into the mutual-follow style
				// with the unfollow action.
				if (errorcode==1||errorcode==-2) {
					ToastUtils.showToast(mContext, "关注成功");
					mList.get(mFoucsClickPos).setIs_collect(1);
					notifyDataSetChanged();
				}else{
					String msg=jo.optString("msg");
					ToastUtils.showToast(mContext, msg);
				}
				break;
			case REQ_UNFOCUS_CODE://取消关注
				// Same success codes as following; setting is_collect to 0 switches the row back
				// to the add-follow button.
				if (errorcode==1||errorcode==-2) {
					ToastUtils.showToast(mContext, "取消关注成功");
					mList.get(mUnFoucsClickPos).setIs_collect(0);
					notifyDataSetChanged();
				}else{
					String msg=jo.optString("msg");
					ToastUtils.showToast(mContext, msg);
				}
				break;
			default:
				break;
			}
		
		}
		
		@Override
		public void onError(int requestCode, Exception exception) {
			// Any failure of either request gives the same network-error toast and leaves
			// is_collect unchanged.
			ToastUtils.showNetworkError(mContext);
		}
	};
}
