/*
 * Tests of the 我的 tab itself. openMine, which the other Mine and mood tests reuse, opens
 * MainActivity as the given user or logged out, taps the tab, and waits until the name field shows
 * the nickname or the login prompt. The anchor test writes follows in both directions and
 * level-progress fields, then checks counts, coins, bar widths, badges and the wealth-info page.
 * The viewer test checks that anchor-only rows are hidden, and the logged-out test that 消息 leads
 * to LoginActivity.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.bean.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** The 我的 tab shows my profile, coins, follow/fan counts, wealth and anchor levels. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

	/** Opens the 我的 tab and waits until it shows the stand-in's nickname of the user. */
	static MainActivity openMine(JSONObject user) throws Exception {
		// A null user passes null for both the hex key and the id, which opens the app logged out.
		MainActivity main = Screens.openMain(user == null ? null : user.getString("user_hex"),
				user == null ? null : user.getString("userid"), null);
		main.findViewById(R.id.mine_ll).performClick();
		TextView name = (TextView) main.findViewById(R.id.userName_tv);
		String expected = user == null ? "点击头像登录" : user.getString("nickname");
		// Waiting on both isShown and the exact text keeps a hidden or not-yet-updated name from
		// passing.
		Screens.until(() -> name.isShown() && name.getText().toString().equals(expected));
		return main;
	}

	@Test
	public void anchorSeesProfileCoinsCountsAndBothLevels() throws Exception {
		// 4321 is the coin count shown; grade_out_step 25 and grade_in_step 50 set the two bars
		// checked below at a quarter and a half, and the _dou fields give the beans still needed.
		JSONObject user = Screens.newUser(4321).put("nickname", "Mine Anchor").put("is_zb", 1).put("grade_out", 5)
				.put("grade_out_step", 25).put("grade_out_step_dou", 1234).put("grade_in", 7).put("grade_in_step", 50)
				.put("grade_in_step_dou", 600);
		// following two anchors, followed by three users
		JSONObject follows = StandIns.http().state().getJSONObject("follows");
		follows.put(user.getString("userid"), new JSONArray().put("2001").put("2002"));
		// Three new users each follow this user, giving the fan count of 3.
		for (int i = 0; i < 3; i++) {
			follows.put(Screens.newUser(0).getString("userid"), new JSONArray().put(user.getString("userid")));
		}
		MainActivity main = openMine(user);
		String shown = Screens.text(main);
		// Each piece is a substring check: counts sit on the line above their labels, and the
		// roomid is there because the user is an anchor.
		for (String line : new String[] { "Mine Anchor", "4321", "2\n关注", "3\n粉丝", "还差1234豆", "还差600豆", "主播等级",
				"结算", user.getString("roomid") }) {
			assertTrue(line + " in\n" + shown, shown.contains(line));
		}
		// the wealth bar is filled a quarter, the anchor bar half; levels 7 and 8 show as badges 2 and 3
		View wealthRow = main.findViewById(R.id.wealth_progress_ll);
		// The filled width is the row's measured width over 4, with integer division, so a 1000 px
		// row gives 250.
		assertEquals(wealthRow.getMeasuredWidth() / 4, main.findViewById(R.id.wealth_progress_tv).getLayoutParams().width);
		assertEquals(wealthRow.getMeasuredWidth() / 2, main.findViewById(R.id.grade_anchorprogress_tv).getLayoutParams().width);
		assertEquals("2", ((TextView) main.findViewById(R.id.anchor_grade_tv)).getText().toString());
		assertEquals("3", ((TextView) main.findViewById(R.id.anchor_gradenext_tv)).getText().toString());
		// grade_out 5 picks the grade5 drawable for the wealth badge.
		assertEquals(R.drawable.grade5, shadowOf(((ImageView) main.findViewById(R.id.wealth_grade_img)).getDrawable())
				.getCreatedFromResId());
		// the wealth row opens the page that explains the levels
		main.findViewById(R.id.item_mine_wealth).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		// The intent carries the fixed wealth-info url and 财富等级 as title; building
		// AdsWebViewActivity from it must load that url into its web view.
		assertEquals(Constants.WEALTH_INFO_URL, page.getStringExtra("url"));
		assertEquals("财富等级", page.getStringExtra("titleName"));
		AdsWebViewActivity web = Robolectric.buildActivity(AdsWebViewActivity.class, page).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.ads_webview)).getLastLoadedUrl();
		// The content RewardCentreTest.page gives for the loaded url must hold a 财富等级 heading.
		assertTrue(RewardCentreTest.page(url, null).contains("<h3>财富等级</h3>"));
	}

	@Test
	public void viewerSeesNoAnchorLevelNorSettlement() throws Exception {
		// A viewer with 10 coins is not an anchor, so the grade row and 结算 stay hidden while the
		// coins appear above 充值.
		JSONObject user = Screens.newUser(10).put("nickname", "Mine Viewer");
		MainActivity main = openMine(user);
		assertFalse(main.findViewById(R.id.item_mine_grade).isShown());
		assertFalse(main.findViewById(R.id.settle_btn).isShown());
		assertTrue(Screens.text(main).contains("10\n充值"));
		// no unread station message: no red point on 消息
		assertFalse(main.findViewById(R.id.item_mine_msg).findViewById(R.id.iv_red_point).isShown());
	}

	@Test
	public void loggedOutSeesTheLoginPromptAndMessagesAskToLogIn() throws Exception {
		MainActivity main = openMine(null);
		// Logged out, the bill row and logout button are hidden, and 消息 starts LoginActivity
		// instead of the message screen.
		assertFalse(main.findViewById(R.id.item_mine_bill).isShown());
		assertFalse(main.findViewById(R.id.logout_btn).isShown());
		main.findViewById(R.id.item_mine_msg).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
