/*
 * Base for the app's support fragments. It caches the host and its helpers on attach, runs a fixed
 * sequence of subclass hooks once the activity is created, and runs the release hooks in
 * onDestroyView. While the views exist, a connectivity receiver registered on the host feeds
 * onNetworkChanged. The receiver being non-null also marks when visibility changes may trigger the
 * one-time onLazyLoad. showLoading, showLoadFailed and showEmpty switch the shared state views,
 * each calling hideLoading first so that only one state shows.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.NetworkState;

/**
 * 所有Fragment的基类. The host is taken in onAttach; subclasses inflate rootView (or contentView)
 * in onCreateView, and onActivityCreated then runs their view hooks before their handler and data
 * hooks. The header and the loading, retry and no-data views work once bindViews(View,
 * OnClickListener) or initStateViews() has looked them up, as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/** 宿主Activity, under the three names the subclasses use */
	protected FragmentActivity activity, hostActivity, context;
	/** 应用程序, under the three names the subclasses use */
	protected WoleApplication app, appData, userSession;
	/** AQuery of the host, the request handle the API calls take */
	protected AQuery api, requestContext, appContext;
	/** AQuery over the fragment's view */
	protected AQuery viewFinder;
	/**
	 * Inflater of the host, set in onAttach.
	 */
	protected LayoutInflater layoutInflater;
	/** 封装在SharedPreferences中的参数 */
	protected SharedPreferences sharedPreferences;

	/** 根视图, set by the subclass in onCreateView */
	protected View rootView;
	protected View contentView;
	/** The view initStateViews() searches; the fragment's view when null */
	protected View stateParentView;

	protected TextView titleView;
	protected View loadingView;
	/**
	 * Private state views that subclasses reach only through showLoading, hideLoading,
	 * showLoadFailed and showEmpty.
	 */
	private View loadingLayout;
	private ImageView loadingAnim;
	protected View retryView;
	private View noDataLayout;
	private TextView noDataText;
	/**
	 * Button in the no-data layout; bindViews looks it up but sets no listener on it.
	 */
	protected Button noDataButton;

	/** Consumes the touches on a page laid over other views, so they do not reach the views below */
	protected View.OnTouchListener touchListener = new TouchConsumer();

	/** Set by subclasses once their first load has run */
	protected boolean loaded;

	/**
	 * Set on the first lazyLoad and never cleared, so onLazyLoad runs once per fragment instance,
	 * even when the view is rebuilt.
	 */
	private boolean lazyLoaded;
	/**
	 * Non-null from the end of onActivityCreated until onDestroyView. setUserVisibleHint and
	 * onHiddenChanged use it to know that the views exist.
	 */
	private BroadcastReceiver networkReceiver;

	@Override
	public void onAttach(Activity host) {
		super.onAttach(host);
		// All three names point to the same host; the cast requires a FragmentActivity host and
		// throws for any other activity.
		activity = hostActivity = context = (FragmentActivity) host;
		app = appData = userSession = (WoleApplication) host.getApplication();
		api = requestContext = appContext = new AQuery(host);
		layoutInflater = LayoutInflater.from(host);
		// Every BaseFragment opens the same private preferences file, so they all share its
		// values.
		sharedPreferences = host.getSharedPreferences("ishow", Context.MODE_PRIVATE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs only when onCreateView returned a view, so viewFinder stays null for
		// a fragment without one.
		viewFinder = new AQuery(activity, view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views first, then handlers and data, so that responses find their views.
		initViews();
		initView();
		findViews();
		setupViews();
		bindViews();
		initContentView();
		initHandler();
		initEvents();
		initData();
		loadData();
		onStartLoad();
		// Registered after all the hooks, so onNetworkChanged never runs before the views and data
		// are set up.
		networkReceiver = new NetworkReceiver(this);
		activity.registerReceiver(networkReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		// A visibility hint that arrived before the views existed was skipped, so the current
		// state is checked here. A pager page that is not yet shown waits for
		// setUserVisibleHint(true).
		if (getUserVisibleHint() && !isHidden()) {
			lazyLoad();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one, which follows onActivityCreated's hooks.
		refreshViews();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check skips calls that come before onActivityCreated or after onDestroyView,
		// when there are no views to load into.
		if (isVisibleToUser && networkReceiver != null) {
			lazyLoad();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && networkReceiver != null) {
			lazyLoad();
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistered first and set to null, so no network or visibility change reaches the hooks
		// while the views are being released.
		if (networkReceiver != null) {
			activity.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		releaseViews();
		releaseResources();
		onViewDestroyed();
		super.onDestroyView();
	}

	/** Runs onLazyLoad once, the first time the page is visible after its views exist. */
	private void lazyLoad() {
		// For a pager page that is shown, hidden and shown again, onLazyLoad runs only on the
		// first showing.
		if (!lazyLoaded) {
			lazyLoaded = true;
			onLazyLoad();
		}
	}

	/*
	 * Hooks, in the order onActivityCreated calls them.
	 */

	/** 初始化视图 */
	public void initViews() {
	}

	/**
	 * Called right after initViews; the hooks from initViews down to onStartLoad run in the order
	 * they are declared.
	 */
	public void initView() {
	}

	public void findViews() {
	}

	public void setupViews() {
	}

	public void bindViews() {
	}

	public void initContentView() {
	}

	/** 初始化Handler */
	public void initHandler() {
	}

	/** 初始化事件 */
	public void initEvents() {
	}

	/** 初始化数据 */
	public void initData() {
	}

	/** 加载数据 */
	public void loadData() {
	}

	/**
	 * Last hook of onActivityCreated, called before the network receiver is registered and before
	 * any lazy load.
	 */
	public void onStartLoad() {
	}

	/** Called once, the first time the page is visible after its views exist. */
	public void onLazyLoad() {
	}

	/** Called in onResume. */
	public void refreshViews() {
	}

	/** Called by the retry view (retry_load_ll) through onClick. */
	public void onReload() {
	}

	/** Called in onDestroyView, in this order. */
	public void releaseViews() {
	}

	/**
	 * Called after releaseViews and before onViewDestroyed.
	 */
	public void releaseResources() {
	}

	public void onViewDestroyed() {
	}

	/** Adds the page's child fragments; the subclass calls it once its containers exist. */
	public void initFragments() {
	}

	/** Returns the page to its first state; its users call it. */
	public void reset() {
	}

	/** 网络状态变化处理 */
	public void onNetworkChanged(NetworkState networkState) {
	}

	/** The retry view reloads the page. */
	@Override
	public void onClick(View v) {
		// Only the retry view is handled here, so a subclass that overrides onClick keeps the
		// retry behaviour only by calling super.
		if (v.getId() == R.id.retry_load_ll) {
			onReload();
		}
	}

	/**
	 * 初始化头部信息和加载布局: looks up the title and the state views in root; listener gets the
	 * clicks of the retry view. The views keep the visibility the layout gives them.
	 */
	protected void bindViews(View root, View.OnClickListener listener) {
		titleView = (TextView) root.findViewById(R.id.title_tv);
		// State views are looked up only when loading_view exists. Such a layout must also hold
		// the other state ids, since retryView and the rest are used without a null check.
		if (root.findViewById(R.id.loading_view) != null) {
			loadingView = root.findViewById(R.id.loading_view);
			loadingLayout = root.findViewById(R.id.loading_ll);
			loadingAnim = (ImageView) root.findViewById(R.id.loading);
			retryView = root.findViewById(R.id.retry_load_ll);
			noDataLayout = root.findViewById(R.id.nodata_ll);
			noDataText = (TextView) root.findViewById(R.id.nodata_tv);
			noDataButton = (Button) root.findViewById(R.id.no_data_bt);
			retryView.setOnClickListener(listener);
		}
	}

	/** bindViews on stateParentView (or the fragment's view), with this fragment as listener. */
	protected void initStateViews() {
		// Must run after onCreateView has returned, because getView() is null before then.
		bindViews(stateParentView != null ? stateParentView : getView(), this);
	}

	/***
	 * 设置头部标题
	 */
	protected void setTitle(String title) {
		// Needs a bound title_tv; titleView is null until bindViews finds one.
		titleView.setText(title);
	}

	/**
	 * 显示加载中. Package access, because subclasses here redeclare it without a modifier.
	 */
	void showLoading() {
		if (loadingView != null) {
			// Clearing every state first keeps a retry or no-data view from staying visible under
			// the loader.
			hideLoading();
			loadingView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingAnim.setVisibility(View.VISIBLE);
			// The frame animation starts only when the image's drawable is an AnimationDrawable;
			// any other drawable is just shown.
			if (loadingAnim.getDrawable() instanceof AnimationDrawable) {
				((AnimationDrawable) loadingAnim.getDrawable()).start();
			}
		}
	}

	/**
	 * 隐藏中加载视图: hides loading_view with all its states. Package access, as showLoading.
	 */
	void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			retryView.setVisibility(View.GONE);
			loadingAnim.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);
			if (loadingAnim.getDrawable() instanceof AnimationDrawable) {
				((AnimationDrawable) loadingAnim.getDrawable()).stop();
			}
		}
	}

	/**
	 * 显示重试
	 */
	protected void showLoadFailed() {
		if (loadingView != null) {
			hideLoading();
			loadingView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示暂无数据, with the text the layout has.
	 */
	protected void showEmptyView() {
		showEmpty();
	}

	/**
	 * 显示暂无数据. With no string given, the previous text stays.
	 */
	protected void showEmpty(String... strs) {
		if (loadingView != null) {
			hideLoading();
			loadingView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.VISIBLE);
			// Only the first string is used: showEmpty("a", "b") shows a.
			if (strs.length > 0) {
				noDataText.setText(strs[0]);
			}
		}
	}

	/*
	 * Child fragments: add and replace work in this fragment's child FragmentManager; show, hide
	 * and remove in the manager that holds the fragment given.
	 */

	protected void addFragment(int layoutId, Fragment fragment) {
		addFragment(layoutId, fragment, null);
	}

	protected void addFragment(int layoutId, Fragment fragment, String tag) {
		// commit schedules the transaction rather than running it now, and commit throws once the
		// host has saved its state.
		getChildFragmentManager().beginTransaction().add(layoutId, fragment, tag)
				.commit();
	}

	protected void replaceFragment(int layoutId, Fragment fragment) {
		getChildFragmentManager().beginTransaction().replace(layoutId, fragment)
				.commit();
	}

	private FragmentManager managerOf(Fragment fragment) {
		// getFragmentManager is null for a fragment that has not been added, so the child manager
		// is used instead.
		FragmentManager manager = fragment.getFragmentManager();
		return manager != null ? manager : getChildFragmentManager();
	}

	protected void showFragment(Fragment fragment) {
		showFragment(fragment, 0, 0);
	}

	/** Shows a hidden fragment with the enter and exit animations given (0 for none). */
	protected void showFragment(Fragment fragment, int enter, int exit) {
		// Only a hidden fragment is shown, so a call on a visible one commits no transaction.
		if (fragment.isHidden()) {
			managerOf(fragment).beginTransaction()
					.setCustomAnimations(enter, exit).show(fragment).commit();
		}
	}

	protected void hideFragment(Fragment fragment) {
		if (!fragment.isHidden()) {
			managerOf(fragment).beginTransaction().hide(fragment).commit();
		}
	}

	protected void removeFragment(Fragment fragment) {
		// A fragment that is not added is skipped, so a second remove call does nothing.
		if (fragment.isAdded()) {
			managerOf(fragment).beginTransaction().remove(fragment).commit();
		}
	}

	/**
	 * 判断网络是否可用
	 */
	protected boolean isNetworkAvailable() {
		// Any state but NONE counts as available.
		return ClientInfoUtil.getNetworkState(activity) != NetworkState.NONE;
	}

	/** 获取资源索引类型为int的资源颜色 */
	protected int getColorRes(int resource) {
		return getResources().getColor(resource);
	}

	/** 获取资源索引类型为int的字符串表示 */
	protected String getStringRes(int resource) {
		return getResources().getString(resource);
	}

	/** 获取资源索引类型为int的资源drawable */
	@SuppressWarnings("deprecation")
	protected Drawable getDrawableRes(int resource) {
		// The one-argument getDrawable is deprecated, hence the warning suppression.
		return getResources().getDrawable(resource);
	}

	/**
	 * Passes connectivity changes to onNetworkChanged. The sticky broadcast that comes on
	 * registering is not a change and is skipped.
	 */
	private static class NetworkReceiver extends BroadcastReceiver {
		/**
		 * Static, so it holds the fragment only through this field, for as long as it stays
		 * registered.
		 */
		private final BaseFragment fragment;

		NetworkReceiver(BaseFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isInitialStickyBroadcast()) {
				// The current state is read from the context each time, not taken from the
				// intent's extras.
				fragment.onNetworkChanged(ClientInfoUtil.getNetworkState(context));
			}
		}
	}

	private static class TouchConsumer implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}
}
