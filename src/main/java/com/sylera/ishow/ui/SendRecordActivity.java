/*
 * Shows the user's sent-gift records in a pull-to-refresh list. onCreate builds the AQuery helper
 * and the adapter over records, then refreshRecords asks ShowApi.getSentGifts for page 1 with this
 * activity as the LoadCompleteListener. loadComplete hides the loading view, then picks the retry
 * view, a network toast, the no-data view or showRecords. showRecords replaces or appends the
 * adapter rows and advances page. pullListView is used in onCreate, so initViews must already have
 * assigned it by the time super.onCreate returns.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.SendRecordListAdapter;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SendRecord;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

/**
 * 送礼记录
 */
public class SendRecordActivity extends BaseActivity implements View.OnClickListener, LoadCompleteListener<ArrayList<SendRecord>>{

    private ArrayList<SendRecord> records;
    private SendRecordListAdapter adapter;
    private UserBean currentUser;
    PullToRefreshListView pullListView;
    protected boolean isRefreshing;
    com.androidquery.AQuery netHelper;
    private TextView titleTv;
    private LinearLayout loadingView;
    
    /**
     * The next page number to show; it returns to 1 on every refresh and goes up by one after each
     * page shown.
     */
    int page=1;
    private void initData(){
        
    }

    /**
     * A refresh that brings back fewer than 15 rows is taken as the only page, so pulling up is
     * switched off. For example, 12 rows gives PULL_FROM_START and 15 rows gives BOTH. Pages
     * loaded by pulling up always keep both directions.
     */
    private void showRecords(ArrayList<SendRecord> result){
        if(isRefreshing){
            if(result.size()<15){
                pullListView.setMode(Mode.PULL_FROM_START);
            }else{
                pullListView.setMode(Mode.BOTH);
            }
        }else{
            pullListView.setMode(Mode.BOTH);
        }
        // A refresh or the first page replaces the old rows instead of adding to them, so a reload
        // never shows rows twice.
        if(isRefreshing || page==1){
            adapter.clear();
        }
        adapter.addAll(result);
        adapter.notifyDataSetChanged();
        page++;
    }
    final void refreshRecords(){
        // A request is still sent with no network if rows are already shown. The retry view
        // appears only when there is no network and the list is empty.
        if(this.isAvailableNet() || adapter.getCount()!=0){
            isRefreshing=true;
            page=1;
            ShowApi.getSentGifts(netHelper, page, this);
            pullListView.setMode(Mode.BOTH);
        }else{
            this.showRetryView();
            
        }
    }
    
    
    private void hideLoading(){
        loadingView.setVisibility(View.GONE);
        pullListView.onRefreshComplete();
    }
    @Override
    public void initViews() {
        setContentView(R.layout.activity_gift_record);
        mBaseView = getWindow().getDecorView();
        initCommonView();
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("送礼记录");
        pullListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);//刷新数据的列表
        pullListView.setMode(Mode.PULL_FROM_START);
        pullListView.setOnRefreshListener(new SendRecordRefreshListener(this));
        

        pullListView.setOnItemClickListener(new SendRecordItemClickListener(this));
        mRetryView.setOnClickListener(new SendRecordRetryListener(this));
    }

	@Override
	public void loadComplete(Result<ArrayList<SendRecord>> result) {
		this.hideLoading();
		// A null result keeps any rows already shown and only toasts. The retry view is used only
		// when there is nothing to show.
		if(result==null && this.adapter.getCount()==0){
			showRetryView();
		} else if(result==null){
			ToastUtils.showNetworkError(this.mActivity);
		}
		else{
			if(result.getObject().size()==0){
				// An empty page with no records means the user has none. Otherwise it means the
				// end of the list was reached.
				if(records.size()==0){
					this.showNoDataView("没有找到记录");
				} else {
					ToastUtils.showToast(this, "没有更多数据");
				}
			}else{//如果有数据就先显示
				showRecords(result.getObject());
			}
		}
		
	}


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.netHelper = new com.androidquery.AQuery(this);
        initData();
        records = new ArrayList<SendRecord>();
        currentUser = mWoleApplication.getUserBean();
        adapter = new SendRecordListAdapter(netHelper, LayoutInflater.from(this), records);
        pullListView.setAdapter(adapter);
        refreshRecords();
    }
}
