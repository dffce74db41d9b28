/*
 * Second step of password recovery by phone: start() opens it with the phone text and user id, and
 * the page shows the phone and requests a verification code for that id. The submit, send-code and
 * close taps each go to their own listener class. As in the name step, a receiver for
 * changePasswordAction lives from onCreate to onDestroy. A countdown timer of 60 s with 1 s ticks
 * is built in onCreate but not started here.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.request.UserRequest;

/**
 * 通过手机找回密码的页面
 */
public class FindPasswdByPhoneActivity extends BaseActivity {
    private TextView phoneText;

    private Button checkUserBtn;// 验证用户名
    TextView sendCodeButton;
    ImageView loadingView;
    String userId;

    EditText checkCodeText;// 验证码
    AnimationDrawable loadingAnimation;
    CountDownTimer countDownTimer;
    UserRequest userModel;

    private BroadcastReceiver resetReceiver;

    /**
     * Runs after super.onCreate and relies on phoneText already being bound by initViews. A
     * missing "userId" extra leaves userId null.
     */
    private void loadIntentData() {
        String phoneStr = getIntent().getStringExtra("phoneStr");
        phoneText.setText(phoneStr);
        userId = getIntent().getStringExtra("userId");
    }


    // 发送验证码
    final void sendCheckCode() {
        // The UserRequest is created on first use. The code request is sent with request code 0
        // for the userId from the Intent.
        if (userModel == null) {
            userModel = new UserRequest();
        }
        userModel.requestVcode(0, userId,
                new FindPasswdByPhoneEmptyCallback(this));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_find_passwd_phone);
        ((TextView)findViewById(R.id.title_tv)).setText("找回密码");
        sendCodeButton = (TextView) findViewById(R.id.count_down);
        phoneText = (TextView) findViewById(R.id.phone_text);
        checkUserBtn = (Button) findViewById(R.id.check_user_btn);
        checkCodeText = (EditText) findViewById(R.id.check_code_text);
        loadingView = (ImageView) findViewById(R.id.item_loading);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        checkUserBtn.setOnClickListener(new FindPasswdByPhoneSubmitListener(this));
        sendCodeButton.setOnClickListener(new FindPasswdByPhoneSendCodeListener(this));
        findViewById(R.id.left).setOnClickListener(new FindPasswdByPhoneCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        resetReceiver = new FindPasswdByPhoneFinishReceiver(this);
        IntentFilter resetFilter = new IntentFilter(ChangePasswdActivity.changePasswordAction);
        registerReceiver(resetReceiver, resetFilter);
        // 60 * 1000 = 60000 ms in total with a 1000 ms interval, which gives about 60 ticks.
        countDownTimer = new FindPasswdByPhoneCountdownTimer(this, 60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(resetReceiver);
        super.onDestroy();
    }

    /**
     * The extra keys match those read in loadIntentData. context must be an Activity, because it
     * is cast below for the slide transition.
     */
    public static void start(String phoneStr, String userId, Context context) {
        Intent intent = new Intent(context, FindPasswdByPhoneActivity.class);
        intent.putExtra("phoneStr", phoneStr);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }
}
