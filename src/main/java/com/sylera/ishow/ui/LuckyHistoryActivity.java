/*
 * Shows the logged-in user's lucky-draw prize history in a list, and lets the user claim a
 * physical prize from a row. initViews logs an analytics event and requests the history with
 * request code 101, and loadComplete turns the reply into either an empty-state view or a new
 * adapter. A claim from the adapter opens the claim-form screen for a result, and a result code of
 * 200 reloads the history.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.LuckHistoryAdapter;
import com.sylera.ishow.adapter.LuckHistoryAdapter.GetPrizeClickListenner;
import com.sylera.ishow.bean.LuckDraw;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;

public class LuckyHistoryActivity extends BaseActivity implements GetPrizeClickListenner,LoadCompleteListener {
	private ListView historyListView;
	private LuckHistoryAdapter adapter;
	private LinearLayout loadingView;
	private TextView titleView;
	private ArrayList<LuckDraw> luckDraws;// 中奖记录的数据
	private Handler handler;
	/**
	 * Request code for the claim-form screen; onActivityResult does not check it, only the result
	 * code.
	 */
	private static int prizeRequestCode = 100;

	/**
	 * 初始化当前页面布局
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_luck_history);
		setmBaseView(getWindow().getDecorView());
		ScreenUtils.onEvent(mActivity, ClickEvent.中奖记录);
		titleView = (TextView) findViewById(R.id.title_tv);
		loadingView = (LinearLayout) findViewById(R.id.loading_view);
		titleView.setText("中奖记录");
		historyListView = (ListView) findViewById(R.id.histroy_listview);
		initHandler();
		loadHistory();
	}

	/**
	 * 加载历史记录的数据
	 */
	private void loadHistory() {
		// 提示后台加载中奖的历史记录，看是否登录然后提取数据
		if (mWoleApplication.getUserBean() != null) {
			// The code 101 is echoed back as the request code that loadComplete's switch matches.
			ShowApi.getLotteryRecord(aQuery, 101, this);
		} else {
			ToastUtils.showToast(mActivity, "请登录!");
		}
	}

	@Override
	public void loadComplete(Result result) {
		// The loading view is hidden before the null check, so it goes away even when the request
		// fails.
		hidenLoadView();
		if (result == null) {
			ToastUtils.showNetworkError(mActivity);
		} else {
			switch (result.getRequestCode()) {
			case 101:
				showHistory(result);
				break;

			default:
				break;
			}
		}
	}

	private void showHistory(Result result) {
		// 取到数据，，显示到list
		luckDraws = (ArrayList<LuckDraw>) result.getObject();
		// An empty list shows the no-history message. Otherwise a new adapter replaces any earlier
		// one, so a reload after a claim rebuilds the list.
		if (luckDraws.size() == 0) {
			showNoDataView(getStr(R.string.no_luck_history));
		} else {
			adapter = new LuckHistoryAdapter(mActivity, luckDraws);
			historyListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * 进入填写领取实物信息的页面
	 */
	@Override
	public void onGetPrizeClick(String rid) {
		Intent intent = new Intent(this, LuckUserInfoActivity.class);
		intent.putExtra("rid", rid);
		// The claim form gets the row's rid and reports back through onActivityResult.
		startActivityForResult(intent, prizeRequestCode);
	}

	/**
	 * 领取完实物的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200 is a custom result code for a finished claim; any other result leaves the list
		// unchanged.
		if (resultCode == 200) {//领取完实物后刷新
			loadHistory();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initHandler() {
		handler = new LuckyHistoryHandler(this);
	}

}
