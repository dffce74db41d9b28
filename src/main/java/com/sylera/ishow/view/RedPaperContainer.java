/*
 * Shows a red-packet prompt in the live room. The constructor inflates the layout, fills the tip
 * through getRedPaperContent with time 0, and wires the rob button. A tap either asks the activity
 * to show login or sends a claim request for the stored game id. The shared callback disables the
 * button while the request runs and re-enables it on either outcome. On a reply it hides the
 * container, shows the server message in a dialog and, when errorcode is 1, stores the returned
 * dou value on the application's user bean.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.HongbaoRequest;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.CommonUtils2;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

public class RedPaperContainer extends RelativeLayout {
	private TextView mRedPaperTv;
	Button mRobButton;
	private RelativeLayout contentLayout;
	/**
	 * Sent as the claim request's id parameter; it stays 0 until the constructor assigns it.
	 */
	int mGameId = 0;
	LiveRoomActivity mActivity;
	private final int REQUESTCODE_ROB = 0x10;
	/**
	 * The button is disabled in onPreExecute, so repeated taps cannot start overlapping claims
	 * until onError or onPostExecute enables it again.
	 */
	RequestCallback mTaskCallBack = new RequestCallback() {

		@Override
		public void onError(int requestCode, Exception ex) {
			mRobButton.setEnabled(true);
			ToastUtils.showNetworkError(mActivity);
		}

		@Override
		public void onPostExecute(int requestCode, JSONObject result) {
			mRobButton.setEnabled(true);
			setVisibility(GONE);
			int errorcode = result.optInt("errorcode");
			String message = result.optString("msg");
			final DialogOf56 dialog = new DialogOf56(getContext());
			dialog.setNegativeGone(false);
			dialog.setPostButtonText("确定");
			dialog.setMessage(message);
			// The only listener set on the dialog just closes it.
			dialog.setOnPositiveListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			if (errorcode == 1) {// errorcode 为 1 时更新豆数
				JSONObject data = result.optJSONObject("data");
				int dou = data.optInt("dou");
				WoleApplication.getInstance().getUserBean().setDou(String.valueOf(dou));
			}
		}

		@Override
		public void onPreExecute() {
			mRobButton.setEnabled(false);
		}
	};

	public RedPaperContainer(Activity context, Anchor anchor, int gameId) {
		super(context);
		// init uses only the context and anchor, so mGameId and mActivity can be set after it; the
		// click listener reads them only when a tap happens.
		init(context, anchor);
		this.mGameId = gameId;
		// The constructor requires a LiveRoomActivity; any other Activity fails this cast.
		this.mActivity = (LiveRoomActivity) context;
	}

	private OnClickListener robRedPaperListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_rob_redpaper:
				if (!WoleApplication.getInstance().isLoggedIn()) {
					mActivity.showLogin();
				} else {
					HongbaoRequest task = new HongbaoRequest();
					task.getHongbaoAward(REQUESTCODE_ROB, mTaskCallBack, String.valueOf(mGameId));
				}
				break;
			}
		}
	};

	/**
	 * Formats the string resource with the countdown text as its single argument. A " HH:mm "
	 * current-time prefix is added only when time is positive. The first literal "name" is
	 * replaced by the anchor's nickname, which is coloured pink and made clickable for a User
	 * built from the anchor. With a null anchor the name is empty, so the text keeps the literal
	 * "name".
	 */
	public static SpannableStringBuilder getRedPaperContent(Context mContext, Anchor anchor, int resId, int time) {
		String anchorname = null;
		if (anchor == null) {
			anchorname = "";
		} else {
			anchorname = anchor.getNickname();
		}
		User user = null;
		if (anchor == null) {
			user = new User();
		} else {
			user = new User(anchor.getUser_id(), anchor.getNickname());
		}
		String content = mContext.getResources().getString(resId);
		String countTime = formateCountTime(time);
		content = String.format(content, countTime);
		SpannableStringBuilder ssb = new SpannableStringBuilder(content);
		if (time > 0) {
			String time_prefix = CommonUtils2.formatCurrentTime(" HH:mm ");
			ssb.insert(0, time_prefix);
		}
		if (!TextUtils.isEmpty(anchorname)) {
			int start = ssb.toString().indexOf("name");
			ssb.replace(start, start + "name".length(), anchorname);
			// end is taken after the replacement, so both spans cover exactly the inserted
			// nickname.
			int end = start + anchorname.length();
			ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_pink));
			ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ChatClickSpan(mContext, user, 0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

	private void init(Context context, Anchor anchor) {
		LayoutInflater.from(context).inflate(R.layout.layout_redpaper, this);
		mRedPaperTv = (TextView) findViewById(R.id.tv_redpaper);
		mRobButton = (Button) findViewById(R.id.btn_rob_redpaper);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_tip_content);
		contentLayout.setBackgroundColor(Color.WHITE);
		// An alpha of 180 out of 255 leaves the white backing partly see-through.
		contentLayout.getBackground().setAlpha(180);
		mRobButton.setOnClickListener(robRedPaperListener);
		mRedPaperTv.setText(getRedPaperContent(getContext(), anchor, R.string.rob_redpaper_tip, 0));
	}

	/**
	 * Examples: 125 gives "2分钟5秒", 120 gives "2分钟" because the seconds part is dropped at zero, 45
	 * gives "45秒", and 0 or a negative value gives an empty string.
	 */
	private static String formateCountTime(int time) {
		String duration = "";
		if (time >= 60) {
			int second = (int) time % 60;
			String minute = time / 60 + "分钟";
			duration = minute + (second > 0 ? second + "秒" : "");
		}
		if (time > 0 && time < 60) {
			duration = time + "秒";
		}
		return duration;
	}

}
