/*
 * Runs the account registration screen: the user fills in a user name, nickname, password and
 * verification code, and a local check gates a register call sent with request code 17. Every
 * server answer comes back through loadComplete, which branches on the request code. A failed 17
 * reloads the verification image, while a successful one asks for the new account's profile with
 * code 16. Code 16 stores that user in the application, saves the login name, returns RESULT_OK
 * and closes. The verification image and the register call both go through the one httpClient, so
 * any cookies set when the image loads are kept for the register request.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.ToastUtils;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		LoadCompleteListener {
	private WoleApplication app;

	/**
	 * Created in onCreate and used for the register and profile requests.
	 */
	com.androidquery.AQuery requestDao;

	/**
	 * Shared by every verification image load and the register call; it must be set up by
	 * initHttpClient before either runs.
	 */
	private HttpClient httpClient;
	private Button registerBtn;
	private ImageView validCodeImage;
	private TextView showPwTv;
	private TextView agreementTv;
	private EditText validCode;
	TextView userNameExistTv;

	private EditText nickName;

	private EditText password;
	private TextView titleTv;
	/**
	 * Starts true, so the agreement counts as accepted until the user taps the agreement text to
	 * switch it off.
	 */
	private boolean agreedProtocol = true;
	private boolean passwordVisible = false;
	private UserBean user;

	private boolean loading = false;
	EditText userName;

	/**
	 * Sets 15000 ms connect and read timeouts, follows redirects and uses the BEST_MATCH cookie
	 * policy, so cookies from the image response are held by this client.
	 */
	private void initHttpClient() {
		httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);
		HttpClientParams.setRedirecting(params, true);
		HttpClientParams.setCookiePolicy(params, CookiePolicy.BEST_MATCH);
	}

	private void initData() {

	}

	/**
	 * When no view has focus, getCurrentFocus returns null; the resulting exception is caught and
	 * printed, and nothing else happens.
	 */
	public void hideSoft(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			try {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register);
		setmBaseView(getWindow().getDecorView());
		showPwTv = (TextView) findViewById(R.id.showpw_tv);
		userName = (EditText) findViewById(R.id.userName_et);
		nickName = (EditText) findViewById(R.id.nick_name_et);
		password = (EditText) findViewById(R.id.password_et);
		validCode = (EditText) findViewById(R.id.validCode_et);
		validCodeImage = (ImageView) findViewById(R.id.ivRegisterValidCode);
		registerBtn = (Button) findViewById(R.id.register_btn);
		validCodeImage.setOnClickListener(this);
		// Prefills the nickname from the online config, and the user may edit it before
		// submitting.
		nickName.setText(mWoleApplication.getConfigOnLine().getNickName());
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("注册");
		registerBtn.setOnClickListener(this);
		agreementTv = (TextView) findViewById(R.id.xieyi_tv);
		agreementTv.setOnClickListener(this);
		showPwTv.setOnClickListener(this);
		userNameExistTv = (TextView) findViewById(R.id.userName_exist);
		// Both listeners get this activity so they can act on the user name field.
		userName.setOnFocusChangeListener(new RegisterFocusListener(this));
		userName.addTextChangedListener(new RegisterTextWatcher(this));
	}

	@Override
	public void loadComplete(Result result) {
		// A null result is treated as a network failure, and the request code is never read.
		if (result == null) {
			ToastUtils.showNetworkError(mActivity);
			return;
		}
		switch (result.getRequestCode()) {
		// registration finished
		case 17:
			user = (UserBean) result.getObject();
			String msg = result.getMsg();
			// A null user means the registration failed; the server message is shown, or a fixed
			// text if there is none, and a new image is fetched so the user can try again with a
			// fresh code.
			if (user == null) {
				ToastUtils.showToast(this, msg == null ? "注册失败" : msg);
				ShowApi.loadImage(httpClient, validCodeImage);
			} else {
				// On success the profile is fetched by the user's hex id with code 16, and that
				// answer comes back to case 16 below.
				ShowApi.getMyIshow(requestDao, 16,
						user.getUser_hex(), this);
			}
			break;
		// user name check
		case 18:
			boolean exist = (Boolean) result.getObject();
			// True hides the warning text; false shows it with the server's message.
			if (exist) {
				userNameExistTv.setVisibility(View.GONE);
			} else {
				userNameExistTv.setVisibility(View.VISIBLE);
				userNameExistTv.setText(result.getMsg());
			}
			break;
		// user info of the newly registered account
		case 16:
			UserBean user2 = (UserBean) result.getObject();
			// Copies the user id from the registration answer onto the fetched profile before it
			// is stored in the application.
			if (user != null) {
				user2.setUserid(user.getUserid());
			}
			app.setUser(user2);
			String un = userName.getText().toString();
			// The login name is remembered only when the field is not empty.
			if (!un.equals("")) {
				AppPreferences.getInstance().setLoginName(un);
			}
			ToastUtils.showToast(this, "注册成功,并登录成功.");
			setResult(Activity.RESULT_OK);
			hidenSoftKeyBoard();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.register_btn: {
			// Checks run in order and the first failure shows a toast and stops: user name
			// (trimmed), password (not trimmed), password length, code, agreement.
			String userName = RegisterActivity.this.userName.getText()
					.toString().trim();
			if (TextUtils.isEmpty(userName)) {
				ToastUtils.showToast(this, "用户名不能为空");
				return;
			}
			String password = RegisterActivity.this.password.getText()
					.toString();
			if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(this, "密码不能为空");
				return;
			}
			// Allows 6 to 20 characters inclusive; for example, 5 characters are rejected and 20
			// are accepted.
			if (password.length() > 20 || password.length() < 6) {
				ToastUtils.showToast(mActivity, "密码不规范，请重新输入");
				return;
			}
			String validCode = this.validCode.getText().toString().trim();
			if (TextUtils.isEmpty(validCode)) {
				ToastUtils.showToast(this, "验证码不能为空");
				return;
			}
			if (!agreedProtocol) {
				ToastUtils.showToast(this, "请同意用户使用协议");
				return;
			}
			// Code 17 sends the answer to the registration branch of loadComplete.
			ShowApi.register(requestDao, httpClient,
					17, userName, password, validCode,
					nickName.getText().toString(), this);
			break;
		}
		case R.id.showpw_tv:
			// Switches between masked and plain input and swaps the eye icon to match.
			if (passwordVisible) {
				passwordVisible = false;
				password
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showPwTv.setBackgroundResource(R.drawable.hide_psw);
			} else {
				passwordVisible = true;
				showPwTv.setBackgroundResource(R.drawable.pink_psw);
				password
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			break;
		case R.id.ivRegisterValidCode:
			ShowApi.loadImage(httpClient, validCodeImage);
			break;
		case R.id.xieyi_tv:
			Drawable drawable;
			// Each tap flips the agreement flag and its icon, then opens the agreement screen
			// whichever way it was flipped.
			if (agreedProtocol) {
				agreedProtocol = false;
				drawable = getResources().getDrawable(R.drawable.xieyi2);
				agreementTv.setCompoundDrawablesWithIntrinsicBounds(drawable,
						null, null, null);
			} else {
				agreedProtocol = true;
				drawable = getResources().getDrawable(R.drawable.xieyi);
				agreementTv.setCompoundDrawablesWithIntrinsicBounds(drawable,
						null, null, null);
			}
			startActivity(new Intent(RegisterActivity.this,
					UseAgreementActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestDao = new com.androidquery.AQuery(this);
		app = (WoleApplication) getApplication();
		// The client must exist before the first verification image is requested on the next line.
		initHttpClient();
		initData();
		ShowApi.loadImage(httpClient, validCodeImage);
	}

}
