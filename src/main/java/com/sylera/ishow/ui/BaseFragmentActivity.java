/*
 * Abstract base for fragment-hosting screens built on Cocos2dxActivity, with helpers to add, show,
 * hide and remove fragments, back-stack handling, network and login checks, and slide transitions.
 * onCreate sets the shared fields and the FragmentManager, then calls initContentView and
 * initFragments in that order, so subclasses can use query, activity and the fragment helpers from
 * both. It registers a connectivity receiver that takes this activity as its ItemSelectListener
 * and a receiver for the finish action, and unregisters both in onDestroy. Fragments added through
 * addFragment go on the back stack, which handleBackPress pops before falling back to the default
 * back behaviour.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.listener.ItemSelectListener;
import com.sylera.ishow.receiver.ConnChangeReceiver;
import com.sylera.ishow.ui.fragment.LiveRoomOverlayFragment;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ScreenUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * FragmentActivity基类
 * 
 */
public abstract class BaseFragmentActivity extends Cocos2dxActivity implements
		ItemSelectListener {

	/** FragmentManager 管理Fragment */
	private FragmentManager fragmentManager;
	/**
	 * Set to this in onCreate; setLiveRoomChatShown checks its concrete type.
	 */
	protected Activity activity;
	protected AQuery query;
	protected WoleApplication app;
	/** 自定义配置 */
	protected AppPreferences solnotorSetting;
	protected SharedPreferences sharedPreferences;
	private ConnChangeReceiver connReceiver;

	public abstract void initContentView();

	public abstract void initFragments();

	/**
	 * 注册网络变化的广播
	 */
	private void registerNetReceiver() {
		connReceiver = new ConnChangeReceiver();
		// This activity is the receiver's listener; onItemSelected below is that callback and does
		// nothing unless a subclass overrides it.
		connReceiver.setListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connReceiver, filter);
	}
	
	/**
	 * Created at construction and registered in onCreate for the finish action.
	 */
	private BroadcastReceiver finishReceiver = new FragmentActivityFinishReceiver(this);
	
	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(finishReceiver, filter);
	}
	
	@Override
	public void onItemSelected(NetworkState networkState) {

	}

	/**
	 * 启动Activity
	 */
	protected void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * 启动Activity，可附带参数
	 */
	protected void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle starts the activity with no extras; the startActivity override also
		// applies the slide transition.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	private void noop() {
		
	}

	/**
	 * add Fragment
	 */
	protected void addFragment(int layoutId, Fragment fragment) {
		addFragment(layoutId, fragment, null);
	}

	protected void addFragment(int layoutId, Fragment fragment, int enter,
			int exit) {
		addFragment(layoutId, fragment, null, enter, exit);
	}

	/**
	 * add Fragment
	 */
	protected void addFragment(int layoutId, Fragment fragment, String tag) {
		// A value of -1 for either animation means no animation is set.
		addFragment(layoutId, fragment, tag, -1, -1);
	}

	/**
	 * add Fragment
	 */
	protected void addFragment(int layoutId, Fragment fragment, String tag,
			int enter, int exit) {

		if (fragment != null) {
			// Adding any fragment other than the live-room overlay calls
			// setLiveRoomChatShown(false), which only has an effect inside LiveRoomActivity.
			if (!(fragment instanceof LiveRoomOverlayFragment)) {
				setLiveRoomChatShown(false);
			}
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Animations apply only when both are given: enter plays when the fragment comes in
			// and exit when it leaves on a back-stack pop, and the other two slots are 0. For
			// example, enter set to R.anim.slide_right_in with exit -1 adds the fragment with no
			// animation.
			if (enter != -1 && exit != -1) {
				transaction.setCustomAnimations(enter, 0, 0, exit);
			}
			transaction.add(layoutId, fragment, tag);
			// Each added fragment becomes one back-stack entry, so handleBackPress can take it off
			// again.
			transaction.addToBackStack(null);
			transaction.commit();
		}

	}

	protected void removeFragment(Fragment fragment) {
		// Fragments that are not currently added are ignored, and the removal is not put on the
		// back stack.
		if (fragment != null && fragment.isAdded()) {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();

			transaction.remove(fragment);
			transaction.commit();
		}
	}

	/**
	 * show Fragment
	 * 
	 */
	protected void showFragment(Fragment fragment, int enter, int exit) {
		// Only a hidden fragment is shown, so a repeat call while it is showing does nothing.
		if (fragment != null && fragment.isHidden()) {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			if (enter != -1 && exit != -1) {
				transaction.setCustomAnimations(enter, 0, 0, exit);
			}
			transaction.show(fragment);
			transaction.commit();
		}
	}

	/**
	 * show Fragment
	 * 
	 */
	protected void showFragment(Fragment fragment) {
		showFragment(fragment, -1, -1);
	}

	/**
	 * hiden the Fragment
	 * 
	 */
	protected void hideFragment(Fragment fragment, int enter, int exit) {
		// Only a visible fragment is hidden, and enter and exit go to setCustomAnimations in the
		// reverse order from showFragment.
		if (fragment != null && fragment.isVisible()) {
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			if (enter != -1 && exit != -1) {
				transaction.setCustomAnimations(exit, 0, 0, enter);
			}
			transaction.hide(fragment);
			transaction.commit();
		}

	}

	/**
	 * hiden the Fragment
	 * 
	 */
	protected void hideFragment(Fragment fragment) {
		hideFragment(fragment, -1, -1);
	}
	
	protected boolean isLoggedIn() {
		// Logged in means the application holds a user bean.
		return WoleApplication.getInstance().getUserBean() != null;
	}

	protected boolean isNetworkAvailable() {
		return (ClientInfoUtil
				.getNetworkState(this)) != NetworkState.NONE ? true
				: false;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// 进场动画
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// 进场动画
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void finish() {
		super.finish();
		// 退场动画
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	protected void hideSoftKeyboard() {
		View v = getCurrentFocus();
		if (v != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
	}

	public void handleBackPress() {
		// When the back stack has entries, back pops the most recent one; when it is empty, the
		// default back handling runs.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count != 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	public void setLiveRoomChatShown(boolean flag) {
		// activity is this object, so setVideoVisible is called only when the concrete class is
		// LiveRoomActivity.
		if (activity instanceof LiveRoomActivity) {
			((LiveRoomActivity) activity).setVideoVisible(flag);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (WoleApplication) getApplication();
		solnotorSetting = AppPreferences.getInstance();
		AQUtility.setDebug(false);
		activity = BaseFragmentActivity.this;
		query = new AQuery(this);

		sharedPreferences = getSharedPreferences("ishow",
				Context.MODE_APPEND);

		// Set before the subclass hooks so the fragment helpers they call already have a manager.
		fragmentManager = getSupportFragmentManager();

		initContentView();
		initFragments();
		// 注册网络变化的广播
		registerNetReceiver();

		noop();
		com.g.a.liveroom.UserCache.restoreUser(app);
		
		// 注册finish广播
		registerFinishReceiver();
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are unregistered here, with only the connectivity
		// receiver's existence checked.
		if (connReceiver != null) {
			unregisterReceiver(finishReceiver);
			unregisterReceiver(connReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScreenUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ScreenUtils.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}
}
