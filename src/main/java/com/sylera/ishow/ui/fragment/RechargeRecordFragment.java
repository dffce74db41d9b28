/*
 * Shows recharge records as a paged list that can be pulled down to reload from page 1 or pulled
 * up to load the next page. Requests go through RechargeRecordRequest with the current keyword,
 * page and page size, and RechargeRecordCallback reads and updates this fragment's package-private
 * fields, clearing the adapter when refreshing is set and advancing page after each non-empty
 * reply.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.BillRechargeAdapter;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.RechargeRecordRequest;
import com.sylera.ishow.util.CommonUtils2;

public class RechargeRecordFragment extends BaseFragment implements
    PullToRefreshBase.OnRefreshListener2<ListView> {
  RechargeRecordRequest billApi;
  BillRechargeAdapter adapter;
  PullToRefreshListView listView;

  /**
   * Next page to request, starting at 1.
   */
  int page = 1;
  private int pageSize = 15;
  private String keyword = CommonUtils2.defaultKeyword();
  /**
   * Set by resetPaging so the callback clears old rows before appending the next reply.
   */
  boolean refreshing = false;

  /**
   * One callback instance bound to this fragment serves every request.
   */
  private RequestCallback callback = new RechargeRecordCallback(this);

  public static RechargeRecordFragment newInstance() {
    RechargeRecordFragment s = new RechargeRecordFragment();
    return s;
  }

  /**
   * Nothing is sent before initViews creates billApi; page and size go out as strings.
   */
  private void requestRecords(String keyword) {
    if (billApi != null) {
      billApi.getRechargeList(keyword, page + "", pageSize + "", callback);
    }
  }

  @Override
  public void initViews() {
    bindViews(rootView, this);
    showLoading();
    billApi = new RechargeRecordRequest();
    listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh_lv);
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    adapter = new BillRechargeAdapter(activity);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(this);
  }

  /**
   * Old rows stay on screen until the reply arrives and the callback clears them.
   */
  public void resetPaging() {
    refreshing = true;
    page = 1;
  }

  /**
   * A null or empty keyword falls back to the default keyword, and the search restarts from page
   * 1.
   */
  public void search(String keyword) {
    this.keyword = TextUtils.isEmpty(keyword) ? CommonUtils2.defaultKeyword() : keyword;
    resetPaging();
    requestRecords(this.keyword);
  }

  @Override
  public void onReload() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_recharge, null);
    return rootView;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    resetPaging();
    requestRecords(keyword);
  }

  /**
   * Clearing refreshing makes the reply append; page was already advanced by the last non-empty
   * reply.
   */
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    refreshing = false;
    requestRecords(keyword);
  }

}
