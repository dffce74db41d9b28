/*
 * Base activity that swaps fragments in one main container and keeps a serializable UIData that
 * its fragments share and that survives state saves. Forward navigation adds back-stack entries
 * named by fragment class name, and isCurrentFragment and backToFragment(Class) match against
 * those names. It also manages one reusable loading dialog that only appears when the network
 * check passes, a mask-covered dialog container, and a two-half flip transition whose midpoint
 * swap is done by RotateRunnable.
 */
package com.talrinor.wepay.a.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.talrinor.common.UIData;
import com.talrinor.support.CancelCallback;
import com.talrinor.wepay.R;
import com.talrinor.wepay.analytics.WePayAnalytics;
import com.talrinor.wepay.widget.MessageToast;
import com.talrinor.wepay.widget.anim.FlipAnimation;
import com.talrinor.wepay.widget.dialog.LoadingDialog;

import java.util.List;

public abstract class BaseActivity2 extends FragmentActivity {
	public static final String UIDATA = "uidata";
	/**
	 * Shared with fragments: BaseFragment reads this reference in its onCreate, so it must be set
	 * before super.onCreate runs.
	 */
	public UIData mUIData = null;
	/**
	 * Created on the first showProgress and then reused; each show resets its cancel rule, cancel
	 * listener and message.
	 */
	private LoadingDialog progressDialog = null;
	public static final int FRAGMENT_LAYOUT = R.layout.wepay_activity_wepay;
	public static final int RESULT_SUCCESS = 1024;
	public static final int RESULT_FAIL = 1023;

	/**
	 * 初始化UIData
	 */
	protected abstract UIData createUIData();

	/**
	 * True only when the top back-stack entry's name equals fragmentName, and those names are the
	 * class names passed to addToBackStack. With an empty stack the empty-name test has already
	 * ruled out a match, so the result is false.
	 */
	protected final boolean isCurrentFragment(String fragmentName) {
		boolean rs = false;
		if (TextUtils.isEmpty(fragmentName))
			rs = false;
		else {
			int count = getSupportFragmentManager().getBackStackEntryCount();
			if (count == 0) {
				rs = ("").equals(fragmentName);
			} else {
				rs = getSupportFragmentManager().getBackStackEntryAt(count - 1).getName().equals(fragmentName);
			}
		}
		return rs;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Plays the outgoing flip in the non-reverse direction and pops the back stack at its midpoint
	 * instead of adding a fragment.
	 */
	public void backRotateFragment(boolean reverse) {
		startRotateRunnable(false, false, null);
	}

	public void backToFragment() {
		getSupportFragmentManager().popBackStack();
	}

	/**
	 * Returns to the entry named after cls if one is on the back stack. Otherwise it clears the
	 * whole stack and shows an instance of cls in the main container as a root that is not itself
	 * on the stack.
	 */
	public void backToFragment(Class<? extends Fragment> cls) {

		String clsName = cls.getName();
		FragmentManager fm = getSupportFragmentManager();

		boolean inBackStack = false;
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			if (clsName.equals(fm.getBackStackEntryAt(i).getName())) {
				inBackStack = true;
				break;
			}
		}
		if (inBackStack) {
			// Flag 0 pops everything above the matching entry and leaves that entry on top.
			fm.popBackStack(clsName, 0);
			return;
		}

		try {
			// 清空回退栈
			while (fm.popBackStackImmediate()) {

			}

			// Reuses a fragment of exactly this class that the manager still holds; compareTo
			// returning zero is an exact name match, so subclasses are not picked.
			List<Fragment> fragments = fm.getFragments();
			Fragment isFrameClsAlive = null;
			if (fragments != null && fragments.size() > 0) {
				for (Fragment f : fragments) {
					if (f != null && f.getClass().getName().compareTo(clsName) == 0) {
						isFrameClsAlive = f;
						break;
					}
				}
			}

			// newInstance needs an accessible no-argument constructor; if it or any step here
			// throws, the catch ends the method after whatever pops already happened.
			Fragment toFrg = isFrameClsAlive != null ? isFrameClsAlive : cls.newInstance();

			FragmentTransaction trans = fm.beginTransaction();
			trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			trans.replace(R.id.fragment_container, toFrg);
			trans.commit();

		} catch (Exception e) {

		}
	}

