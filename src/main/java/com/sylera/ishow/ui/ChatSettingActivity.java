/*
 * Chat notification settings screen. Saved notification, sound and vibration flags are read from
 * HXPreferenceUtils, pushed into the chat options and shown on three toggle buttons; only then are
 * listeners attached to the toggles. Row clicks open the harassment settings or the blacklist
 * screen.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.sylera.ishow.R;
import com.zcw.togglebutton.ToggleButton;

public class ChatSettingActivity extends BaseActivity {

	private ImageButton backButton;
	private RelativeLayout harassLayout;
	private RelativeLayout blacklistLayout;
	RelativeLayout voiceLayout;
	RelativeLayout shakeLayout;
	private ToggleButton newMsgToggle;
	private ToggleButton voiceToggle;
	private ToggleButton shakeToggle;

	/**
	 * Both are fetched from their singletons when the activity object is constructed, before
	 * initViews runs.
	 */
	EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
	HXPreferenceUtils preferenceUtils = HXPreferenceUtils.getInstance();

	private void applySettings() {
		// With no chat options nothing is applied, and the toggles keep their layout state.
		if (chatOptions != null) {
			boolean isNotify = preferenceUtils.getSettingMsgNotification();
			boolean isSound = preferenceUtils.getSettingMsgSound();
			boolean isVibrate = preferenceUtils.getSettingMsgVibrate();
			chatOptions.setNotificationEnable(isNotify);
			// The notification flag drives both normal and background notification.
			chatOptions.setShowNotificationInBackgroud(isNotify);
			chatOptions.setNoticeBySound(isSound);
			chatOptions.setNoticedByVibrate(isVibrate);
			if (isNotify) {
				newMsgToggle.a();
			} else {
				newMsgToggle.b();
				// With notifications off the voice and vibration rows are hidden; nothing here
				// shows them again.
				voiceLayout.setVisibility(View.GONE);
				shakeLayout.setVisibility(View.GONE);
			}
			if (isSound) {
				voiceToggle.a();
			} else {
				voiceToggle.b();
			}
			if (isVibrate) {
				shakeToggle.a();
			} else {
				shakeToggle.b();
			}
		}
	}

	private void bindToggleListeners() {
		newMsgToggle.setOnToggleChanged(new NotificationToggleListener(this));
		voiceToggle.setOnToggleChanged(new SoundToggleListener(this));
		shakeToggle.setOnToggleChanged(new VibrateToggleListener(this));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_chat_setting);
		backButton = (ImageButton) findViewById(R.id.chat_back_btn);
		harassLayout = (RelativeLayout) findViewById(R.id.layout_harassset);
		blacklistLayout = (RelativeLayout) findViewById(R.id.layout_blacklist);
		voiceLayout = (RelativeLayout) findViewById(R.id.layout_voice_set);
		shakeLayout = (RelativeLayout) findViewById(R.id.layout_shake_set);

		newMsgToggle = (ToggleButton) findViewById(R.id.tb_newmsg);
		voiceToggle = (ToggleButton) findViewById(R.id.tb_voice);
		shakeToggle = (ToggleButton) findViewById(R.id.tb_shake);

		harassLayout.setOnClickListener(this);
		blacklistLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Saved states are applied before bindToggleListeners, so no toggle listener is registered
		// while the initial states are set.
		applySettings();
		bindToggleListeners();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.chat_back_btn:
			finish();
			break;
		case R.id.layout_harassset:
			startActivity(new Intent(this, HarassSetActivity.class));
			break;
		case R.id.layout_blacklist:
			startActivity(new Intent(this, BlackListActivity.class));
			break;
		}
	}
}
