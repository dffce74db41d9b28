/*
 * Full-width popup showing an Anchor's nickname, start time, room id, gh_name, zb_city, level name
 * and icon, and photo. The constructor inflates the layout, looks up the views in initView and
 * fills them with refreshView, which can be called again with another Anchor. Clicks on the
 * avatar, the guard button and the anchor_pop_to_rl area go as the raw View to the
 * AnchorWindowListenner.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.MiscUtils;

public class AnchorPopWindow extends PopupWindow implements  android.view.View.OnClickListener{

	private  View mView;
	private Context mContext;
	
	private TextView  mNameTv;
	private TextView  mOnlineTimeTv;
	private TextView  mOnlineRoomTv;
	private TextView  mSociatyTv;
	private TextView  mAreaTv;
	private TextView  mGradetv;
	
	private ImageView mGrideIv;
	private CircleImageView avatorIv;
	
	private Button guardBtn;
	
	private AnchorWindowListenner mAnchorWindowListener;
	public AnchorPopWindow(Context context, Anchor anchor) {
		super(context);
		this.mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.layout_room_anchor_info, null);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setContentView(mView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(false);
		this.setTouchable(true);
		// ColorDrawable(0) is fully transparent, so only the inflated layout's own background
		// shows.
		this.setBackgroundDrawable(new ColorDrawable(0));
		// initView must run first, because refreshView writes into the fields that initView looks
		// up.
		initView() ;
		refreshView(anchor);
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		this.mGrideIv = (ImageView) mView.findViewById(R.id.grade0_iv);
		this.mNameTv = (TextView) mView.findViewById(R.id.name_tv);
		this.mOnlineTimeTv = (TextView) mView.findViewById(R.id.online_time);
		this.mSociatyTv = (TextView) mView.findViewById(R.id.sociaty_tv);
		this.mAreaTv = (TextView) mView.findViewById(R.id.area_tv);
		this.mGradetv = (TextView) mView.findViewById(R.id.grade0_tv);
		this.mOnlineRoomTv = (TextView) mView.findViewById(R.id.online_room);
		mView.findViewById(R.id.anchor_pop_to_rl).setOnClickListener(this);
		avatorIv = (CircleImageView) mView.findViewById(R.id.avator_iv);
		avatorIv.setOnClickListener(this);
		guardBtn = (Button) mView.findViewById(R.id.btn_in_guard);
		guardBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Clicks that arrive before a listener is set are dropped.
		if (mAnchorWindowListener != null) {
			mAnchorWindowListener.onClick(v);
		}
	}
	
	/**
	 * 刷新视图
	 */
	public void refreshView(Anchor anchor) {
		mNameTv.setText(anchor.getNickname());
		mOnlineTimeTv.setText("开播时间："+anchor.getStarttime());
		mOnlineRoomTv.setText("房间号："+anchor.getRoomid());
		mSociatyTv.setText("公会："+anchor.getGh_name());
		mAreaTv.setText("地区："+anchor.getZb_city());
		// The grade arrives as a string. If parsing or the MiscUtils lookups throw, the level text
		// and icon keep their previous contents and the error is only printed.
		try {
			int level = Integer.valueOf(anchor.getGrade());
			mGradetv.setText(("" + MiscUtils.getAnchorLevelName(level)));
			mGrideIv.setBackgroundResource(MiscUtils.getAnchorLevelIcon(level));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs even when the grade step failed, because the catch above swallows the error.
		ImageLoader.getInstance().displayImage(anchor.getPhoto(), avatorIv);
	}
	
	public void setmAnchorWindowListener(AnchorWindowListenner mAnchorWindowListener) {
		this.mAnchorWindowListener = mAnchorWindowListener;
	}

	/**
	 * Receives the clicked View itself, so the listener compares its id to tell the avatar, the
	 * guard button and anchor_pop_to_rl apart.
	 */
	public interface AnchorWindowListenner {
		
		void onClick(View view);
	}
}