	public void backToFragmentImmediate() {
		getSupportFragmentManager().popBackStackImmediate();
	}

	/**
	 * Shows the no-network toast when the check fails and returns the check's result either way.
	 */
	public boolean checkNetWork() {
		boolean rs = WePayAnalytics.checkNetWork();
		if (!rs) {
			MessageToast.makeText(getString(R.string.wepay_error_net_unconnect)).show();
		}
		return rs;
	}

	/**
	 * Undoes startDialogFragment by popping its back-stack entry and hiding the mask.
	 */
	public void closeDialogFirstFragment() {
		backToFragment();
		this.findViewById(R.id.layout_dialog_mask).setVisibility(View.GONE);
	}

	public void dismissProgress() {
		// Skips the dismiss while the activity is finishing, or when the dialog was never created
		// or is already hidden.
		if (!isFinishing() && (progressDialog != null && progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		// Called before super.finish so that isFinishing is still false and the dialog is actually
		// dismissed.
		dismissProgress();
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// A fresh start builds UIData and a recreation takes the saved copy. Both happen before
		// super.onCreate, which recreates saved fragments whose onCreate reads mUIData.
		if (savedInstanceState == null) {
			mUIData = createUIData();
		} else {
			mUIData = (UIData) savedInstanceState.getSerializable(UIDATA);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the same key again, giving the value onCreate already restored.
		mUIData = (UIData) savedInstanceState.getSerializable(UIDATA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under UIDATA so that onCreate and onRestoreInstanceState can read it back after
		// recreation.
		outState.putSerializable(UIDATA, mUIData);
	}

	/**
	 * Like the message-only form, but also hands the container to the dialog; the success result
	 * is dropped.
	 */
	public void showNetProgress(String message, View container) {
		showProgress(message, null, 0, container);
	}

	/**
	 * The message-only form passes no callback and flag 0, so the dialog cannot be cancelled; the
	 * callback form below passes flag 1.
	 */
	public boolean showNetProgress(String message) {
		return showProgress(message, null, 0);
	}

	public boolean showNetProgress(String message, CancelCallback callback) {
		return showProgress(message, callback, 1);
	}

	public boolean showNetProgress(String message, CancelCallback callback, int flag) {
		return showProgress(message, callback, flag);
	}

	private boolean showProgress(String message, CancelCallback callback, int flag) {
		return showProgress(message, callback, flag, null);
	}

	/**
	 * Returns false without showing anything when offline, after the same toast as checkNetWork.
	 * Otherwise the dialog is cancelable when a callback is given or flag is nonzero: ("x", null,
	 * 0) is not cancelable, ("x", cb, 1) is. A null or empty message falls back to the common
	 * loading string.
	 */
	private boolean showProgress(String message, CancelCallback callback, int flag, View flipContainer) {
		boolean rs = WePayAnalytics.checkNetWork();
		if (!rs) {
			MessageToast.makeText(getString(R.string.wepay_error_net_unconnect)).show();
			return rs;
		}

		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (flipContainer != null) {
			progressDialog.setFlipContainer(flipContainer);
		}
		progressDialog.setCancelable(callback != null || flag != 0);
		// A new listener is set on each call, so it carries the current callback and flag.
		progressDialog.setOnCancelListener(new CancelListener(this, callback, flag));
		progressDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.wepay_common_loading) : message);
		progressDialog.show();
		return true;
	}

	/**
	 * 进入dialogfragment页面
	 * 
	 * @param toFrg
	 */
	public void startDialogFragment(Fragment toFrg) {

		// about mask layer
		this.findViewById(R.id.layout_dialog_mask).setVisibility(View.VISIBLE);
		this.findViewById(R.id.layout_dialog_mask).setOnTouchListener(new MaskTouchListener(this));

		this.findViewById(R.id.fragment_dialog_container).setVisibility(View.VISIBLE);

		// start fragment
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Named by class name, so closeDialogFirstFragment's pop, isCurrentFragment and
		// backToFragment(Class) all find this entry.
		trans.addToBackStack(toFrg.getClass().getName());
		trans.replace(R.id.fragment_dialog_container, toFrg);
		trans.commit();
	}

	/**
	 * 渐变移入渐变移除
	 * 
	 * @param toFrg
	 */
	public void startFadeInOutFragment(Fragment toFrg) {

		// Hides the focused view's soft keyboard before a fade replace that goes onto the back
		// stack under the class name.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// close softinput
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.replace(R.id.fragment_container, toFrg);
		trans.addToBackStack(toFrg.getClass().getName());
		trans.commit();
	}

	/**
	 * Replaces the main container without a back-stack entry, so back does not return to what was
	 * shown before.
	 */
	public void startFirstFragment(Fragment toFrg) {
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.replace(R.id.fragment_container, toFrg);
		trans.commit();
	}

	/**
	 * @param toFrg
	 */
	public void startFragment(Fragment toFrg) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// close softinput
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		// Four animations: enter and exit for this push, then the pair played when the entry is
		// popped.
		trans.setCustomAnimations(R.anim.wepay_push_right_in, R.anim.wepay_push_left_out, R.anim.wepay_push_left_in,
				R.anim.wepay_push_right_out);
		trans.replace(R.id.fragment_container, toFrg);
		trans.addToBackStack(toFrg.getClass().getName());
		trans.commit();
	}

	public void startRotateFragment(boolean reverse, Fragment fragment) {
		// A null fragment does nothing, since the midpoint swap needs a fragment to add.
		if (fragment != null) {
			startRotateRunnable(reverse, true, fragment);
		}
	}

	/**
	 * 翻转页面
	 * 
	 * @param reverse
	 *            翻转方向
	 * @param isForward
	 *            true：进入fragment false：后退
	 * @param fragment
	 *            需要翻转进入的界面
	 */
	public void startRotateRunnable(boolean reverse, boolean isForward, Fragment fragment) {

		// Flips the whole fragment_parent group; the listener gets the same values RotateRunnable
		// takes to swap fragments and play the closing half.
		final ViewGroup fragmentGroup = (ViewGroup) findViewById(R.id.fragment_parent);
		// The pivot is the group's center, so a 1080 by 1920 group turns about (540, 960); before
		// layout both sizes are 0 and it turns about the corner.
		final float centerX = fragmentGroup.getWidth() / 2.0f;
		final float centerY = fragmentGroup.getHeight() / 2.0f;

		FlipAnimation rotation = createRotateAnimation(true, reverse, centerX, centerY);
		rotation.setInterpolator(new AccelerateDecelerateInterpolator());
		rotation.setAnimationListener(new RotateAnimationListener(this, fragmentGroup, isForward, fragment, reverse,
				centerX, centerY));
		fragmentGroup.startAnimation(rotation);
	}

	/**
	 * 创建翻转动画，isHalfPart为true时转出，否则转入
	 */
	static FlipAnimation createRotateAnimation(boolean isHalfPart, boolean reverse, float centerX, float centerY) {
		final FlipAnimation rotate;
		// The outgoing half turns from 0 to plus or minus 90 degrees, and the incoming half
		// returns to 0 from the opposite sign: non-reverse goes 0 to -90, then 90 to 0; reverse
		// goes 0 to 90, then -90 to 0.
		if (isHalfPart) {
			if (reverse) {
				rotate = new FlipAnimation(0, 90, centerX, centerY, true);
			} else {
				rotate = new FlipAnimation(0, -90, centerX, centerY, true);
			}
		} else {
			if (reverse) {
				rotate = new FlipAnimation(-90, 0, centerX, centerY, false);
			} else {
				rotate = new FlipAnimation(90, 0, centerX, centerY, false);
			}
		}
		// Each half lasts 150 ms, 300 ms for a full flip; fill-after holds the end angle until the
		// next half starts.
		rotate.setDuration(150L);
		rotate.setFillAfter(true);
		return rotate;
	}

}
