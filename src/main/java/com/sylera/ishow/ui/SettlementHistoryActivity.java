/*
 * Lists a host's settlement history page by page in a list that can be pulled both ways. The
 * constructor creates the callback. onCreate loads page 1, pulling down reloads page 1 with
 * isRefreshing set, and pulling up asks for the next page. groupByMonth splits a flat list into
 * runs of records that share a month.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SettleListAdapter;
import com.sylera.ishow.bean.SettleInfo;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ZhuboRequest;

import java.util.ArrayList;

/**
 * 结算历史画面
 */
public class SettlementHistoryActivity extends BaseActivity implements
        OnRefreshListener2<ListView> {

    /** 请求结算历史数据接口类 */
    private ZhuboRequest settleRequest;
    
    /** 当前页数 */
    private int page = 1;

    /** 加载数据完成回调接口类 */
    private RequestCallback callback;

    /** 设置一个Adapter来加载ListView */
    SettleListAdapter adapter;
    
    /** 标记是不是刷新操作 */
    boolean isRefreshing;
    
    PullToRefreshListView listView;
    
    /**
     * 按月归类
     * @param list
     * @return
     */
    ArrayList<ArrayList<SettleInfo>> groupByMonth(ArrayList<SettleInfo> list) {
        ArrayList<ArrayList<SettleInfo>> s = new ArrayList<ArrayList<SettleInfo>>();

        // Null or empty input gives an empty outer list and never null.
        if (list == null || list.isEmpty()) {
            return s;
        }

        // With one element the input list itself becomes the only group.
        if (list.size() == 1) {
            s.add(list);
            return s;
        }

        ArrayList<SettleInfo> item = new ArrayList<SettleInfo>();
        item.add(list.get(0));
        // Compares each record with the next and starts a new group when the month changes. Months
        // [1,1,2,1] give [[r0,r1],[r2],[r3]]. Only adjacent records are merged, so the input must
        // already be ordered by month.
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getMonth().equals(list.get(i + 1).getMonth())) {
                item.add(list.get(i + 1));
            } else {
                s.add(item);
                item = new ArrayList<SettleInfo>();
                item.add(list.get(i + 1));
            }
        }
        // The last open group is never closed inside the loop, so it is added here.
        s.add(item);
        return s;
    }
    
    /**
     * 加载结算历史数据
     */
    private void loadData(){
        if(settleRequest == null){
            settleRequest = new ZhuboRequest();
        }
        settleRequest.requestDealList(0, callback, page);
    }
    
    
    
    /**
     * Built here so the callback is ready before onCreate's first loadData call.
     */
    public SettlementHistoryActivity() {
        super();
        callback = new SettlementHistoryResponseListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 is requested again and the request is marked as a refresh rather than an append.
        isRefreshing = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = false;
        // page goes up before the request. After the first page, a pull up asks for page 2.
        page++;
        loadData();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_settle_history);
        listView = (PullToRefreshListView) findViewById(R.id.settlelist_lv);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        adapter = new SettleListAdapter(this);
        listView.setAdapter(adapter);
        setmBaseView(findViewById(R.id.settle_his_header));
        setTitle("历史结算数据");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        loadData();
    }

}
