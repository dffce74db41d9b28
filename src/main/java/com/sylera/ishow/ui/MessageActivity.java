/*
 * Shows a paged list of messages with pull-to-refresh, and opens the target of each message when
 * it is tapped. loadFirstPage resets the page counter and sets the refreshing flag. loadComplete
 * then picks a retry view, an error toast, an empty or no-more notice, or showMessages, which
 * appends the page and advances the counter. The refreshing flag decides whether a reply replaces
 * the list or is added to it, and whether pulling up for more stays enabled.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.MessageAdapter;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SolnotorMessage;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements OnClickListener, OnItemClickListener, LoadCompleteListener<ArrayList<SolnotorMessage>> {
	private PullToRefreshListView listView;
	private ArrayList<SolnotorMessage> messages;
	private MessageAdapter adapter;
	/**
	 * Next page to request: it starts at 1 and goes up by one after each non-empty page.
	 */
	int page = 1;
	private final String titleNameExtraKey = "titleName";
	private final String urlExtraKey = "url";
	private final String anchorIdExtraKey = "anchorid";
	/**
	 * True while loading from page 1, so the next reply replaces the list instead of being added
	 * to it.
	 */
	boolean refreshing;

	@Override
	public void initViews() {
		setContentView(R.layout.actvity_msg);
		super.setmBaseView(getWindow().getDecorView());
		super.setTitle("消息");
		messages = new ArrayList<SolnotorMessage>();
		adapter = new MessageAdapter(mActivity, messages);
		listView = (PullToRefreshListView) this.findViewById(R.id.pull_to_refresh_lv);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MessageRefreshListener(this));
		((ListView) listView.getRefreshableView()).setOnItemClickListener(this);
		mRetryView.setOnClickListener(this);
		loadFirstPage();
	}

	@Override
	public void loadComplete(Result<ArrayList<SolnotorMessage>> result) {
		finishLoading();
		// A failure with nothing on screen shows the full retry view, while a failure over
		// existing rows only shows a toast.
		if (result == null && adapter.getCount() == 0) {
			showRetryView();
		} else if (result == null) {
			ToastUtils.showNetworkError(mActivity);
		} else if (result.getObject().size() == 0) {
			// An empty page means "no messages" when the list is empty, or "no more data" when
			// earlier pages are already shown.
			if (messages.size() == 0) {
				showNoDataView("没有消息记录");
			} else {
				ToastUtils.showToast(this, "没有更多数据");
			}
		} else {
			showMessages(result.getObject());
		}
	}

	private void showMessages(ArrayList<SolnotorMessage> messages) {
		// A first page shorter than 15 items turns off pulling up for more; for example, 10 items
		// on a refresh leave only pull-down enabled. Any later page turns both directions back on.
		if (refreshing && messages.size() < 15) {
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			listView.setMode(Mode.BOTH);
		}
		if (refreshing) {
			adapter.clear();
		}
		adapter.addAll(messages);
		adapter.notifyDataSetChanged();
		// This only advances after a non-empty page, so an empty or failed reply asks for the same
		// page again next time.
		page++;
	}

	private void finishLoading() {
		hidenLoadView();
		// The refresh indicator is stopped on every reply, including failures.
		listView.onRefreshComplete();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.retry_load_ll:
			loadWithNetworkCheck();
			break;
		}
	}

	private void loadWithNetworkCheck() {
		if (isAvailableNet()) {
			showLoadView();
			loadFirstPage();
		} else {
			ToastUtils.showToast(mActivity, "网络异常!");
		}

	}

	final void loadFirstPage() {
		refreshing = true;
		// The page is reset before the call, so the request always asks for page 1.
		page = 1;
		ShowApi.getMessages(aQuery, page, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// The list position is one higher than the adapter index, so position 1 maps to item 0.
		SolnotorMessage message = (SolnotorMessage) adapter.getItem(position - 1);
		String str = message.getType();
		if (str != null) {
			if (str.equals("webview")) {// 如果是网页类型
				Intent intent = new Intent(MessageActivity.this, AdsWebViewActivity.class);
				intent.putExtra(titleNameExtraKey, message.getTitle());
				intent.putExtra(urlExtraKey, ShowApi.buildUrl(this, message.getLink()));
				startActivity(intent);
			} else if (str.equals("shop")) {
				// This screen closes first, and then MainActivity, which must exist here, switches
				// to the shop.
				MessageActivity.this.finish();
				MainActivity.instance.showShopFragment();
			} else if (str.equals("room")) {
				Intent intent = new Intent(MessageActivity.this, LiveRoomActivity.class);
				// For room messages the link holds the anchor id, not a URL.
				intent.putExtra(anchorIdExtraKey, message.getLink());
				startActivity(intent);
			} else if (str.equals("pay")) {
				Intent intent = new Intent(MessageActivity.this, PayWebViewActivity.class);
				startActivity(intent);
			}
			// Any message with a non-null type is marked as read and the list is redrawn, even
			// when the type matches none of the cases above.
			message.setStatus(1);
			adapter.notifyDataSetChanged();

		}
	}

}
