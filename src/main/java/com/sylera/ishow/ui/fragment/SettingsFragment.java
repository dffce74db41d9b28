/*
 * Settings screen with gift and notification switches, a cache size display and cache clearing, an
 * update check, about and feedback entries, and a title-bar icon. It shares package-private state
 * with helper classes. The switches use GiftCheckListener and NoticeCheckListener, and
 * notification changes are debounced through syncThread, noticeState and noticeEnabled before
 * reaching noticeHandler. Cache clearing runs CacheClearRunnable on a new thread and reports
 * through cacheHandler. The update reply reaches UpdateCheckCallback through updateListener.
 * initData must create both handlers before the switches or the clear button are used.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Version;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.UpdateRequest;
import com.sylera.ishow.ui.AboutActivity;
import com.sylera.ishow.ui.FeedbackActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.FileSizeUtil;
import com.sylera.ishow.util.ScreenUtils;

import java.io.File;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout updateLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout deleteLayout;
	private TextView cacheSizeView;
	private RelativeLayout animaLayout;
	private View leftIcon;
	/**
	 * Read again from AQUtility.getTempDir() in onActivityCreated and in each refreshCacheSize,
	 * and read by CacheClearRunnable on its worker thread.
	 */
	File cacheDir;
	private TextView titleView;
	Handler noticeHandler;
	/**
	 * Non-null while a NoticeSyncRunnable is running; NoticeCheckListener starts a new one only
	 * when this is null.
	 */
	protected Thread syncThread;
	/**
	 * noticeEnabled holds the latest switch value. noticeState is 1 or 2 right after a toggle and
	 * 0 once NoticeSyncRunnable has seen it, which is how the loop tells a fresh toggle from a
	 * settled one.
	 */
	protected boolean noticeEnabled;
	protected int noticeState;
	Handler cacheHandler;
	/**
	 * Kept in a field because UpdateCheckCallback parses the reply through it. Each update click
	 * replaces it.
	 */
	UpdateRequest updateRequest;

	private RequestCallback updateListener = new UpdateCheckCallback(this);

	/**
	 * Parses the remote versionCode as an int, so a non-numeric value throws
	 * NumberFormatException. A local code of 12 against a remote 13 gives -1 and true; equal codes
	 * give false.
	 */
	boolean isNewVersion(Version version) {
		int remoteVersion = Integer.parseInt(version.getVersionCode());
		int localVersion = ClientInfoUtil.getVersionCode(activity);
		return localVersion - remoteVersion < 0 ? true : false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_setting, null);
		return rootView;
	}

	@Override
	public void initViews() {
		updateLayout = (RelativeLayout) rootView.findViewById(R.id.update_rl);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.about_rl);
		feedbackLayout = (RelativeLayout) rootView
				.findViewById(R.id.feedback_rl);
		deleteLayout = (RelativeLayout) rootView.findViewById(R.id.delete_rl);
		cacheSizeView = (TextView) rootView.findViewById(R.id.cache_size_tv);
		animaLayout = (RelativeLayout) rootView.findViewById(R.id.anima_rl);
		// app is reassigned from the activity's Application before the switches read their saved
		// values.
		app = (WoleApplication) activity.getApplication();
		CheckBox giftCheckBox = (CheckBox) rootView
				.findViewById(R.id.settings_cb);
		// Both boxes are set from stored values before their listeners are attached, so this
		// initial state neither fires the listeners nor writes preferences.
		giftCheckBox.setChecked(app.getSelectedIndex() > 0);
		giftCheckBox.setOnCheckedChangeListener(new GiftCheckListener(this));

		CheckBox noticeCheckBox = (CheckBox) rootView
				.findViewById(R.id.settings_notice_cb);
		noticeCheckBox.setChecked(app.getStatus() > 0);
		noticeCheckBox.setOnCheckedChangeListener(new NoticeCheckListener(this));
		deleteLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		leftIcon = rootView.findViewById(R.id.head3_left_icon);
		leftIcon.setOnClickListener(this);
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setText("设置");
	}

	@Override
	public void initData() {
		noticeHandler = new NoticeHandler(this);
		cacheHandler = new CacheClearHandler(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cacheDir = AQUtility.getTempDir();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputed on each resume, so the shown size reflects changes made while the screen was
		// away.
		refreshCacheSize();
	}

	final void refreshCacheSize() {
		cacheDir = AQUtility.getTempDir();
		if (cacheDir != null) {
			// Example: 3.456 MB is shown as "3.46MB". Nothing is written when cacheDir is null.
			double fs = FileSizeUtil.getSizeInMB(cacheDir);
			cacheSizeView.setText((new StringBuilder(String.valueOf(String
					.format("%.2f", Double.valueOf(fs))))).append("MB")
					.toString());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete_rl:
			// The progress dialog stays open until CacheClearHandler dismisses it, after the
			// worker posts its message.
			DialogUtil.showProgress(activity, "请稍候", true);
			(new Thread(new CacheClearRunnable(this))).start();
			break;

		case R.id.about_rl:
			ScreenUtils.trackEvent(activity, ClickEvent.设置关于);
			Intent about = new Intent(activity, AboutActivity.class);
			startActivity(about);
			break;

		case R.id.update_rl:
			ScreenUtils.trackEvent(activity, ClickEvent.设置更新);
			updateRequest = new UpdateRequest();
			// UpdateCheckCallback switches on request code 223. The activated preference defaults
			// to 0 and is sent as a string.
			updateRequest.checkForUpdate(223,
					updateListener, "2", sharedPreferences.getInt("activated", 0)+"");
			break;

		case R.id.feedback_rl:
			ScreenUtils.trackEvent(activity, ClickEvent.设置反馈);
			Intent feedback = new Intent(activity, FeedbackActivity.class);
			startActivity(feedback);
			break;

		case R.id.head3_left_icon:
			((MainActivity) activity).getSlidingMenu().b();
			break;

		default:
			break;

		}
	}
}
