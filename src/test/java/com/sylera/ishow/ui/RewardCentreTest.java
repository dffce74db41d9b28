/*
 * Exercises the reward centre that the main screen's sign label opens: daily sign-in through the
 * page's JavaScript bridge, the task list's done-then-claim steps, the Weibo share task, the
 * points store and the logged-out task page. openRewards is the shared entry. page fetches what
 * the WebView would load, and callJs replays the page's calls into the app. tapRow presses a row's
 * button, and rewards reads a user's score and keys from the server state, so each step checks the
 * screen and the stored totals together.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.util.WeiboTokenStore;
import com.sina.weibo.sdk.api.a.i_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StandIns;

/** The reward centre from the sign date of the main screen — sign in, tasks, the points store. */
@RunWith(RobolectricTestRunner.class)
public class RewardCentreTest {

	/** The main screen's sign date opens the reward centre. */
	static GiftActivity openRewards(String userHex, String userId) throws Exception {
		MainActivity main = Screens.openMain(userHex, userId, null);
		View sign = main.findViewById(R.id.sign_date_tv);
		// Screens.text ends each text with a newline, so the visible label reads as the sign word
		// followed by "\n".
		assertTrue(sign.isShown() && Screens.text(sign).equals("签到\n"));
		sign.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, next).setup().get();
		// Lets the work posted during setup, such as loading the sign page, run before the caller
		// looks at the views.
		ShadowLooper.idleMainLooper();
		return gift;
	}

	/** What the stand-in serves at a page's URL (with a form posted, when given). */
	static String page(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// With a form, setDoOutput turns the request into a POST carrying the form as its UTF-8
		// body; without one it stays a GET.
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// getInputStream throws on an error status, so a failing page fails the test instead of
		// returning an error body.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString("UTF-8");
		}
	}

	/** Calls the app's JS object as the page's script does. */
	static void callJs(WebView web, String object, String method, String... args) throws Exception {
		// This is the object registered on the WebView under that name; if none was registered it
		// is null and the lookup below throws.
		Object js = shadowOf(web).getJavascriptInterface(object);
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		// Every argument is a String, so the method is found by name and an all-String parameter
		// list of the same length; a wrong name or count throws NoSuchMethodException.
		Method m = js.getClass().getMethod(method, types);
		m.setAccessible(true);
		m.invoke(js, (Object[]) args);
		// The bridge may post its effects, such as a dialog, to the main thread, so the looper is
		// drained before returning.
		ShadowLooper.idleMainLooper();
	}

	static JSONObject rewards(String userId) throws Exception {
		// Throws JSONException when the user has no rewards entry, so an unknown id fails loudly.
		return StandIns.http().state().getJSONObject("rewards").getJSONObject("users").getJSONObject(userId);
	}

	/** Taps the button of the list row that shows text. */
	static void tapRow(View list, String text, int button) {
		((View) Screens.withText(list, text).getParent()).findViewById(button).performClick();
	}

	@Test
	public void signingInGivesPointsOnceADayAndLeadsToTheLottery() throws Exception {
		GiftActivity gift = openRewards("hex1001", "1001");
		WebView web = (WebView) gift.findViewById(R.id.sign_webview);
		// The WebView's URL is set asynchronously, so the test waits for the first load before
		// reading it.
		Screens.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("do=signPage") && url.contains("user_hex=hex1001"));
		int before = rewards("1001").getInt("score");
		assertTrue(page(url, null).contains("我的积分:" + before));
		// The server state keeps the last sign date, so the test works out whether 1001 has
		// already signed today and expects the message and points for either case.
		boolean signedBefore = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(rewards("1001").getString("signed"));

		// the page's sign button posts to the page, whose answer hands its message to the app
		Matcher said = Pattern.compile("sign\\.alertOnAndroid\\('([^']*)'\\)").matcher(page(url, "act=sign"));
		// The POST answer is a script calling sign.alertOnAndroid with a quoted message, and the
		// group captures that message for the bridge call.
		assertTrue(said.find());
		callJs(web, "sign", "alertOnAndroid", said.group(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(signedBefore ? "今天已经签到过了，明天再来吧" : "签到成功\n获得10积分",
				shadowOf(dialog).getMessage().toString());
		// A first sign-in today adds 10, so a score of 40 becomes 50; a repeat leaves it at 40.
		assertEquals(before + (signedBefore ? 0 : 10), rewards("1001").getInt("score"));
		assertEquals(1, StandIns.http().state().getJSONArray("users").getJSONObject(0).getInt("is_sign_today"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(LotteryWebActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());

		// signing again the same day is refused
		Matcher again = Pattern.compile("sign\\.alertOnAndroid\\('([^']*)'\\)").matcher(page(url, "act=sign"));
		assertTrue(again.find());
		assertEquals("今天已经签到过了，明天再来吧", again.group(1));
		assertEquals(before + (signedBefore ? 0 : 10), rewards("1001").getInt("score"));
	}

	@Test
	public void tasksAreDoneThenTheirPointsTaken() throws Exception {
		GiftActivity gift = openRewards("hex1001", "1001");
		gift.findViewById(R.id.btn_task).performClick();
		View list = gift.findViewById(R.id.listview_task);
		// The task rows load asynchronously, and waiting for the rating row means the list has
		// arrived.
		Screens.until(() -> Screens.text(list).contains("给我们评分"));
		String shown = Screens.text(list);
		assertTrue(shown, shown.contains("新手任务") && shown.contains("日常任务") && shown.contains("绑定手机\n50积分"));
		int before = rewards("1001").getInt("score");

		// rating: the market opens, and two seconds later the task is reported done
		tapRow(list, "给我们评分", R.id.task_action_btn);
		assertEquals(Intent.ACTION_VIEW, shadowOf(gift).getNextStartedActivity().getAction());
		// Advances the main looper's clock by two seconds, so the delayed completion report runs
		// without real waiting.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Each row shows name, points and the button's label: a finished task's button offers to
		// claim, and after claiming it reads completed.
		Screens.until(() -> Screens.text(list).contains("给我们评分\n30积分\n领取"));
		tapRow(list, "给我们评分", R.id.task_action_btn);
		Screens.until(() -> Screens.text(list).contains("给我们评分\n30积分\n已完成"));
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 30, rewards("1001").getInt("score"));

		// watching an anchor opens a room; binding a phone opens the bind page
		tapRow(list, "观看一位主播的直播", R.id.task_action_btn);
		// Opening the room may wait on a network answer, so the test polls until an activity is
		// queued before taking it.
		Screens.until(() -> shadowOf(gift).peekNextStartedActivity() != null);
		Intent room = shadowOf(gift).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
		// Any anchor whose id starts with 200 passes; which one is picked is not pinned.
		assertTrue(((Anchor) room.getSerializableExtra("anchor")).getUser_id().startsWith("200"));
		tapRow(list, "绑定手机", R.id.task_action_btn);
		assertEquals(BindPhoneActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sharingTheAppOnWeiboCompletesTheShareTask() throws Exception {
		GiftActivity gift = openRewards("hex1001", "1001");
		gift.findViewById(R.id.btn_task).performClick();
		ExpandableListView list = (ExpandableListView) gift.findViewById(android.R.id.list);
		Screens.until(() -> Screens.text(list).contains("日常任务"));
		// Selecting child 0 of group 1 with expansion on opens the daily-task group so its rows
		// get laid out.
		list.setSelectedChild(1, 0, true);
		Screens.until(() -> Screens.text(list).contains("分享给好友"));
		int before = rewards("1001").getInt("score");
		// the user has signed in to Weibo before, and Weibo answers that the share went out
		WeiboTokenStore.writeToken(gift, "weibo-token", System.currentTimeMillis() + 3600000);
		// i_2.setAnswer is a static call, so its setting outlives this test; the finally block
		// puts 1 back even when an assertion fails.
		i_2.setAnswer(0);
		try {
			tapRow(list, "分享给好友", R.id.task_action_btn);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			GridView apps = (GridView) popup.getContentView().findViewById(R.id.shareapp_gv);
			ShadowLooper.idleMainLooper();
			assertEquals("新浪微博\n微信\n朋友圈\nQQ空间\n", Screens.text(apps));
			View weiboTile = (View) Screens.withText(apps, "新浪微博").getParent();
			// The position passed is the tile's index among the grid's children, which equals its
			// adapter position because all four tiles are visible.
			apps.performItemClick(weiboTile, apps.indexOfChild(weiboTile), 0);
			// The Weibo tile starts WBShareActivity for a result, so its intent is taken from the
			// started-for-result queue.
			Intent toWeibo = shadowOf(gift).getNextStartedActivityForResult().intent;
			ActivityController<WBShareActivity> weibo = Robolectric.buildActivity(WBShareActivity.class, toWeibo).setup();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			// The intent the share page started is delivered back to it as a new intent, the way
			// the Weibo app returns to it after sharing.
			weibo.newIntent(shadowOf(weibo.get()).getNextStartedActivity());
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
			assertTrue(weibo.get().isFinishing());
			// the system hands the finished share page's result to the reward centre
			gift.onActivityResult(10, shadowOf(weibo.get()).getResultCode(), null);
		} finally {
			i_2.setAnswer(1);
		}
		// Once the result is handed over, the share row becomes claimable, and claiming adds 15.
		Screens.until(() -> Screens.text(list).contains("分享给好友\n15积分\n领取"));
		tapRow(list, "分享给好友", R.id.task_action_btn);
		Screens.until(() -> Screens.text(list).contains("分享给好友\n15积分\n已完成"));
		assertEquals(before + 15, rewards("1001").getInt("score"));
	}

	@Test
	public void thePointsStoreExchangesWhatThePointsCover() throws Exception {
		GiftActivity gift = openRewards("hex1001", "1001");
		gift.findViewById(R.id.btn_points).performClick();
		View list = gift.findViewById(R.id.goods_lv);
		Screens.until(() -> Screens.text(list).contains("金钥匙"));
		int before = rewards("1001").getInt("score");
		// The copper key is counted under keys "3", as the increment after the exchange checks.
		int keys = rewards("1001").getJSONObject("keys").getInt("3");
		assertTrue(Screens.text(gift).contains("我的积分:" + before + "分"));
		assertTrue(Screens.text(list).contains("铜钥匙  50积分"));

		tapRow(list, "铜钥匙", R.id.goods_exchange_btn);
		// The points header updates only after the exchange answer, with 50 points taken off.
		Screens.until(() -> Screens.text(gift).contains("我的积分:" + (before - 50) + "分"));
		assertEquals("兑换成功，获得铜钥匙", ShadowToast.getTextOfLatestToast());
		assertEquals(keys + 1, rewards("1001").getJSONObject("keys").getInt("3"));

		// too few points: refused, nothing taken
		tapRow(list, "金钥匙", R.id.goods_exchange_btn);
		Screens.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before - 50, rewards("1001").getInt("score"));
		// The refused gold key leaves its count under keys "1" at 0.
		assertEquals(0, rewards("1001").getJSONObject("keys").getInt("1"));
	}

	@Test
	public void loggedOutTheTasksAskToLogIn() throws Exception {
		// A null hex and id open the main screen with no one logged in.
		GiftActivity gift = openRewards(null, null);
		gift.findViewById(R.id.btn_task).performClick();
		Screens.until(() -> Screens.text(gift).contains("请先登录"));
	}
}
