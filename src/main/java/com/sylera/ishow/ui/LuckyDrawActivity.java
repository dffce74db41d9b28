/*
 * Runs the treasure-box lucky draw screen: it shows how many copper, silver and gold keys the user
 * holds, opens a box on request, and lists recent and all prize winners. initViews binds the views
 * and, for a logged-in user, fires the key-count and prize-data requests. Every ShowApi reply
 * arrives in loadComplete, which routes it by request code to a handler that either shows a
 * network-error toast or updates the views. Opening a box swaps its image at once, and resetBoxes
 * later restores the closed images and reloads the key counts.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.LuckDraw;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.DialogUtil;
import com.sylera.ishow.util.NetworkState;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Request codes go out with each ShowApi call and come back through loadComplete, one callback
 * for all three requests.
 */
public class LuckyDrawActivity extends BaseActivity implements OnClickListener, LoadCompleteListener<Result> {
	private TextView coOpenButton, sliverOpenButton, goldOpenButton;// 铜，银，金宝箱打开按钮
	private TextView copperKeysView, silverKeysView, goldKeysView;// 铜，银，金，打开钥匙的数量文本
	LinearLayout userContainer;// 祝贺用户的列表
	private TextView historyButton;// 历史记录按钮
	private View rightIconView;// 标题栏最右边图标
	private TextView titleView, rightButton;// 标题栏文字视图和最右边文字视图
	private LinearLayout rightContainer, prizeContainer;// 标题栏最右边的容器，最近中奖的容器
	private ImageView copperBoxView, silverBoxView, goldBoxView;// 铜，银，金宝箱
	ScrollView scrollView;
	/**
	 * Read or written nowhere in this class.
	 */
	int counter;
	Handler handler;
	/**
	 * These values are what loadComplete switches on as the literals 0, 1 and 2, so changing one
	 * here means changing the matching case too.
	 */
	private final int openBoxCode = 0, luckDataCode = 1, keyCountCode = 2;
	/**
	 * Holds two lists: "entity" for recent winners and "all" for every winner.
	 */
	private HashMap<String, ArrayList> luckDataMap;// 获取中奖数据的接口返回的封装对象
	/**
	 * Keyed by box level as a string ("1" to "3"), with each value being the key count as text.
	 */
	private Map<String, String> keyCounts;// 钥匙数量接口返回的数据

