/*
 * Checks the lottery screens for user 1001 against the reward records that RewardCentreTest reads
 * from the server state. openLottery reaches LotteryWebActivity by calling the sign page's
 * gotoReward bridge method. From there the tests tap native views or call the lottery page's
 * bridge methods by name, as its script would. The keys and draws come from the user's record, so
 * a draw changes what the test reads afterwards, including the keys object it already holds.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;

/**
 * The reward centre's sign page → the lottery page (its draw history, the prize address form
 * and the rules); the treasure boxes (keys, winners, a draw), which nothing in the app opens, started
 * by their Intent as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {

	/**
	 * Opens the reward centre, waits until the sign WebView has loaded a URL, and checks that the
	 * page links to sign.gotoReward before calling that method. The intent the gift screen then
	 * starts builds the lottery screen, and idling the main looper lets it begin loading.
	 */
	private LotteryWebActivity openLottery() throws Exception {
		GiftActivity gift = RewardCentreTest.openRewards("hex1001", "1001");
		WebView web = (WebView) gift.findViewById(R.id.sign_webview);
		Screens.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(RewardCentreTest.page(shadowOf(web).getLastLoadedUrl(), null).contains("javascript:sign.gotoReward()"));
		RewardCentreTest.callJs(web, "sign", "gotoReward");
		LotteryWebActivity lottery = Robolectric.buildActivity(LotteryWebActivity.class, shadowOf(gift).getNextStartedActivity())
				.setup().get();
		ShadowLooper.idleMainLooper();
		return lottery;
	}

	/**
	 * Key "3" holds the copper count: with 2 keys this gives 铜钥匙2把 followed by a line break, as
	 * the boxes screen prints it.
	 */
	private static String keysLine(JSONObject keys) throws Exception {
		return "铜钥匙" + keys.getInt("3") + "把\n";
	}

	@Test
	public void aKeyOpensABoxAndItsPrizeIsInTheHistory() throws Exception {
		LotteryWebActivity lottery = openLottery();
		WebView web = (WebView) lottery.findViewById(R.id.lottery_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("do=lotteryPage"));
		// keys belongs to the user's record, so after the draw the same object already shows one
		// copper key fewer without being read again.
		JSONObject keys = RewardCentreTest.rewards("1001").getJSONObject("keys");
		String shownPage = RewardCentreTest.page(url, null);
		assertTrue(shownPage.contains("铜钥匙" + keys.getInt("3") + "把"));

		// No screen in the app starts the boxes, so they are built from a plain Intent; copper
		// saves the count from before any draw.
		LuckyDrawActivity boxes = Robolectric.buildActivity(LuckyDrawActivity.class, new Intent(lottery, LuckyDrawActivity.class))
				.setup().get();
		String line = keysLine(keys);
		Screens.until(() -> Screens.text(boxes).contains("毛绒熊") && Screens.text(boxes).contains(line));
		int copper = keys.getInt("3");
		String shown = Screens.text(boxes);
		assertTrue(shown, shown.contains(keysLine(keys)) && shown.contains("金钥匙0把") && shown.contains("恭喜\nViewer One\n获得了毛绒熊"));

		// The draw count is taken and ShadowAlertDialog reset first, so the wait ends only on the
		// dialog this draw raises, and the draws must grow by exactly one.
		int draws = RewardCentreTest.rewards("1001").getJSONArray("draws").length();
		ShadowAlertDialog.reset();
		boxes.findViewById(R.id.luck_co_open).performClick();
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		JSONArray made = RewardCentreTest.rewards("1001").getJSONArray("draws");
		assertEquals(draws + 1, made.length());
		// The prize is the awards of the newest draw. The dialog names it, and confirming lets the
		// screen redraw the copper count.
		String prize = made.getJSONObject(made.length() - 1).getString("awards");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("恭喜您获得了" + prize, shadowOf(dialog).getMessage().toString());
		assertEquals(copper - 1, keys.getInt("3"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> Screens.text(boxes).contains("铜钥匙" + (copper - 1) + "把"));

		// no gold key: the gold box stays shut
		ShadowAlertDialog.reset();
		boxes.findViewById(R.id.luck_golden_open).performClick();
		Screens.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("钥匙不足，完成任务或到积分超市兑换钥匙", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused gold box adds no draw, so the count is still the one left by the copper
		// draw.
		assertEquals(draws + 1, RewardCentreTest.rewards("1001").getJSONArray("draws").length());

		boxes.findViewById(R.id.get_myluck_history).performClick();
		LuckyHistoryActivity history = next(boxes, LuckyHistoryActivity.class);
		View list = history.findViewById(R.id.histroy_listview);
		Screens.until(() -> Screens.text(list).contains(prize));
		// The history lists the newest draw first, as its dtime line and then its prize.
		assertTrue(Screens.text(list).startsWith(made.getJSONObject(made.length() - 1).getString("dtime") + "\n" + prize + "\n"));
	}

	@Test
	public void aWonThingIsSentWhereTheFormSays() throws Exception {
		LotteryWebActivity lottery = openLottery();
		// The page's myLottery call opens the history; the 毛绒熊 row has a 领奖 action, and tapping it
		// starts the form for a result with rid 1.
		RewardCentreTest.callJs((WebView) lottery.findViewById(R.id.lottery_webview), "lottery", "myLottery");
		LuckyHistoryActivity history = next(lottery, LuckyHistoryActivity.class);
		View list = history.findViewById(R.id.histroy_listview);
		Screens.until(() -> Screens.text(list).contains("毛绒熊\n领奖"));
		RewardCentreTest.tapRow(list, "毛绒熊", R.id.history_getprize_tv);
		Intent form = shadowOf(history).getNextStartedActivityForResult().intent;
		assertEquals("1", form.getStringExtra("rid"));
		LuckUserInfoActivity info = Robolectric.buildActivity(LuckUserInfoActivity.class, form).setup().get();
		assertTrue(Screens.text(info).startsWith("返回\n中奖人资料\n"));

		// the name is missing
		info.findViewById(R.id.luck_user_post).performClick();
		assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());

		// Each pair holds a field id as a string together with its text, so one array can carry
		// both; the id is parsed back before the field is filled.
		String[][] fields = { { "" + R.id.luck_user_name, "张三" }, { "" + R.id.luck_user_identity, "110101199001011234" },
				{ "" + R.id.luck_user_address, "北京市东城区一号" }, { "" + R.id.luck_user_phone, "13800000000" },
				{ "" + R.id.luck_user_qq, "12345" } };
		for (String[] f : fields) {
			((EditText) info.findViewById(Integer.parseInt(f[0]))).setText(f[1]);
		}
		info.findViewById(R.id.luck_user_post).performClick();
		Screens.until(info::isFinishing);
		assertEquals("提交成功，奖品将尽快寄出", ShadowToast.getTextOfLatestToast());
		// The first draw in the record is expected to be rid 1. The post marks it submitted and
		// stores the form's address and name.
		JSONObject won = RewardCentreTest.rewards("1001").getJSONArray("draws").getJSONObject(0);
		assertEquals(1, won.getInt("submit"));
		assertEquals("北京市东城区一号", won.getString("address"));
		assertEquals("张三", won.getString("name"));
	}

	/** The prize the lottery page reports is shown in a dialog. */
	@Test
	public void thePagesPrizeIsShownInADialog() throws Exception {
		LotteryWebActivity lottery = openLottery();
		// The bridge object registered as lottery is called through reflection: its result method
		// with one String, as the page's script would call it.
		Object js = shadowOf((WebView) lottery.findViewById(R.id.lottery_webview)).getJavascriptInterface("lottery");
		Throwable[] thrown = new Throwable[1];
		ShadowAlertDialog.reset();
		// the page calls the bridge on the WebView's JavaScript thread, not the main one
		Thread page = new Thread(() -> {
			try {
				js.getClass().getMethod("result", String.class).invoke(js, "恭喜您获得了毛绒熊");
			} catch (InvocationTargetException e) {
				thrown[0] = e.getCause();
			} catch (ReflectiveOperationException e) {
				thrown[0] = e;
			}
		});
		page.start();
		// join lets the call finish first, then idling the main looper runs whatever it posted
		// there, so the dialog exists when it is read.
		page.join();
		ShadowLooper.idleMainLooper();
		assertEquals(null, thrown[0]);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertEquals("恭喜您获得了毛绒熊", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void theRulesComeFromTheLotteryPage() throws Exception {
		LotteryWebActivity lottery = openLottery();
		// The header must read 返回, 抽奖 and 规则 in that order. The 规则 link opens LuckRuleActivity,
		// whose WebView page must contain the copper box rule.
		assertTrue(Screens.text(lottery).startsWith("返回\n抽奖\n规则\n"));
		lottery.findViewById(R.id.head2_right_tv).performClick();
		LuckRuleActivity rules = next(lottery, LuckRuleActivity.class);
		String url = shadowOf((WebView) rules.findViewById(R.id.luck_rule_webview)).getLastLoadedUrl();
		assertTrue(RewardCentreTest.page(url, null).contains("铜钥匙开铜宝箱"));
	}
}
