/*
 * Final step of password recovery. start opens the screen with a user id and code as extras, and
 * onCreate reads them back. submitPasswordChange hides the keyboard and sends the id, the code and
 * both typed passwords through UserRequest.updatePassword with request code 0; the reply goes to a
 * CoopLoginCallback built on this activity. Clicks on the back and change buttons are handed to
 * helper objects created in initViews.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.request.UserRequest;

public class ChangePasswdActivity extends BaseActivity {
	private String userId;
	private String code;
	EditText firstPassword;
	EditText secondPassword;
	private Button changeButton;
	ImageView loadingView;
	AnimationDrawable loadingAnimation;

	public static String changePasswordAction = "CHANGE_PASSWORD";

	private void readIntentExtras() {
		// These keys must match the extras written by start.
		userId = getIntent().getStringExtra("userid");
		code = getIntent().getStringExtra("code");
	}

	private UserRequest passwordService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
	}

	/**
	 * c must be an Activity, because it is cast to one for the slide transition after the activity
	 * has been started.
	 */
	public static void start(String userId, String code, Context c) {
		Intent intent = new Intent(c, ChangePasswdActivity.class);
		intent.putExtra("userid", userId);
		intent.putExtra("code", code);
		c.startActivity(intent);
		((Activity) c).overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	final void submitPasswordChange() {
		hidenSoftKeyBoard();
		// The request object is created on the first submit and reused after that.
		if (passwordService == null) {
			passwordService = new UserRequest();
		}
		passwordService.updatePassword(0, userId, code, firstPassword.getText()
				.toString(), secondPassword.getText().toString(),
				new CoopLoginCallback(this));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_change_passwd);
		((TextView) findViewById(R.id.title_tv)).setText("找回密码");
		findViewById(R.id.left).setOnClickListener(new LoginTask(this));
		loadingView = (ImageView) findViewById(R.id.item_loading);
		// The layout must give item_loading an AnimationDrawable background, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		firstPassword = (EditText) findViewById(R.id.passwd_one);
		firstPassword.postDelayed(new RegisterTask(this), 100);

		secondPassword = (EditText) findViewById(R.id.passwd_second);
		changeButton = (Button) findViewById(R.id.change_passwd);
		changeButton.setOnClickListener(new WeiboLoginCallback(this));
	}
}
