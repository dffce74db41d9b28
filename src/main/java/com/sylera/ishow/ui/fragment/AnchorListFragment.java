/*
 * Shows a paged, pull-to-refresh list of anchors and opens a live room when one is tapped.
 * requestAnchors sends the current pageIndex, AnchorRequestCallback passes the JSON to an
 * AnchorParseRunnable run through ApiClient.execute, and that runnable posts code 1001 with the
 * parsed list or 1002 to AnchorListHandler, which calls back into showAnchors or sets noMoreData.
 * pageIndex, noMoreData and the footer view are the shared paging state: a refresh resets
 * pageIndex to 1 and clears noMoreData, each shown page advances pageIndex, and reaching the
 * list's end adds the footer and asks for the next page. The first load starts only when the
 * fragment first becomes visible.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorBaseAdapter;
import com.sylera.ishow.adapter.AnchorHomeAdapter.AnchorRoomImgClickListener;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.request.HomeRecommendApi;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class AnchorListFragment extends BaseFragment implements AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener<ListView>, AnchorRoomImgClickListener,
        LoadCompleteListener<ArrayList<Anchor>> {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private AnchorBaseAdapter anchorAdapter;
    private ArrayList<Anchor> anchors;
    /**
     * 1-based page number sent with the next request; while it is 1, the next shown result
     * replaces the list instead of appending to it.
     */
    private int pageIndex = 1;
    private HomeRecommendApi anchorApi;
    /**
     * Loading row added to the list while a next page is fetched; hideLoading removes it again.
     */
    private View footerView;

    LinearLayout rootLayout;
    /**
     * Set when a page comes back empty, which stops onScroll from asking for more until a refresh
     * clears it.
     */
    boolean noMoreData;
    /**
     * Makes setUserVisibleHint trigger the initial load only once.
     */
    private boolean dataRequested = false;

    /**
     * The same what codes are used as literals in AnchorListHandler and AnchorParseRunnable.
     */
    private final int anchorsLoadedWhat = 1001;
    private final int noMoreWhat = 1002;

    /**
     * The int is stored as the "pos" argument, which initListView and requestAnchors read back, so
     * instances need that argument set.
     */
    public static AnchorListFragment newInstance(int data) {
        AnchorListFragment fragment = new AnchorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created during construction, so it binds to the Looper of the thread that builds the
     * fragment.
     */
    Handler handler = new AnchorListHandler(this);

    /**
     * Lets the handler hand parsed anchors to the private showAnchors.
     */
    static void dispatchAnchors(AnchorListFragment fragment, ArrayList<Anchor> anchorList) {
        fragment.showAnchors(anchorList);
    }

    /**
     * On page 1 the adapter is cleared first, so a refresh replaces old rows; afterwards pageIndex
     * moves on, e.g. once page 1 is shown the next scroll request asks for page 2.
     */
    private void showAnchors(ArrayList<Anchor> anchorList) {
        hideLoading();
        if (pageIndex == 1) {
            anchorAdapter.reset();
        }
        anchorAdapter.addAnchors(anchorList);
        anchorAdapter.notifyDataSetChanged();
        pageIndex++;
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_anchor_listview);
        refreshListView.setOnRefreshListener(this);
        footerView = LayoutInflater.from(activity).inflate(
                R.layout.layout_loading_more, null);
        // The inner ListView that holds the adapter and the loading footer.
        listView = refreshListView.getRefreshableView();
        anchorAdapter = new AnchorBaseAdapter(activity, anchors);
        int data = getArguments().getInt("pos");
        listView.setAdapter(anchorAdapter);
        // Both pause flags are false, so images keep loading while scrolling, and scroll events
        // are passed on to this fragment's onScroll.
        listView.setOnScrollListener(new PauseOnScrollListener(anchorAdapter.getImageLoager(),
                false, false, this));
    }

    /**
     * Chooses the endpoint from "pos": -1 uses getRecommendTopMore, any other value uses
     * getRecommendMore with that value, except 10, which is sent as 2; each call asks for 18 items
     * of the current page.
     */
    private void requestAnchors() {
        int data = getArguments().getInt("pos");
        if (anchorApi == null) {
            anchorApi = new HomeRecommendApi();
        }
        if (data == -1) {
            anchorApi.getRecommendTopMore(getActivity(), 1, 18, pageIndex,
                    requestCallback);
        } else {
            if (data == 10) {
                data = 2;
            }
            anchorApi.getRecommendMore(getActivity(), 0, data, 18, pageIndex,
                    requestCallback);
        }
    }

    /**
     * One callback serves every request, so each response goes through AnchorParseRunnable and the
     * handler.
     */
    private RequestCallback requestCallback = new AnchorRequestCallback(this);

    private void showLoadError() {
        hideLoading();
        ToastUtils.showNetworkError(activity);
    }

    @Override
    protected void showEmptyView() {
        // Does nothing before initContentView has bound loadingView; otherwise the loading area
        // stays visible with the retry view shown.
        if (loadingView != null) {
            super.hideLoading();
            loadingView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载界面
     */
    final void hideLoading() {
        // Also drops the footer and ends the pull-to-refresh animation, so it closes both kinds of
        // load.
        loadingView.setVisibility(View.GONE);
        listView.removeFooterView(footerView);
        refreshListView.onRefreshComplete();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initContentView() {
        super.bindViews(rootView, this);
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_view);
        initListView();
        retryView.setOnClickListener(new AnchorListRetryClickListener(this));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        noMoreData = false;
        pageIndex = 1;
        requestAnchors();
    }

    public void startLiveRoom(Anchor anchor) {
        Intent intent = new Intent(getActivity(),
                LiveRoomActivity.class);
        intent.putExtra("anchorid", anchor.getUser_id());
        // The anchor's user id goes in the "anchorid" extra, with request code 3.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onNetworkChanged(NetworkState state) {
        super.onNetworkChanged(state);
    }

    @Override
    public void initFragments() {

    }

    /**
     * Restarts paging and removes any footer before requesting; also runs for the first load from
     * setUserVisibleHint.
     */
    public void refresh() {
        noMoreData = false;
        pageIndex = 1;
        listView.removeFooterView(footerView);
        requestAnchors();
    }

    @Override
    public void goToLiveRoom(Anchor anchor, int pos) {
        startLiveRoom(anchor);
    }

    @Override
    public void loadComplete(Result<ArrayList<Anchor>> anchors) {
        hideLoading();
        if (anchors == null
                && anchorAdapter.getCount() == 0) {
            showEmptyView();
        } else if (anchors == null) {
            showLoadError();
        } else if (anchors.getObject().size() == 0) {
            hideLoading();
            noMoreData = true;
            ToastUtils.showToast(activity, "没有更多数据");
        } else {
            showAnchors(anchors.getObject());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend, null);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (totalItemCount < 9) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (listView.getFooterViewsCount() == 1) {
                if (!noMoreData && anchorAdapter.getCount() > 0) {
                    footerView.setVisibility(View.VISIBLE);
                    listView.addFooterView(footerView);
                    requestAnchors();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && !dataRequested) {
            dataRequested = true;
            showLoading();
            refresh();
        }
    }
}
