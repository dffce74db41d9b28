/*
 * Shows a MoodListFragment in one of two list modes, chosen by the "index" intent extra, and
 * offers helpers to show or close a login-guide dialog and an exit confirmation.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.sylera.ishow.R;
import com.sylera.ishow.ui.fragment.MoodListFragment;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.view.GuideLoginDialog;

/**
 * 
 * 
 * @className PrivatePhotoActivity
 * @description 对私心情列表
 */
public class PrivatePhotoActivity extends BaseFragmentActivity {

	GuideLoginDialog loginDialog;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_private_photo);
	}

	final void onSendFinished() {
		// loginDialog is never assigned here, so this only closes a dialog that is both present
		// and currently showing.
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	public void showMessage(boolean canceledOnTouchOutside, String msg) {
		// The Handler binds to the calling thread's looper, so the caller needs a looper, and the
		// guide appears on a later pass of that loop.
		Handler handler = new Handler();
		handler.post(new LoginGuideRunnable(this, msg, canceledOnTouchOutside));
	}

	@Override
	public void initFragments() {
		int flag = getIntent().getIntExtra("index", 0);
		MoodListFragment fragment = null;
		// A missing extra defaults to 0. 0 selects mode 0, and every other value, for example 2,
		// selects mode 1.
		if (flag == 0) {
			fragment = new MoodListFragment(0);
		} else {
			fragment = new MoodListFragment(1);
		}
		addFragment(R.id.private_photo_contain, fragment);
	}

	final void registerNetReceiver() {
		DialogUtil.showConfirmDialog(this, "确定要退出？", "退出", "取消", new LogoutConfirmListener(this),
				new PhotoDismissListener(this));
	}

	@Override
	public void giftPlayEnded() {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A successful return from request code 1 closes any open login dialog before super
			// handles the result.
			if (resultCode == RESULT_OK) {
				onSendFinished();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backPressed = false;
		// Back always finishes and reports the key as handled; other keys fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
			finish();
		} else {
			backPressed = super.onKeyDown(keyCode, event);
		}
		return backPressed;
	}
}
