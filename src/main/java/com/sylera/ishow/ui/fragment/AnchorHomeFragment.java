/*
 * Loads a list of recommended anchors and shows it in a pull-to-refresh list, with loading, retry
 * and empty panels layered over it. onCreateView inflates the layout, binds the views and shows
 * the spinner, and onActivityCreated then sends the first request through HomeRecommendApi with
 * this fragment as the callback. A successful reply with flag 1 goes to HomeRecommendCallback,
 * which parses it with the same homeApi and calls showRecommend to install a new adapter and clear
 * the overlays. A failed request ends the refresh and shows the retry panel; pull-down,
 * onRetryClick and autoRefreshIfExpired all resend the same request.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorHomeAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.HomeReCommend;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.HomeRecommendApi;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ToastUtils;

import org.json.JSONObject;

public class AnchorHomeFragment extends Fragment implements AbsListView.OnScrollListener,
    PullToRefreshBase.OnRefreshListener<ListView>, RequestCallback {

  /**
   * Last parsed recommendation data, replaced each time showRecommend runs while attached.
   */
  public HomeReCommend homeRecommend;
  /**
   * Created lazily by requestHomeData and read by HomeRecommendCallback to parse the reply, so it
   * already exists whenever a response arrives.
   */
  HomeRecommendApi homeApi;
  View rootView;

  private PullToRefreshListView refreshListView;
  private ListView anchorListView;
  private AnchorHomeAdapter anchorAdapter;

  FrameLayout retryLayout;
  LinearLayout loadingLayout;
  LinearLayout contentLayout;

  LinearLayout emptyLayout;
  protected TextView noDataText;
  protected Button noDataButton;

  private ImageView loadingImage;

  /**
   * Milliseconds of the last automatic reload; zero means autoRefreshIfExpired has not run yet.
   */
  private long lastRefreshTime = 0;
  private long createTime = 0;
  private boolean loaded = false;
  private final int type = 1;

  /**
   * Must run before showLoading, hideLoading or showNoData, which use these views without null
   * checks beyond showNoData's check of loadingLayout.
   */
  private void bindViews() {
    loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_view);
    contentLayout = (LinearLayout) rootView.findViewById(R.id.loading_ll);
    retryLayout = (FrameLayout) rootView.findViewById(R.id.retry_load_ll);
    retryLayout.setOnClickListener(new AnchorHomeRetryClickListener(this));
    loadingImage = (ImageView) rootView.findViewById(R.id.loading);
    emptyLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ll);
    noDataText = (TextView) rootView.findViewById(R.id.nodata_tv);
    noDataButton = (Button) rootView.findViewById(R.id.no_data_bt);
  }

  /**
   * Wires pull-down to onRefresh and installs Universal Image Loader's PauseOnScrollListener,
   * which pauses image loading while the list is dragged (true) but not during a fling (false) and
   * forwards scroll events to this fragment.
   */
  private void initListView() {
    refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_anchor_listview);
    refreshListView.setOnRefreshListener(this);
    anchorListView = refreshListView.getRefreshableView();
    anchorListView.setOnScrollListener(new PauseOnScrollListener(AnchorHomeAdapter.getImageLoager(), true,
        false, this));
  }

  /**
   * The reply comes back through onPostExecute or onError on this fragment.
   */
  private void requestHomeData() {
    if (homeApi == null) {
      homeApi = new HomeRecommendApi();
    }
    homeApi.getRecommend(getActivity(), 1, type, 18, this);
  }

  /**
   * 显示主播推荐
   * 
   * @param homeRecommend
   */
  void showRecommend(HomeReCommend homeRecommend) {
    // Skipped when the fragment is detached, since the adapter needs the activity as its context.
    if (getActivity() != null) {
      this.homeRecommend = homeRecommend;
      // A new adapter replaces the old one on every reply, so a refresh swaps in fresh data rather
      // than appending.
      anchorAdapter = new AnchorHomeAdapter(getActivity(), this.homeRecommend);
      anchorAdapter.setFromTag(10);
      anchorListView.setAdapter(anchorAdapter);
      anchorAdapter.notifyDataSetChanged();
      finishRefresh();
    }
  }

  /**
   * Shows the retry panel through showNoData; called only from onError for flag 1.
   */
  private void onRetry() {
    showNoData();
  }

  private void finishRefresh() {
    hideLoading();
    refreshListView.onRefreshComplete();
  }

  /**
   * Without a network only a toast appears and the panels stay as they are; otherwise the spinner
   * shows before the request is resent.
   */
  final void onRetryClick() {
    if (isNetworkAvailable()) {
      showLoading();
      reload();
    }
    else {
      ToastUtils.showToast(getActivity(), "当前网络不给力,请检查网络");
    }
  }

  protected void showLoading() {
    // Resets every panel and stops the animation first, so only the loading views end up visible.
    hideLoading();
    loadingLayout.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.VISIBLE);
    // The loading image's drawable must be an AnimationDrawable, or the cast below throws
    // ClassCastException.
    loadingImage.setVisibility(View.VISIBLE);
    ((AnimationDrawable) loadingImage.getDrawable()).start();
  }

  protected void hideLoading() {
    loadingLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.GONE);
    retryLayout.setVisibility(View.GONE);
    loadingImage.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.GONE);
    ((AnimationDrawable) loadingImage.getDrawable()).stop();
  }

  /**
   * The first call only records the current time and never reloads. Example: refresh time 30, last
   * reload at 1,000,000 ms, now 1,045,000 ms gives space 45 > 30, so reload runs and the timestamp
   * moves to now; a refresh time of 0 or less turns this off.
   */
  public void autoRefreshIfExpired() {
    if (lastRefreshTime == 0) {
      lastRefreshTime = System.currentTimeMillis();
    }
    // getActivity() is dereferenced unchecked, so this needs an attached activity.
    WoleApplication app = (WoleApplication) getActivity().getApplication();
    if (app != null) {
      int refresh = app.getConfigOnLine().getRefreshTime();
      long currentTime = System.currentTimeMillis();
      int space = (int) ((currentTime - lastRefreshTime) / 1000);
      if (space > refresh && refresh > 0) {
        reload();
        lastRefreshTime = System.currentTimeMillis();
      }
    }
  }

  /**
   * Any network state other than NONE counts as available.
   */
  protected boolean isNetworkAvailable() {
    NetworkState net = ClientInfoUtil.getNetworkState(getActivity());
    return !(net == NetworkState.NONE);
  }

  public void reload() {
    requestHomeData();
  }

  /**
   * Does nothing before the views are bound; otherwise shows the loading container holding only
   * the retry panel.
   */
  protected void showNoData() {
    if (loadingLayout != null) {
      hideLoading();
      loadingLayout.setVisibility(View.VISIBLE);
      retryLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    requestHomeData();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    reload();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * bindViews must precede showLoading, which uses the overlay views. Inflating without a parent
   * means the root's XML layout parameters are not applied.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_main_index, null);
    initListView();
    bindViews();
    showLoading();
    createTime = System.currentTimeMillis();
    return rootView;
  }

  /**
   * Any failure ends the refresh; only flag 1 also shows the retry panel.
   */
  @Override
  public void onError(int flag, Exception e) {
    finishRefresh();
    if (1 == flag)
      onRetry();
  }

  /**
   * Replies with a flag other than 1 are ignored.
   */
  @Override
  public void onPostExecute(int flag, JSONObject json) {
    if (1 == flag) {
      ApiClient.execute(new HomeRecommendCallback(this), json);
    }
  }

  @Override
  public void onPreExecute() {}

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

}
