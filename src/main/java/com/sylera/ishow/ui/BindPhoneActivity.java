/*
 * Binds a phone number to the account in two steps. First the number goes to ShowApi.phoneSendCode
 * to get a verification code, then the number and code go to ShowApi.phoneBind. Both replies
 * arrive through loadComplete and are told apart by request codes 49 and 50. onTextChanged keeps
 * both buttons' enabled state and colour in line with what has been typed. A successful send
 * disables the verify button and starts a countdown on the shared handler, and a successful bind
 * returns RESULT_OK to the caller.
 */
package com.sylera.ishow.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

/**
 * 绑定手机页面
 * 
 */
public class BindPhoneActivity extends BaseActivity implements
		TextWatcher, LoadCompleteListener<Result> {

	private EditText mPhoneEt;
	private EditText mVerifyCodeEt;
	Button verifyButton;
	private Button mBindBtn;

	/**
	 * These request codes are passed to ShowApi and come back in Result.getRequestCode, so the one
	 * listener can tell the send-code reply from the bind reply.
	 */
	private final int sendCodeRequest = 49;

	private final int bindRequest = 50;

	/**
	 * Typing re-enables the verify button only while this still equals 60.
	 */
	int countdownSeconds = 60;

	Handler handler = new Handler();

	@Override
	public void initViews() {
		setContentView(R.layout.activity_bindphone);
		ImageButton backButton = (ImageButton) findViewById(R.id.left);
		TextView titleView = (TextView) findViewById(R.id.title_tv);
		mPhoneEt = (EditText) findViewById(R.id.bindphone_et);
		mVerifyCodeEt = (EditText) findViewById(R.id.verifycode_et);
		verifyButton = (Button) findViewById(R.id.verifycode_btn);
		mBindBtn = (Button) findViewById(R.id.btn_bindphone);
		verifyButton.setOnClickListener(this);
		mBindBtn.setOnClickListener(this);
		mPhoneEt.addTextChangedListener(this);
		mVerifyCodeEt.addTextChangedListener(this);
		backButton.setOnClickListener(this);
		titleView.setText("绑定手机");

	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.verifycode_btn:
			validatePhone();
			break;
		case R.id.btn_bindphone:
			bindClick();
			break;
		}

	}

	private void validatePhone() {
		String phone = mPhoneEt.getText().toString();
		ShowApi.phoneSendCode(aQuery, sendCodeRequest, phone, this);
	}

	private void bindClick() {
		String code = mVerifyCodeEt.getText().toString();
		String phone = mPhoneEt.getText().toString();
		ShowApi.phoneBind(aQuery, bindRequest, phone, code, this);
	}

	@Override
	public void loadComplete(Result<Result> data) {
		// A null result or code 404 counts as a network failure; any other reply shows its server
		// message, whatever its code.
		if (data == null || data.getCode() == 404) {
			ToastUtils.showNetworkError(this);
		} else {
			Result<?> phoneCode = data;
			ToastUtils.showToast(this, phoneCode.getMsg());
			if (phoneCode.getRequestCode() == sendCodeRequest
					&& phoneCode.getCode() == 1) {
				// Only code 1 counts as success; the button is disabled and labelled 60s before an
				// ImageLoadTask is posted to run one second later.
				setVerifyEnabled(false);
				verifyButton.setText("60s");
				startCountdown();
			}
			if (phoneCode.getRequestCode() == bindRequest
					&& phoneCode.getCode() == 1) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	private void startCountdown() {
		handler.postDelayed(new ImageLoadTask(this), 1000);
	}

	@Override
	public void onTextChanged(CharSequence arg0, int start, int before, int count) {
		String phone = mPhoneEt.getText().toString();
		String code = mVerifyCodeEt.getText().toString();
		// The number must be 11 characters long. With 10 characters both buttons are disabled.
		// With 11 characters and a non-empty code both can be enabled, and with an empty code only
		// the verify button can.
		if (phone.length() != 11) {
			setVerifyEnabled(false);
		} else {
			if (countdownSeconds == 60) {
				setVerifyEnabled(true);
			}
		}
		if (phone.length() == 11 && code.length() > 0) {
			setBindEnabled(true);
		} else {
			setBindEnabled(false);
		}
	}

	private void setBindEnabled(boolean enabled) {
		if (enabled) {
			mBindBtn.setEnabled(true);
			mBindBtn.setTextColor(getResources().getColor(R.color.common_pink));
		} else {
			mBindBtn.setEnabled(false);
			mBindBtn.setTextColor(getResources().getColor(R.color.common_666));
		}
	}

	final void setVerifyEnabled(boolean enabled) {
		if (enabled) {
			verifyButton.setEnabled(true);
			verifyButton.setTextColor(getResources()
					.getColor(R.color.common_pink));
		} else {
			verifyButton.setEnabled(false);
			verifyButton.setTextColor(getResources()
					.getColor(R.color.common_666));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
