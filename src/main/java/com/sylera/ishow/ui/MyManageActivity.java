/*
 * Shows the rooms the signed-in user manages as a pull-to-refresh list, loaded one page at a time
 * from ShowApi.getManagedRooms; each reply comes back to this activity in loadComplete. refresh
 * resets page to 1 and serves the first load, pull-down and the retry view, while pull-up asks for
 * the current page. loadComplete hides the loading state and then picks one of the retry view, a
 * toast, the no-data view or handleAnchors. handleAnchors replaces or appends rows, sets the pull
 * mode and advances page. The fields page and refreshing carry state from a request to its reply.
 */
package com.sylera.ishow.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ManageListAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class MyManageActivity extends BaseActivity implements OnClickListener,LoadCompleteListener<ArrayList<Anchor>> {
	private PullToRefreshListView listView;
	private ManageListAdapter adapter;
	private ArrayList<Anchor> anchors;
	private UserBean user;
	/**
	 * Next page to request. refresh resets it to 1 and handleAnchors increments it after each
	 * non-empty page is shown, so a pull-up asks for the page after the last one added.
	 */
	int page = 1;
    /**
     * True while the pending request is a reload from page 1 rather than a pull-up append.
     * handleAnchors reads it to decide whether to clear the rows and whether pull-up stays
     * enabled.
     */
    protected boolean refreshing;
    private LinearLayout loadingView;
    private LinearLayout rightLayout;
    private TextView titleTv;
	public void initExtras() {
		

	}
	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_follow);
		mBaseView=getWindow().getDecorView();
		initCommonView();
		loadingView=(LinearLayout) findViewById(R.id.loading_view);
		rightLayout=(LinearLayout) findViewById(R.id.right);
		titleTv=(TextView) findViewById(R.id.title_tv);
		titleTv.setText("我管理的");
		rightLayout.setVisibility(View.GONE);
		listView=(PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
		// Starts with pull-down only; handleAnchors turns pull-up on later.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
		    
        	@Override
        	public void onPullDownToRefresh(
        			PullToRefreshBase<ListView> refreshView) {
        		refreshing=true;
        		refresh();
        	}

        	@Override
        	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        		// Marks this request as an append, so handleAnchors keeps the existing rows unless
        		// page is still 1.
        		refreshing=false;
        		ShowApi.getManagedRooms(aQuery,page,MyManageActivity.this);
        	}
        });
		mRetryView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
	}
	final void refresh(){
		// Reloads when the network is up or rows are already shown; only an empty list with no
		// network falls through to the retry view. adapter must already exist, so this can only
		// run after onCreate builds it.
		if(isAvailableNet()||adapter.getCount()!=0){
			refreshing=true;
			page = 1;
			listView.setMode(Mode.PULL_FROM_START);
			ShowApi.getManagedRooms(aQuery,page,MyManageActivity.this);
		}else{
			showRetryView();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initExtras();
		aQuery=new com.androidquery.AQuery(this);
		user=mWoleApplication.getUserBean();
		anchors=new ArrayList<Anchor>();
		adapter=new ManageListAdapter(this,user, LayoutInflater.from(this), anchors,false);
		// listView is assigned only in initViews, so initViews must have run by this point or this
		// line throws.
		listView.setAdapter(adapter);
		refresh();
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left:
		
			break;

		default:
			break;
		}
	}
	@Override
	public void loadComplete(Result<ArrayList<Anchor>> result) {
		hideLoading();
		// A null result means the request failed. With nothing on screen the retry view appears;
		// otherwise the current rows stay and only a toast is shown.
		if(result==null&&adapter.getCount()==0){
			showRetryView();
		}else if(result==null){
			ToastUtils.showNetworkError(mActivity);
		}else if(result.getObject().size()==0){
			if(anchors.size()==0){
				showNoDataView(getStr(R.string.no_manage));
			}else{
				ToastUtils.showToast(this, "没有更多数据");
			}
		}else{
			handleAnchors(result.getObject());
		}
	}
	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		// Stops the pull-to-refresh spinner whether or not the load succeeded.
		listView.onRefreshComplete();
	}
	
	private void handleAnchors(final ArrayList<Anchor> items) {
		// On a reload, fewer than 15 rows keeps pull-up off. For example, a reload returning 10
		// rows keeps PULL_FROM_START, while 15 rows enables BOTH and page then becomes 2.
		if(refreshing&&items.size()<15){
			listView.setMode(Mode.PULL_FROM_START);
		}else{
			listView.setMode(Mode.BOTH);
		}
		// Reloads replace the rows; later pages are added after them.
		if(refreshing||page==1){
			adapter.clear();
		}
		adapter.addAll(items);
		adapter.notifyDataSetChanged();
		page++;
	}
}
