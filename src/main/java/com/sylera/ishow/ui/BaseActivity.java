/*
 * Abstract base for plain activities that shares header handling, loading-state views, a loading
 * popup and common startup. onCreate gathers the application, preferences and AQuery, drops the
 * title bar, calls the subclass's initViews and binds the header from mBaseView. It then registers
 * a network-change receiver and a receiver for the finish action, both released in onDestroy.
 * Subclasses either set mBaseView inside initViews or call setmBaseView later, which also binds
 * the loading, retry and no-data views. The show methods first reset those views through
 * hidenLoadView, and every start and finish plays a slide transition.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.receiver.ConnChangeReceiver;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ScreenUtils;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/** Id为left的更早布局，返回上一页 */
	private View mHeadBackIb;
	/** Id为title_tv的标题文本 */
	protected TextView mTitleTv;
	/** 加载中布局 */
	private LinearLayout mLoadingView;
	protected Activity mActivity;
	protected AQuery aQuery;
	private LinearLayout mLoadll;
	/** 进度条动画布局 */
	private ImageView mLoadingAnim;
	/** 网络错误布局 */
	protected FrameLayout mRetryView;
	/** 暂无数据布局 */
	private LinearLayout mNodataView;
	/** 暂无数据文本 */
	protected TextView mNodataTv;
	/** 暂无数据按钮 */
	protected Button mNodataBt;
	/** 进度条 */
	protected PopupWindow mPopupWindow;
	/** 应用程序 */
	protected WoleApplication mWoleApplication;
	/** 自定义配置 */
	protected AppPreferences mSolnotorSetting;

	/** 封装在SharedPreferences中的参数 */
	protected SharedPreferences mSharedPreferences;
	/** 网络状态监听 */
	protected ConnChangeReceiver mNetChangeReceiver;
	/** 基础base视图 */
	protected View mBaseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWoleApplication = (WoleApplication) getApplication();
		mSolnotorSetting = AppPreferences.getInstance();
		AQUtility.setDebug(false);
		aQuery = new AQuery(this);
		mActivity = BaseActivity.this;
		mSharedPreferences = getSharedPreferences("ishow",
				Context.MODE_APPEND);

		// Must come before initViews, because a window feature can only be requested before
		// setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		initViews();
		// initHeadView depends on mBaseView and does nothing when initViews left that field null.
		initHeadView();

		// 注册网络变化广播
		initNetListenner();
		com.g.a.liveroom.UserCache.restoreUser(mWoleApplication);

		// 初始化finish receiver
		initFinshFilter();
	}
	
	/**
	 * The field initializer runs at construction, so the receiver already exists when
	 * initFinshFilter registers it for broadcasts whose action is finish.
	 */
	private BroadcastReceiver mFinishReceiver = new BaseActivityFinishReceiver(this);
	
	private void initFinshFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		registerReceiver(mFinishReceiver, filter);
	}

	/**
	 * 加载xml等资源文件
	 */
	public abstract void initViews();

	/**
	 * 获取焦点
	 */
	protected void showSoftkeyboard(final View v) {
		if (v != null) {
			// The work is done by SoftKeyboardRunnable, posted to run later on the view's message
			// queue; a null view is ignored.
			v.post(new SoftKeyboardRunnable(this, v));
		}
	}

	/**
	 * 隐藏输入法键盘
	 */
	protected void hidenSoftKeyBoard() {
		// Closing the keyboard needs the focused view's window token, so nothing happens when no
		// view has focus.
		View v = getCurrentFocus();
		if(v!=null) {
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
	}
	/**
	 * 注册网络变化监听受信器
	 */
	private void initNetListenner() {
		mNetChangeReceiver = new ConnChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Listens for the system connectivity-change broadcast; the receiver is unregistered in
		// onDestroy.
		mActivity.registerReceiver(mNetChangeReceiver, filter);
	}

	/** 网络状态变化处理 */
	public void netWorkChanged(NetworkState networkState) {

	}

	/**
	 * 判断网络是否可用
	 */
	protected boolean isAvailableNet() {
		// Any state other than NONE counts as available.
		return (ClientInfoUtil.getNetworkState(this)) != NetworkState.NONE ? true
				: false;
	}

	/***
	 * 设置头部标题
	 * 
	 * @param title
	 */
	protected void setTitle(String title) {
		// Requires initHeadView to have found title_tv; otherwise mTitleTv is null here.
		mTitleTv.setText(title);
	}

	/**
	 * 初始化头部信息
	 */
	protected void initHeadView() {
		if (mBaseView != null) {
			// Binds the back view to this activity's onClick, which finishes the page on
			// R.id.left.
			mHeadBackIb = mBaseView.findViewById(R.id.left);
			mHeadBackIb.setOnClickListener(this);
			mTitleTv = (TextView) mBaseView.findViewById(R.id.title_tv);
		}
	}

	/**
	 * 初始化加载布局
	 */
	protected void initCommonView() {
		// Precondition: mBaseView is non-null. Layouts without loading_view leave every loading
		// field null, and the show and hide methods then do nothing because they test mLoadingView
		// or mNodataView first.
		if (mBaseView.findViewById(R.id.loading_view) != null) {
			mLoadingView = (LinearLayout) mBaseView
					.findViewById(R.id.loading_view);
			mLoadll = (LinearLayout) mBaseView.findViewById(R.id.loading_ll);
			mRetryView = (FrameLayout) mBaseView
					.findViewById(R.id.retry_load_ll);
			mLoadingAnim = (ImageView) mBaseView.findViewById(R.id.loading);
			mNodataView = (LinearLayout) mBaseView.findViewById(R.id.nodata_ll);
			mNodataTv = (TextView) mBaseView.findViewById(R.id.nodata_tv);
			mNodataBt = (Button) mBaseView.findViewById(R.id.no_data_bt);

			showLoadView();
		}
	}

	/**
	 * 显示加载中
	 */
	protected void showLoadView() {
		if (mLoadingView != null) {
			// Resetting first leaves only the spinner visible inside the container. The image's
			// drawable must be an AnimationDrawable, or the cast below fails.
			hidenLoadView();
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadll.setVisibility(View.VISIBLE);
			mLoadingAnim.setVisibility(View.VISIBLE);
			((AnimationDrawable) mLoadingAnim.getDrawable()).start();
		}
	}

	/**
	 * 显示重试
	 */
	protected void showRetryView() {
		if (mLoadingView != null) {
			hidenLoadView();
			mLoadingView.setVisibility(View.VISIBLE);
			mRetryView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 显示暂无数据
	 */
	protected void showNoDataView(String str, boolean flag) {
		// The flag is not read; this overload behaves exactly like passing the single string.
		showNoDataView(str);
	}

	/**
	 * 显示暂无数据
	 */
	protected void showNoDataView(String... strs) {
		if (mNodataView != null) {
			hidenLoadView();
			mLoadingView.setVisibility(View.VISIBLE);
			mNodataView.setVisibility(View.VISIBLE);
			// Only the first string is used; with no arguments the previous no-data text stays.
			if (strs.length > 0) {
				mNodataTv.setText(strs[0]);
			}
		}
	}

	/**
	 * 隐藏中加载视图
	 */
	protected void hidenLoadView() {
		// Hides the container and every state inside it and stops the spinner animation. The show
		// methods call it first, so only one state is visible at a time.
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
			mLoadll.setVisibility(View.GONE);
			mRetryView.setVisibility(View.GONE);
			mLoadingAnim.setVisibility(View.GONE);
			mNodataView.setVisibility(View.GONE);
			((AnimationDrawable) mLoadingAnim.getDrawable()).stop();
		}
	}
	
	/** Activity进退动画效果 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Entering a new page slides it in from the right, and finish plays the mirrored pair.
		// overridePendingTransition has to follow the start or finish call directly for it to
		// apply.
		super.startActivityForResult(intent, requestCode);
		// 进场动画
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// 进场动画
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	/** Activity退场动画效果 */
	@Override
	public void finish() {
		super.finish();
		
		// 退场动画
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		default:
			break;
		}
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

	/**
	 * 设置BaseView
	 * @param mBaseView
	 */
	public void setmBaseView(View mBaseView) {
		// For subclasses whose view is known only after initViews: the common loading views are
		// bound first, which shows the loading state, and then the header is bound again from the
		// new view.
		this.mBaseView = mBaseView;
		initCommonView();
		initHeadView();
	}

	public View getmBaseView() {
		return mBaseView;
	}

	/**
	 * 获取资源索引类型为int的资源颜色
	 * 
	 * @param resource
	 *            资源所在R文件中的索引(如:R.color.red)
	 * @return 返回此int对应的资源的值(如:R.color.red在Integer以32位二进制存储则会返回0xffff0000)
	 */
	protected int getResourceColor(int resource) {
		return getResources().getColor(resource);
	}
	
	/**
	 * 获取资源索引类型为int的字符串表示
	 * 
	 * @param resource
	 *            资源所在R文件中的索引(如:R.string.title)
	 * @return 返回此int对应的字符串资源
	 */
	protected String getResourceString(int resource) {
		return getResources().getString(resource);
	}

	/**
	 * 实例化PopupWindow,显示Loading
	 */
	protected void showLoading() {
		// The popup and its animation are built once and reused by later calls. Each call dims the
		// window behind it and shows the popup full screen at the centre of the decor view.
		if (mPopupWindow == null) {
			View contentview = LayoutInflater.from(this).inflate(
					R.layout.layout_loading, null);
			ImageView loading = (ImageView) contentview
					.findViewById(R.id.loading);
			loading.setBackgroundResource(R.drawable.loading_animation);
			((AnimationDrawable) loading.getBackground()).start();

			mPopupWindow = new PopupWindow(contentview,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
		mPopupWindow.setOutsideTouchable(false);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	/**
	 * 获取资源索引类型为int的资源drawable
	 * 
	 * @param resource
	 *            资源所在R文件中的索引(如:R.drawable.red)
	 * @return 返回此int对应的Drawable(如:R.drawable.red最终在表现层为一张红色图片)
	 */
	@SuppressWarnings("deprecation")
	protected Drawable getResourceDrawable(int resource) {
		return getResources().getDrawable(resource);
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are unregistered here, with only the network
		// receiver's existence checked.
		if (mNetChangeReceiver != null) {
			unregisterReceiver(mFinishReceiver);
			mActivity.unregisterReceiver(mNetChangeReceiver);
		}
		super.onDestroy();
	}
	
	protected String getStr(int resourceId){
		return getResources().getString(resourceId);
	}

}
