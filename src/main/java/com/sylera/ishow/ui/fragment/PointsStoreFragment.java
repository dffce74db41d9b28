/*
 * Shows the user's points and a goods list loaded through ShowApi.integralGoods, with this
 * fragment as the callback. Two flags keep requests apart: requesting blocks a second call while
 * one runs, and refreshing marks a pull, so the list is kept and the pull indicator, not the
 * loading view, is closed. Results reach showPoints directly from loadComplete or through
 * PointsHandler message 50.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.GoodsListAdapter;
import com.sylera.ishow.bean.GoodsItem;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

public class PointsStoreFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, LoadCompleteListener<Result> {
    
    /**
     * Built in the constructor and handed to GoodsListAdapter, so messages the adapter posts come
     * back to PointsHandler.
     */
    private Handler handler;
    
    private View rootView;
    private PullToRefreshListView refreshView;
    private ListView listView;
    private TextView pointsText;
    
    private GoodsListAdapter goodsAdapter;
    private final int pageSize = 38;
    
    /**
     * Both are cleared in loadComplete; refreshing is set only by onRefresh.
     */
    private boolean refreshing;
    private boolean requesting;
    
    public PointsStoreFragment() {
        handler = new PointsHandler(this);
    }
    
    /**
     * The adapter is created on the first data, so a failed first load leaves the list without
     * one.
     */
    private void showPoints(GoodsItem goodsItem) {
        pointsText.setText("我的积分:" + goodsItem.getScore() + "分");
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsListAdapter(activity, handler);
            listView.setAdapter(goodsAdapter);
        }
        goodsAdapter.refreshList(goodsItem.getGoodsList());
    }
    
    /**
     * Static bridge that lets PointsHandler reach the private showPoints.
     */
    static void callShowPoints(PointsStoreFragment fragment, GoodsItem goodsItem) {
        fragment.showPoints(goodsItem);
    }
    
    private void bindClickListeners() {
        retryView.setOnClickListener(new RefreshClickListener(this));
    }
    
    @Override
    public void initViews() {
        refreshView = (PullToRefreshListView) rootView
                .findViewById(R.id.goods_lv);
        listView = refreshView.getRefreshableView();
        pointsText = (TextView) rootView.findViewById(R.id.points_content_tv);
        refreshView.setOnRefreshListener(this);
        bindClickListeners();
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull made while any request is already running is ignored.
        if (requesting) {
            refreshView.onRefreshComplete();
        } else if (!refreshing) {
            // Set before requestGoods so that call keeps the shown list and skips the full loading
            // view.
            refreshing = true;
            requestGoods();
            listView.startLayoutAnimation();
        }
    }
    
    @Override
    public void refreshViews() {
    }
    
    /**
     * 请求商品数据
     */
    public void requestGoods() {
        if (requesting) {
            return;
        }
        // A plain load clears the old goods and the points text before the loading view appears.
        if (!refreshing) {
            if (goodsAdapter != null) {
                goodsAdapter.clear();
            }
            pointsText.setText("");
        }
        if (!refreshing) {
            showLoading();
        }
        ShowApi.integralGoods(api, 38, this);
        // Set after the call and kept true until loadComplete runs.
        requesting = true;
    }
    
    @Override
    public void loadComplete(Result<Result> result) {
        if (refreshing) {
            refreshView.onRefreshComplete();
            refreshing = false;
        } else {
            hideLoading();
        }
        requesting = false;
        // A null result or code 404 shows the failure view; any other code without an object shows
        // the server's message as a toast.
        if (result == null || result.getCode() == 404) {
            showLoadFailed();
        } else {
            Object goodsItem = result.getObject();
            if (goodsItem == null) {
                ToastUtils.showToast(activity, result.getMsg());
            } else {
                showPoints((GoodsItem) goodsItem);
            }
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // rootView is given as the parent of the state views before initStateViews builds them.
        stateParentView = rootView;
        initStateViews();
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null root, inflate ignores the layout parameters on the root element of
        // fragment_points_store.
        rootView = inflater.inflate(R.layout.fragment_points_store, null);
        return rootView;
    }
}
