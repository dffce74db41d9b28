/*
 * Runs the sign-in screen: account and password login with an optional captcha, plus QQ, Weibo and
 * WeChat sign-in. Every ShowApi request reports back through loadComplete, which dispatches on the
 * request code. A first-step login (9 for the form, 8 for third-party tokens) leads to a profile
 * request (21), and when that succeeds the user is stored, a login intent is broadcast and the
 * screen finishes with RESULT_OK. Captcha state comes from request 20, which toggles the captcha
 * row and the validCodeRequired flag that onClick reads. onCreate must run before any click, since
 * it creates the AQuery, HTTP client and social manager those handlers use.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.g.a.liveroom.UserCache;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.bean.WeiBoUserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.receiver.WXLoginResReceiver;
import com.sylera.ishow.request.WxLoginHelper;
import com.sylera.ishow.request.WxRespListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.SocialManager;
import com.sylera.ishow.util.ToastUtils;

import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/***
 * 登陆窗口
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		LoadCompleteListener {

	/**
	 * Passed to every ShowApi call so that replies arrive in loadComplete carrying the request
	 * code given.
	 */
	private AQuery netService;
	/**
	 * One instance, built in initHttpClient, is handed to both the form login and every captcha
	 * image load.
	 */
	private HttpClient httpClient;
	private TextView titleView;

	private TextView loginBtn;
	private TextView registerBtn;
	private TextView forgetPasswdView;
	private TextView userNameView;
	private TextView passwordView;
	protected boolean needRefresh = true;

	private ImageButton qqLoginBtn;
	private ImageButton weiboLoginBtn;
	private SocialManager qqLogin;

	public static HashMap<String, User> userCache = new HashMap<String, User>();

	/**
	 * Account returned by the first login step, kept so its user id can be copied onto the profile
	 * that request 21 returns.
	 */
	private UserBean currentUser;
	ImageView validCodeImage;

	/**
	 * True only while the captcha row is shown; when false, onClick sends an empty captcha even if
	 * the field holds text.
	 */
	private boolean validCodeRequired;
	private LinearLayout validCodeLayout;
	private EditText validCodeInput;
	private WoleApplication application;
	private ImageButton wechatLoginBtn;
	private WxRespListener wechatListener = new WxLoginCallback(this);
	private WXLoginResReceiver<LoginActivity> wxReceiver = new WxLoginResultReceiver(
			this, this);

	/**
	 * Second step of any login. On code 1 the profile from request 21 takes the user id of
	 * currentUser and is stored in the application and in UserCache. The typed name is remembered
	 * for next time, but only if it is non-empty, and a login broadcast is sent before the screen
	 * closes with RESULT_OK. Any other code only shows a failure toast and leaves the screen open.
	 */
	private void handleLoginResult(Result result) {
		DialogUtil.dismissProgress();
		if (result.getCode() == 1) {
			UserBean u = (UserBean) result.getObject();
			if (currentUser != null) {
				u.setUserid(currentUser.getUserid());
			}
			mWoleApplication.setUser(u);
			UserCache.saveUser(u);
			String name = userNameView.getText().toString();
			if (!name.equals("")) {
				AppPreferences.getInstance().setLoginName(name);
			}
			ToastUtils.showToast(mActivity, "登录成功");
			hidenSoftKeyBoard();
			setResult(RESULT_OK);
			getApplication().sendBroadcast(new Intent("hxLogin"));
			finish();
			return;
		}
		ToastUtils.showToast(mActivity, "登录失败");
	}

	/**
	 * Turns a QQ, Qzone or Weibo SDK result into a server login using its uid and token; request
	 * code 8 routes the reply into handleLoginResponse, just like a form login.
	 */
	final void handleThirdPartyLogin(Result result, String from) {
		WeiBoUserBean user = (WeiBoUserBean) result.getObject();
		ShowApi.loginWeibo(netService, 8, user, from, user.getUid(),
				user.getToken(), this);
	}

	/**
	 * Connecting and reading both time out after 7000 ms; redirects are followed and cookies use
	 * the best-match policy.
	 */
	private void initHttpClient() {
		httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 7000);
		HttpConnectionParams.setSoTimeout(params, 7000);
		HttpClientParams.setRedirecting(params, true);
		HttpClientParams.setCookiePolicy(params, "best-match");
	}

	private void initData() {

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 第三方登录 SDK 的回调
        if (requestCode == 32973) {
            if (data != null) {
                this.qqLogin.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        switch (requestCode) {
            // Request 2 is the register screen; a successful registration also closes the login
            // screen with RESULT_OK.
            case 2:
                if (resultCode == RESULT_OK) {
                    hidenSoftKeyBoard();
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                return;
            default:
                this.needRefresh = true;
                return;
        }
	}

	/**
	 * First step of login. Code 1 keeps the account and fetches the profile with request 21,
	 * leaving the progress dialog up until that reply arrives. Code 5401 reloads the captcha and
	 * shows any message. Any other code shows the server message, and when that message reports a
	 * wrong password it also loads a captcha for the typed name.
	 */
	private void handleLoginResponse(Result result) {
		if (result.getCode() == 1) {
			currentUser = (UserBean) result.getObject();
			ShowApi.getMyIshow(netService, 21, currentUser.getUser_hex(),
					this);
		} else if (result.getCode() == 5401) {
			DialogUtil.dismissProgress();
			refreshValidCode();
			String msg = result.getMsg();
			if (!TextUtils.isEmpty(msg))
				ToastUtils.showToast(mActivity, msg);
		} else {
			DialogUtil.dismissProgress();
			String msg = result.getMsg();
			if(msg != null) {
				ToastUtils.showToast(mActivity, msg);
				if (msg.contains("密码错误")) {
					ShowApi.loadImage(httpClient, 20,
							userNameView.getText().toString(), validCodeImage,
							this);
				}
			}
		}

	}

	final void refreshValidCode() {
		String userName = userNameView.getText().toString();
		if (!TextUtils.isEmpty(userName)) {
			ShowApi.loadImage(httpClient, 20, userName,
					validCodeImage, this);
		}
	}

	public void cancelQqLogin() {
		DialogUtil.dismissProgress();
		ToastUtils.showToast(mActivity, "取消QQ账号登录");
	}

	/**
	 * Answer to request 20: code 1 shows the captcha row and its divider and makes the captcha
	 * mandatory; anything else hides both and drops the requirement.
	 */
	private void updateValidCodeVisibility(Result result) {
		if (result.getCode() == 1) {
			validCodeLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.line_valid).setVisibility(View.VISIBLE);
			validCodeRequired = true;
		} else {
			validCodeLayout.setVisibility(View.GONE);
			findViewById(R.id.line_valid).setVisibility(View.GONE);
			validCodeRequired = false;
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_login);
		setmBaseView(getWindow().getDecorView());
		titleView = ((TextView) findViewById(R.id.title_tv));
		titleView.setText("登录");

		forgetPasswdView = (TextView) findViewById(R.id.forget_passwd);
		forgetPasswdView.setOnClickListener(this);

		loginBtn = (TextView) findViewById(R.id.login_btn);
		registerBtn = (TextView) findViewById(R.id.register_btn);
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);

		validCodeLayout = (LinearLayout) findViewById(R.id.validCode_ll);

		userNameView = (TextView) findViewById(R.id.userName_et);
		userNameView.setOnFocusChangeListener(new PasswordFocusListener(this));
		passwordView = (TextView) findViewById(R.id.password_et);
		validCodeImage = (ImageView) findViewById(R.id.ivLoginValidCode);
		validCodeImage.setOnClickListener(this);
		validCodeInput = (EditText) findViewById(R.id.validCode_et);

		// 取用户名
		String name = AppPreferences.getInstance().getLoginName();
		// Prefills the account name that handleLoginResult saved after the last successful login.
		if (!name.equals("")) {
			userNameView.setText(name);
		}

		qqLoginBtn = (ImageButton) findViewById(R.id.qq_login_btn);
		weiboLoginBtn = (ImageButton) findViewById(R.id.weibo_login_btn);
		wechatLoginBtn = (ImageButton) findViewById(R.id.wechat_login_btn);
		qqLoginBtn.setOnClickListener(this);
		weiboLoginBtn.setOnClickListener(this);
		wechatLoginBtn.setOnClickListener(this);
	}

	@Override
	public void loadComplete(Result result) {
		// A null result means the request produced no reply, so only the network error toast is
		// shown.
		if (result == null) {
			ToastUtils.showNetworkError(mActivity);
		} else {
			switch (result.getRequestCode()) {
			case 8:
			case 9:
				handleLoginResponse(result);
				break;
			case 16:
				// Only Qzone results check the code here: 0 continues to the server login, and
				// anything else shows the code and message.
				if (result.getCode() == 0) {
					handleThirdPartyLogin(result, "qzone");
				} else {
					ToastUtils.showToast(mActivity, result.getCode() + ":"
							+ result.getMsg());
				}
				break;
			case 17:
				handleThirdPartyLogin(result, "sina");
				break;
			case 20:
				updateValidCodeVisibility(result);
				break;
			case 21:
				handleLoginResult(result);
				break;
			case 2000:
				handleThirdPartyLogin(result, "qq");
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.register_btn:
			startActivityForResult(
					new Intent(LoginActivity.this, RegisterActivity.class),
					2);
			return;
		case R.id.login_btn:
			String userName = userNameView.getText().toString().trim();
			String password = passwordView.getText().toString().trim();

			if (!isAvailableNet()) {
				ToastUtils.showNetworkError(mActivity);
				return;
			}
			if (userName.equals("")) {
				ToastUtils.showToast(this, "账号不能为空");
				return;
			}
			if (password.equals("")) {
				ToastUtils.showToast(this, "密码不能为空");
				return;
			}
			// For example, with the captcha row hidden, a typed code of 1234 is replaced by an
			// empty string before login.
			String validCode = validCodeInput.getText().toString().trim();
			if (validCodeRequired) {
				if (validCode.equals("")) {
					ToastUtils.showToast(this, "验证码不能为空");
					return;
				}
			} else {
				validCode = "";
			}
			DialogUtil.showProgress(mActivity, "登录中...", true);
			// Request 9; the progress dialog shown above stays up until handleLoginResponse or
			// handleLoginResult dismisses it.
			ShowApi.login(netService, 9, httpClient, userName, password,
					validCode, this);
			return;
		case R.id.forget_passwd: {
			Intent myIntent = new Intent(LoginActivity.this,
					FindPasswdByNameActivity.class);
			startActivity(myIntent);
			return;
		}
		case R.id.qq_login_btn: {
			DialogUtil.showProgress(this, "请稍候", true);
			this.qqLogin.loginQq();
			return;
		}
		case R.id.weibo_login_btn: {
			this.qqLogin.loginWeibo();
			return;
		}
		case R.id.ivLoginValidCode: {
			refreshValidCode();
			return;
		}
		case R.id.wechat_login_btn: {
			WxLoginHelper.tryLoginWithToken(this, this.wechatListener);
			return;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netService = new AQuery(this);
		application = (WoleApplication) getApplication();
		initHttpClient();
		initData();
		qqLogin = new SocialManager(this, this);
		// Listens for the WeChat-finished broadcast for the whole life of the activity; onDestroy
		// removes this registration.
		registerReceiver(this.wxReceiver, new IntentFilter(
				"solnotor.wechat.finished"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.wxReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes without setting a result here, so a caller waiting on this screen
		// sees RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