	/**
	 * 初始化当前页面UI
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_luck);
		mBaseView = getWindow().getDecorView();
		scrollView = (ScrollView) this.findViewById(R.id.luck_scrollview);
		userContainer = (LinearLayout) this.findViewById(R.id.luck_user_container);
		historyButton = (TextView) this.findViewById(R.id.get_myluck_history);
		copperBoxView = (ImageView) this.findViewById(R.id.co_box_iv);
		silverBoxView = (ImageView) this.findViewById(R.id.sliver_box_iv);
		goldBoxView = (ImageView) this.findViewById(R.id.golden_box_iv);
		titleView = (TextView) this.findViewById(R.id.title_tv);
		copperKeysView = (TextView) this.findViewById(R.id.co_keys);
		silverKeysView = (TextView) this.findViewById(R.id.sliver_keys);
		goldKeysView = (TextView) this.findViewById(R.id.golden_keys);
		prizeContainer = (LinearLayout) this.findViewById(R.id.real_priz_ll);
		rightContainer = (LinearLayout) this.findViewById(R.id.right);
		rightButton = (TextView) this.findViewById(R.id.head2_right_tv);
		rightIconView = this.findViewById(R.id.head2_right_icon);
		rightContainer.setVisibility(View.VISIBLE);
		// The right side of the title bar shows the "规则" text instead of an icon, and that text
		// opens the rules screen in onClick.
		rightIconView.setVisibility(View.GONE);
		rightButton.setText("规则");
		titleView.setText("寻宝");
		coOpenButton = (TextView) this.findViewById(R.id.luck_co_open);
		sliverOpenButton = (TextView) this.findViewById(R.id.luck_sliver_open);
		goldOpenButton = (TextView) this.findViewById(R.id.luck_golden_open);
		// 设置点击监听
		coOpenButton.setOnClickListener(this);
		sliverOpenButton.setOnClickListener(this);
		goldOpenButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The box images get this listener too, but onClick has no case for them, so tapping a box
		// reaches only super.onClick.
		copperBoxView.setOnClickListener(this);
		silverBoxView.setOnClickListener(this);
		goldBoxView.setOnClickListener(this);
		// Must run before the loads below, because showAllPrizes ends by posting to handler.
		initHandler();
		// 如果是登录状态 加载数据以及钥匙数量
		if (mWoleApplication.getUserBean() != null) {
			loadKeyCounts();
			loadLuckData();
		}
	}

	@Override
	public void onClick(View arg0) {
		// The base handler runs first for every click; the switch then adds this screen's own
		// actions.
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.luck_co_open:
			// Position "1" is copper, "2" silver and "3" gold, matching the image swapped on the
			// next line.
			openBox("1");
			// The open image is shown as soon as the request goes out, before any reply;
			// resetBoxes puts the closed images back.
			copperBoxView.setImageResource(R.drawable.co_box_open);
			break;
		case R.id.luck_sliver_open:
			openBox("2");
			silverBoxView.setImageResource(R.drawable.sliver_box_open);
			break;
		case R.id.luck_golden_open:
			openBox("3");
			goldBoxView.setImageResource(R.drawable.golden_box_open);
			break;
		case R.id.get_myluck_history:// 中奖记录
			startActivity(new Intent(LuckyDrawActivity.this, LuckyHistoryActivity.class));
			break;
		case R.id.head2_right_tv:
			startActivity(new Intent(LuckyDrawActivity.this, LuckRuleActivity.class));
			break;
		}
	}

	/**
	 * 尝试打开宝箱
	 */
	private void openBox(String position) {
		if (mWoleApplication.getUserBean() != null) {
			// The reply comes back through loadComplete with code openBoxCode and is handled in
			// handleOpenResult.
			ShowApi.lottery(aQuery, openBoxCode, position, this);
		} else {
			ToastUtils.showToast(mActivity, "请登录!");
		}

	}

	private void handleOpenResult(Result result) {
		// 点击打开宝箱的接口解析数据
		if (result.getCode() == 404) {
			showErrorToast();
		} else {
			// Code 1 means the box was opened: MainActivity is told, if it exists, and the server
			// message appears with the dismiss listener. Any other code shows the message with the
			// cancel listener.
			if (result.getCode() == 1) {
				if (MainActivity.instance != null) {
					MainActivity.instance.onSendFinished();
				}
				DialogUtil.showDialog(mActivity, result.getMsg(), new LuckyDrawDismissListener(this));
			} else {
				DialogUtil.showDialog(mActivity, result.getMsg(), new LuckyDrawCancelListener(this));
			}
		}
	}

	@Override
	public void loadComplete(Result result) {

		// The code is the one passed with the request, so the three cases must match openBoxCode,
		// luckDataCode and keyCountCode.
		switch (result.getRequestCode()) {
		case 0:
			handleOpenResult(result);
			break;
		case 1:// 取到中奖数据
			handleLuckData(result);
			break;
		case 2: // 取到钥匙数量
			handleKeyCounts(result);
			break;
		default:
			break;
		}
	}

	/**
	 * 先是祝贺最近中奖的人 再是所有用户列表
	 */
	private void showLuckData(HashMap<String, ArrayList> luckDatas) {
		addRecentPrizes(luckDatas);// 提示最新的中奖用户
		showAllPrizes(luckDatas);// 显示所有用户中奖情况
	}

	private void handleLuckData(Result result) {
		// 取到中奖数据
		if (result.getCode() == 404) {
			showErrorToast();
		} else {
			// The object's type is not checked at runtime here; a different map type would fail
			// only later, when its lists are read.
			luckDataMap = (HashMap<String, ArrayList>) result.getObject();
			showLuckData(luckDataMap);
		}
	}

	private void loadLuckData() {
		// 加载中奖数据
		ShowApi.getLotteryData(aQuery, luckDataCode, this);
	}

	private void handleKeyCounts(Result result) {
		// 取到钥匙数量
		if (result.getCode() == 404) {
			showErrorToast();
		} else {
			keyCounts = (Map<String, String>) result.getObject();
			updateKeyCounts(keyCounts);
		}
	}

