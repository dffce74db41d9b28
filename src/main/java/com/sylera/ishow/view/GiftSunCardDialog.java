/*
 * Shows a bottom-anchored dialog telling the user how many sun cards they hold and how many they
 * can send, with an icon in front and the counts highlighted. setSunCardInfo builds the message,
 * stores the total and a Gift parsed from the passed JSON, and then takes one of two paths. It
 * either shows the message at once with a bundled icon, or hands it to SunCardImageListener, which
 * finishes it after the image loader fetches the icon at the JSON's url. The one-key send button
 * reports the stored Gift and total to an optional OnSunCardListener. The depot button clears the
 * chat target on an optional ChatHost and refreshes its layout.
 */
package com.sylera.ishow.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.Chat.ChatTextSpanner;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.ui.fragment.ChatHost;

import org.json.JSONObject;

public class GiftSunCardDialog extends Dialog implements View.OnClickListener {

	private View sunCardFulTipsView = null;
	private View mOneKeyToSendBtn = null;
	private View mGoToDepotBtn = null;

	/**
	 * Package-private so SunCardImageListener can set the finished text once the icon load
	 * settles.
	 */
	TextView mSunCardTipsInfo = null;
	private ChatHost mChatListener;
	private OnSunCardListener mOnSunCardListener;
	private Gift mGiftInfo = null;
	/**
	 * Total card count from the last setSunCardInfo call, passed along with the gift on one-key
	 * send.
	 */
	private int count = 0;
	/**
	 * SunCardImageListener casts this to Activity, so the dialog needs an Activity context when a
	 * url is given.
	 */
	Context mContext;

	public GiftSunCardDialog(Context context) {
		super(context, R.style.myDialog);
		mContext = context;
		setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_suncard_layout, null);
		final WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Full width, anchored to the bottom edge, with a y offset of -100 dp converted to pixels.
		attributes.y = MiscUtils.dpToPx(mContext, -100.0F);
		attributes.x = 0;
		attributes.gravity = Gravity.BOTTOM;

		sunCardFulTipsView = view.findViewById(R.id.rl_suncard);
		view.findViewById(R.id.ll_turn_off).setOnClickListener(this);

		mOneKeyToSendBtn = view.findViewById(R.id.tv_suncard_one_send);
		mGoToDepotBtn = view.findViewById(R.id.tv_suncard_enter_depot);
		mOneKeyToSendBtn.setOnClickListener(this);
		mGoToDepotBtn.setOnClickListener(this);
		mSunCardTipsInfo = ((TextView) (view.findViewById(R.id.tv_suncard_tip)));
		setContentView(view, attributes);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	public ChatHost getChatListener() {
		return mChatListener;
	}

	public OnSunCardListener getOnSunCardListener() {
		return mOnSunCardListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_suncard_enter_depot:
			if (mChatListener != null) {
				mChatListener.setChatTarget(null);
				ScreenUtils.hideKeyboard(mContext, v);
				mChatListener.refreshLayout();
			}
			dismiss();
			break;
		case R.id.ll_turn_off:
			dismiss();
			break;
		case R.id.tv_suncard_one_send:
			if (mOnSunCardListener != null) {
				mOnSunCardListener.setOnOneKeySendSunCard(mGiftInfo, this.count);
			}
			dismiss();
			break;
		}
	}

	public void setChatListener(ChatHost chatListener) {
		mChatListener = chatListener;
	}

	public void setOnSunCardListener(OnSunCardListener onSunCardListener) {
		mOnSunCardListener = onSunCardListener;
	}

	public void setSunCardInfo(int total, int canSendTotal, final JSONObject json) {
		final String tips1 = mContext.getString(R.string.suncard_tip_1);
		final String tips2 = mContext.getString(R.string.suncard_tip_2);
		// The message reads tips1, a space, tips2, a space, the sendable count, " 张,", tips3, the
		// total and " 张". The space after tips1 is later covered by the icon span.
		final String tips2temp = tips2 + " " + canSendTotal + " 张,";
		final String tips3 = mContext.getString(R.string.suncard_tip_3);
		final String tips3temp = tips3 + total + " 张";
		String message = tips1 + " " + tips2temp + tips3temp;
		final SpannableString spannableString = new SpannableString(message);
		final ChatTextSpanner util = new ChatTextSpanner(mContext);
		// Character ranges of the two numbers inside the message
		final int start1 = tips1.length() + tips2.length() + " ".length();
		final int end1 = tips1.length() + tips2.length() + new StringBuilder().append(canSendTotal).toString().length() + " ".length() * 2;
		// Example: tips1 has 4 chars, tips2 has 3, canSendTotal is 12, tips3 has 2 and total is
		// 30. The prefix tips1 + " " + tips2temp is then 4+1+9 = 14 chars, so start2 = 16 and end2
		// = 18, covering "30". end1 = 4+3+2+2 = 11, which lands just after "12".
		final int start2 = (tips1 + " " + tips2temp).length() + tips3.length();
		final int end2 = (tips1 + " " + tips2temp).length() + tips3.length() + new StringBuilder().append(total).toString().length();
		this.count = total;
		if (json != null) {
			// When json is null, mGiftInfo keeps whatever an earlier call set, or null.
			mGiftInfo = new Gson().fromJson(json.toString(), new GiftTypeToken(this).getType());	
		}
		if (json != null && !TextUtils.isEmpty(json.optString("url"))) {
			final String url = json.optString("url");
			
			// The tip view is not updated here; SunCardImageListener sets it when loading
			// completes or fails.
			ImageLoader.getInstance().loadImage(url, WoleApplication.getInstance().getAnchorImageOptions(), new SunCardImageListener(this, util, spannableString, tips1, start1, end1, start2, end2));
		} else {
			ImageSpan iconSpan;
			iconSpan = new ImageSpan(mContext, R.drawable.suncard);
			util.setText(spannableString);
			// Covers the space after tips1 with the bundled icon. This path leaves the counts in
			// the default color, unlike SunCardImageListener.
			util.applySpan(iconSpan, tips1.length(), tips1.length() + 1);
			mSunCardTipsInfo.setText(spannableString);
		}
	}
	
	@Override
	public void show() {
		super.show();
	}

	public interface OnSunCardListener {
		public void setOnOneKeySendSunCard(Gift mGiftInfo, int count);
	}
}
