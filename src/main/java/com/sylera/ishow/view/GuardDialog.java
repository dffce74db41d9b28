/*
 * Bottom dialog offering three fixed guard gift tiers for one user, plus a status line and a link
 * to more information. A tap on a tier's send button calls sendAthenaGift with that tier's gift
 * count, and getGuardStatus requests the user's guard status. Both requests share one
 * GuardRequestCallback, which tells them apart by the REQ_ codes and writes the parsed status back
 * into mGuardStatusInfo and contentTv. The "more" link works only after that status has arrived
 * with a url. The login prompt and the callback's follow-up actions cast the context to
 * LiveRoomActivity.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.request.AthenaRequest;
import com.sylera.ishow.bean.GuardStatusInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ViewHolder;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.LiveRoomActivity;

import java.util.ArrayList;

public class GuardDialog extends BaseBottomDialog implements View.OnClickListener {
	private TextView mCancleTv, moreTv;
	TextView contentTv;
	Context mContext;

	private AthenaRequest mGuardService;
	private RequestCallback mTaskCallBack;
	/**
	 * These codes must match the cases in GuardRequestCallback's switch: 1 is status and 2 is
	 * send.
	 */
	private static final int REQ_GET_STATUS = 1;
	private static final int REQ_SEND_GUARD = 2;
	private LinearLayout mLinearLayout;
	private ArrayList<GuardInfo> mGuardInfos;
	/**
	 * Set by GuardRequestCallback after a successful status reply; null until then.
	 */
	GuardStatusInfo mGuardStatusInfo;
	private String userId;

	public GuardDialog(Context context, String userId) {
		super(context, R.style.iPone_dialogbg);
		this.mContext = context;
		this.userId = userId;
		mGuardInfos = new ArrayList<GuardInfo>();
		mGuardService = new AthenaRequest();
		mTaskCallBack = new GuardRequestCallback(this);
		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_guard_panle, null);
		mCancleTv = (TextView) view.findViewById(R.id.cancle_btn);
		contentTv = (TextView) view.findViewById(R.id.content_guard);
		moreTv = (TextView) view.findViewById(R.id.more_tv);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.container_guardlist);

		moreTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
		setData(context);
		setView(view);

	}

	private final void setData(Context context) {
		// The add order fixes both the row order and each send button's id.
		mGuardInfos.add(new GuardInfo(30, 36000, R.drawable.icon_guard_1));
		mGuardInfos.add(new GuardInfo(10, 12000, R.drawable.icon_guard_2));
		mGuardInfos.add(new GuardInfo(1, 1200, R.drawable.icon_guard_3));

		for (int i = 0; i < mGuardInfos.size(); i++) {
			GuardInfo info = mGuardInfos.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_guard_list, null);
			TextView nameTv = (TextView) ViewHolder.findView(view, R.id.name_guard);
			TextView valueTv = (TextView) ViewHolder.findView(view, R.id.value_guard);
			ImageView iconIv = (ImageView) ViewHolder.findView(view, R.id.ic_guard);
			Button sendBtn = (Button) ViewHolder.findView(view, R.id.send_guard);
			nameTv.setText(info.num + "个星座礼物");
			valueTv.setText(info.value + "豆");
			iconIv.setImageResource(info.icon);
			// The id is the index into mGuardInfos; the tag marks a send button
			sendBtn.setId(i);
			sendBtn.setTag(new Object());
			sendBtn.setOnClickListener(this);
			mLinearLayout.addView(view);
			// A 1 px grey view follows every row as a divider, including the last row.
			TextView line = new TextView(context);
			line.setBackgroundColor(Color.parseColor("#cccccc"));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			line.setLayoutParams(params);
			mLinearLayout.addView(line);
		}
	}

	/**
	 * Does nothing without a service or with an empty id; the reply comes back in
	 * GuardRequestCallback under code 1.
	 */
	public void getGuardStatus(String userId) {
		if (mGuardService != null && !TextUtils.isEmpty(userId))
			mGuardService.getAthenaStatus(REQ_GET_STATUS, userId, mTaskCallBack);
	}

	@Override
	public void onClick(View v) {
		// Send buttons are the views this class tags, so a non-null tag means the id is an index
		// into mGuardInfos; the layout's own buttons go to the switch.
		if (v.getTag() != null) {
			GuardInfo info = mGuardInfos.get(v.getId());
			// A logged-out user gets the login prompt instead of a send; mContext must be a
			// LiveRoomActivity for this cast.
			if (!WoleApplication.getInstance().isLoggedIn()) {
				((LiveRoomActivity) mContext).showLogin();
				return;
			}
			if (mGuardService != null)
				mGuardService.sendAthenaGift(REQ_SEND_GUARD, userId, info.num, mTaskCallBack);
		} else {
			switch (v.getId()) {
			case R.id.more_tv:
				// Does nothing until a status reply has set mGuardStatusInfo with a non-empty url.
				if (mGuardStatusInfo != null) {
					String url = mGuardStatusInfo.getUrl();
					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(mContext, AdsWebViewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("titleName", "送星座礼物,守护心爱的TA");
						mContext.startActivity(intent);
					}
				}
				break;
			case R.id.cancle_btn:
				dismiss();
				break;
			}
		}
	}

	/**
	 * Non-static holder for one tier: gift count, price and icon resource id.
	 */
	public class GuardInfo {
		public int num, value, icon;

		public GuardInfo(int num, int value, int icon) {
			this.num = num;
			this.value = value;
			this.icon = icon;
		}
	}

}
