/*
 * Hosts three reward tabs (sign-in, tasks and points store) as fragments in one container, and the
 * tab buttons switch between them with show/hide transactions. initContentView binds the title bar
 * and the tabs and stores the requested tab. initFragments adds all three fragments with only
 * sign-in visible, and the first window-focus change may then simulate a click on the points tab.
 * onActivityResult reloads the task list or marks a share done for certain request codes, hands
 * code 32973 to the task fragment's share helper, and passes every result on.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.sylera.ishow.R;
import com.sylera.ishow.ui.fragment.PointsStoreFragment;
import com.sylera.ishow.ui.fragment.SignInFragment;
import com.sylera.ishow.ui.fragment.TaskFragment;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.SocialManager;

/**
 * 奖励界面
 */
public class GiftActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView signInButton;

	private TextView taskButton;

	private TextView pointsButton;

	private SignInFragment signInFragment;

	private TaskFragment taskFragment;

	private PointsStoreFragment pointsFragment;

	/**
	 * Tab requested by the launching intent's "common_key" extra, or 0 when the extra is absent.
	 * It is held until the first window-focus change, where only the value 8 opens the points
	 * store and the value is then cleared.
	 */
	private int pendingTab = 0;

	/**
	 * 设置 tab 激活状态,为 null 时不处理
	 */
	private void setTabActive(TextView tv, boolean active) {
		// An active tab gets white text on the menu_item_active background, and an inactive tab
		// gets the reverse: menu_item_active text on white.
		if (tv != null) {
			if (!active) {
				tv.setTextColor(getResources().getColor(R.color.menu_item_active));
				tv.setBackgroundResource(R.color.white);
			} else {
				tv.setTextColor(getResources().getColor(R.color.white));
				tv.setBackgroundResource(R.color.menu_item_active);
			}
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_gift);
		// Creates the Tencent instance here so it exists before onActivityResult forwards every
		// result to it.
		initTencent();

		ImageButton back = (ImageButton) findViewById(R.id.left);
		TextView title = (TextView) findViewById(R.id.title_tv);
		signInButton = (TextView) findViewById(R.id.btn_signin);
		taskButton = (TextView) findViewById(R.id.btn_task);
		pointsButton = (TextView) findViewById(R.id.btn_points);

		back.setOnClickListener(this);
		title.setText("奖励");
		signInButton.setOnClickListener(this);
		taskButton.setOnClickListener(this);
		pointsButton.setOnClickListener(this);

		pendingTab = getIntent().getIntExtra("common_key", 0);

	}

	@Override
	public void initFragments() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		signInFragment = new SignInFragment();
		taskFragment = new TaskFragment();
		pointsFragment = new PointsStoreFragment();
		// All three fragments are added once to the same container and afterwards only shown or
		// hidden, so switching tabs keeps each fragment instead of recreating it.
		ft.add(R.id.gift_container, signInFragment, "signIn");
		ft.add(R.id.gift_container, taskFragment, "task");
		ft.add(R.id.gift_container, pointsFragment, "points");
		// 默认显示签到奖励
		ft.hide(taskFragment);
		ft.hide(pointsFragment);
		ft.commit();
	}

	@Override
	public void giftPlayEnded() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从任务相关页面返回后刷新任务列表
		if (requestCode == 1 || requestCode == 5 || requestCode == 2
				|| requestCode == 11) {
			taskFragment.reloadTasks();
		}
		// 分享返回
		if (requestCode == 10 && resultCode == 0) {
			TaskFragment.taskAdapter.setShareDone();
		}
		// 第三方分享回调
		if (requestCode == 32973) {
			SocialManager manager = taskFragment.getShareHelper();
			if (data != null && manager != null) {
				manager.onActivityResult(requestCode, resultCode, data);
			}
		}
		// Whatever its code, every result still reaches super and then the Tencent instance after
		// the branches above.
		super.onActivityResult(requestCode, resultCode, data);
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	public Tencent tencent;

	private void initTencent() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun on each click, but only the three tab cases commit it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.left:
			this.finish();
			break;
		case R.id.btn_signin:
			ScreenUtils.onEvent(activity, ClickEvent.签到奖励);
			setTabActive(signInButton, true);
			setTabActive(taskButton, false);
			setTabActive(pointsButton, false);
			ft.show(signInFragment);
			ft.hide(taskFragment);
			ft.hide(pointsFragment);
			ft.commit();
			break;
		case R.id.btn_task:
			ScreenUtils.onEvent(activity, ClickEvent.任务奖励);
			setTabActive(taskButton, true);
			setTabActive(signInButton, false);
			setTabActive(pointsButton, false);
			ft.show(taskFragment);
			ft.hide(signInFragment);
			ft.hide(pointsFragment);
			ft.commit();
			// Tasks are reloaded every time the task tab is selected, not only the first time, and
			// the points tab likewise requests goods on every selection.
			taskFragment.reloadTasks();
			break;
		case R.id.btn_points:
			ScreenUtils.onEvent(activity, ClickEvent.积分超市);
			setTabActive(pointsButton, true);
			setTabActive(signInButton, false);
			setTabActive(taskButton, false);
			ft.show(pointsFragment);
			ft.hide(signInFragment);
			ft.hide(taskFragment);
			ft.commit();
			pointsFragment.requestGoods();
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 8 表示直接打开积分超市
		if (hasFocus && pendingTab != 0 && pendingTab == 8) {
			pendingTab = 0;
			pointsButton.performClick();
		} else {
			pendingTab = 0;
		}

	}

}
