/*
 * First step of password recovery: the user enters an account name, and a tap verifies it through
 * UserRequest.requestVerifyAccount. The name is also handed to FindPasswdByNameRequestCallback
 * with the reply. A receiver for ChangePasswdActivity.changePasswordAction is registered in
 * onCreate and unregistered in onDestroy, so this page can react when the password change is
 * broadcast.
 */
package com.sylera.ishow.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.request.UserRequest;
import com.sylera.ishow.util.ToastUtils;

/**
 *
 * 通过用户名找回密码的页面
 */

public class FindPasswdByNameActivity extends BaseActivity {

    EditText userNameEt;// 用户名
    Button nextButton;// 验证用户名
    ImageView loadingView;
    AnimationDrawable loadingAnimation;
    private UserRequest userModel;
    private BroadcastReceiver resetReceiver;

    final void checkUser() {
        String userName = userNameEt.getText().toString();
        // The name is not trimmed, so a name of spaces passes this check.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, "用户账号不能为空");
        } else {
            // The keyboard is hidden before the request goes out. The UserRequest is created once
            // and reused.
            hidenSoftKeyBoard();
            if (userModel == null) {
                userModel = new UserRequest();
            }
            userModel.requestVerifyAccount(
                    0, userName,
                    new FindPasswdByNameRequestCallback(this, userName));
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_find_passwd_name);
        ((TextView) findViewById(R.id.title_tv)).setText("找回密码");
        userNameEt = (EditText) findViewById(R.id.userName_et);
        loadingView = (ImageView) findViewById(R.id.item_loading);
        findViewById(R.id.left).setOnClickListener(new FindPasswdFinishListener(this));
        // The loading view's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        // The keyboard task runs 200 ms after layout rather than at once.
        userNameEt.postDelayed(new FindPasswdByNameKeyboardTask(this),
                200);
        nextButton = (Button) findViewById(R.id.check_user_btn);
        nextButton.setOnClickListener(new FindPasswdByNameClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetReceiver = new FindPasswdFinishReceiver(this);
        IntentFilter resetFilter = new IntentFilter(ChangePasswdActivity.changePasswordAction);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(resetReceiver, resetFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(resetReceiver);
        super.onDestroy();
    }
}