	private void loadKeyCounts() {
		// 加载钥匙数量
		ShowApi.getMyKeys(aQuery, keyCountCode, this);
	}

	private void showErrorToast() {
		ToastUtils.showNetworkError(mActivity);
	}

	private void updateKeyCounts(Map<String, String> keyCounts) {

		// The "3" entry fills the copper label and "1" fills the gold label, the reverse of the
		// numbering openBox uses. A missing or empty entry shows 0; for example, {"3":"2"} gives
		// "铜钥匙2把", "银钥匙0把" and "金钥匙0把".
		if (keyCounts.get("3") != null && !keyCounts.get("3").equals("")) {
			copperKeysView.setText("铜钥匙" + keyCounts.get("3") + "把");
		} else {
			copperKeysView.setText("铜钥匙0把");
		}
		if (keyCounts.get("2") != null && !keyCounts.get("2").equals("")) {
			silverKeysView.setText("银钥匙" + keyCounts.get("2") + "把");
		} else {
			silverKeysView.setText("银钥匙0把");
		}
		if (keyCounts.get("1") != null && !keyCounts.get("1").equals("")) {
			goldKeysView.setText("金钥匙" + keyCounts.get("1") + "把");
		} else {
			goldKeysView.setText("金钥匙0把");
		}
	}

	/**
	 * 将最近中奖的数据加载进滚动条
	 */
	private void addRecentPrizes(HashMap<String, ArrayList> luckDatas) {
		ArrayList<LuckDraw> userCongs = luckDatas.get("entity");
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// Rows are appended after whatever prizeContainer already holds; nothing is cleared first.
		for (LuckDraw luckUser : userCongs) {
			View prizeItemView = inflater.inflate(R.layout.item_realprize, null);
			TextView userName = (TextView) prizeItemView.findViewById(R.id.luck_username_scroll);
			TextView userPrize = (TextView) prizeItemView.findViewById(R.id.real_prize);
			userName.setText(luckUser.getNickname());
			userPrize.setText("获得了" + luckUser.getAwards());
			prizeContainer.addView(prizeItemView);
		}
	}

	/**
	 * 显示所有的中奖记录
	 */
	private void showAllPrizes(HashMap<String, ArrayList> luckDatas) {
		ArrayList<LuckDraw> userCongs = luckDatas.get("all");
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		for (LuckDraw luckUser : userCongs) {
			View prizeItemView = inflater.inflate(R.layout.item_realprize, null);
			TextView luckCong = (TextView) prizeItemView.findViewById(R.id.luck_congrations);
			TextView userName = (TextView) prizeItemView.findViewById(R.id.luck_username_scroll);
			TextView userPrize = (TextView) prizeItemView.findViewById(R.id.real_prize);
			// Rows use the same item layout as the recent list but are recoloured for the full
			// list.
			luckCong.setTextColor(getResources().getColor(R.color.common_333));
			userName.setTextColor(getResources().getColor(R.color.luck_user_net_text));
			userPrize.setTextColor(getResources().getColor(R.color.common_333));
			userName.setText(luckUser.getNickname());
			userPrize.setText("获得了" + luckUser.getAwards());
			userContainer.addView(prizeItemView);
		}
		// Scrolling starts only after every row has been added.
		scrollPrizes();
	}

	final void resetBoxes() {
		// The key counts are reloaded because opening a box may have used up a key.
		loadKeyCounts();
		copperBoxView.setImageResource(R.drawable.co_box_close);
		silverBoxView.setImageResource(R.drawable.sliver_box_close);
		goldBoxView.setImageResource(R.drawable.golden_box_close);
	}

	/**
	 * 滚动消息
	 */
	private void scrollPrizes() {
		AutoScrollTask autoScrollTask = new AutoScrollTask(this);
		// The task is posted to the handler from initHandler, so it runs on the thread that
		// created that handler.
		handler.post(autoScrollTask);
	}

	public void initHandler() {
		handler = new Handler();
	}

	@Override
	public void netWorkChanged(NetworkState state) {
		super.netWorkChanged(state);
		// Any state other than NONE refreshes the key counts; the prize lists are not reloaded.
		if (NetworkState.NONE != state) {
			loadKeyCounts();// 加载钥匙数量
		}
	}

}
