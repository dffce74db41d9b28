/*
 * Bottom dialog that guides the user to log in by account, registration, QQ, Weibo or WeChat. The
 * newest instance is kept in the static mGuideLoginDialog until a dismiss clears it. Account login
 * and registration open activities for result with codes 1 and 2. QQ and Weibo go through
 * LoginHelper, which reports to the listener given to setOnLoginListener. WeChat goes through
 * WxLoginHelper, whose reply WxRespCallback turns into a third-party login on the same
 * LoginHelper. Weibo results have to be passed back in through handleWeboLogin.
 */
package com.sylera.ishow.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.request.WxLoginHelper;
import com.sylera.ishow.request.WxRespListener;
import com.sylera.ishow.request.LoginHelper;
import com.sylera.ishow.request.LoginListener;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.RegisterActivity;

public class GuideLoginDialog extends BaseBottomDialog implements View.OnClickListener {
	private ImageButton mWechatLoginBtn, mQqLoginBtn, mWeboLoginBtn;
	private Button mLoginBtn, mRegisterBtn;
	private TextView mTitleTv;
	private final Activity mActivity;
	private int loginRequestCode;
	private boolean isDisMissOnClick;
	public static GuideLoginDialog mGuideLoginDialog;
	LoginHelper mLoginService;
	/**
	 * Created during field setup, before the constructor assigns mLoginService; WxRespCallback
	 * reads that field only when a reply arrives.
	 */
	private WxRespListener mWxRespListener = new WxRespCallback(this);

	public GuideLoginDialog(Activity activity, int requestCode) {
		super(activity);
		this.mActivity = activity;
		this.loginRequestCode = requestCode;
		mLoginService = new LoginHelper(activity);
		setView(R.layout.popwindow_login_guide);
		initView();
		// Set after the views are ready; GuideDismissListener resets it to null on dismiss.
		mGuideLoginDialog = this;
		setOnDismissListener(new GuideDismissListener(this));
	}


	private void initView() {
		View view = getView();
		mRegisterBtn = (Button) view.findViewById(R.id.guide_register_btn);
		mLoginBtn = (Button) view.findViewById(R.id.guide_login_btn);
		mQqLoginBtn = (ImageButton) view.findViewById(R.id.guide_qq_btn);
		mWeboLoginBtn = (ImageButton) view.findViewById(R.id.guide_webo_btn);
		mWechatLoginBtn = (ImageButton) view.findViewById(R.id.guide_wechat_btn);
		mTitleTv = (TextView) view.findViewById(R.id.guide_title_tv);

		mLoginBtn.getPaint().setFakeBoldText(true);
		mRegisterBtn.getPaint().setFakeBoldText(true);
		mTitleTv.getPaint().setFakeBoldText(true);

		mRegisterBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		mQqLoginBtn.setOnClickListener(this);
		mWeboLoginBtn.setOnClickListener(this);
		mWechatLoginBtn.setOnClickListener(this);
	}

	/**
	 * Results with null data never reach LoginHelper.
	 */
	public void handleWeboLogin(int requestCode, int resultCode, Intent data) {
		if (data != null && mLoginService != null)
			mLoginService.onActivityResult(requestCode, resultCode, data);
	}

	public boolean isDisMissOnClick() {
		return isDisMissOnClick;
	}

	@Override
	public void onClick(View v) {
		// When this is enabled, the dialog closes before the chosen login action starts.
		if (isDisMissOnClick) {
			dismiss();
		}
		switch (v.getId()) {
		case R.id.guide_register_btn:
			startActivityForResult(mActivity, RegisterActivity.class, 2);
			break;
		case R.id.guide_login_btn:
			startActivityForResult(mActivity, LoginActivity.class, 1);
			break;
		case R.id.guide_qq_btn:
			mLoginService.loginWithQq();
			break;
		case R.id.guide_webo_btn:
			mLoginService.loginWithWeibo();
			break;
		case R.id.guide_wechat_btn:
			WxLoginHelper.tryLoginWithToken(mActivity, mWxRespListener);
			break;
		}
	}

	public void setDisMissOnClick(boolean isDisMissOnClick) {
		this.isDisMissOnClick = isDisMissOnClick;
	}

	/**
	 * A null listener leaves any earlier one in place.
	 */
	public void setOnLoginListener(LoginListener l) {
		if (l != null && mLoginService != null)
			mLoginService.setLoginListener(l);
	}

	/**
	 * Null or empty tips keep the layout's title.
	 */
	public void setTitleTip(String tip) {
		if (mTitleTv != null && !TextUtils.isEmpty(tip)) {
			mTitleTv.setText(tip);
		}

	}
}
