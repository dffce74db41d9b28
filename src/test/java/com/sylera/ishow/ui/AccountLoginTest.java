package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.g.a.liveroom.UserCache;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.view.GuideLoginDialog;
import com.sylera.ishow.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** Logging in from the main screen's login prompt with account and password, or with QQ, Weibo, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
	/** The login prompt that the chat tab shows a logged-out user. */
	static GuideLoginDialog prompt(MainActivity main) {
		main.findViewById(R.id.star_level_ll).performClick();
		Screens.until(() -> main.loginDialog != null && main.loginDialog.isShowing());
		return main.loginDialog;
	}

	/** Opens the screen that from started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/** Hands a finished screen's result to the screen that started it. */
	static void back(Activity to, Activity screen) {
		shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	static void type(Activity screen, int field, String text) {
		((TextView) screen.findViewById(field)).setText(text);
	}

	static void tap(Activity screen, int button) {
		screen.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the toast with that text. */
	static void toast(String text) {
		Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the dialog with that title or message (the main screen's version dialog may come in between). */
	static AlertDialog dialog(String text) {
		// another dialog (the start-up version notice) may come later than this one
		AlertDialog[] found = new AlertDialog[1];
		Screens.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing() && (text.equals(String.valueOf(shadowOf((AlertDialog) d)
						.getMessage())) || text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The codes the stand-in has sent by SMS or drawn as a captcha. */
	static JSONObject codes() {
		return StandIns.http().state().optJSONObject("codes");
	}

	@Test
	public void logsInWithAccountAndPasswordAfterACaptchaForAWrongPassword() throws Exception {
		JSONObject user = Screens.newUser(20);
		MainActivity main = Screens.openMain(null, null, null);
		prompt(main).findViewById(R.id.guide_login_btn).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		assertTrue(Screens.text(login).contains("登录\n注册账号\n忘记密码?"));
		type(login, R.id.userName_et, user.getString("account"));
		type(login, R.id.password_et, "wrong-password");
		tap(login, R.id.login_btn);
		// a wrong password: the account now needs a captcha, which the screen shows
		View captcha = login.findViewById(R.id.validCode_ll);
		Screens.until(captcha::isShown);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, user.getInt("failed_logins"));
		type(login, R.id.password_et, "pass1001");
		type(login, R.id.validCode_et, codes().getString("56_login") + "0");
		tap(login, R.id.login_btn);
		toast("验证码错误");
		// a new captcha is drawn for the next try
		Screens.until(() -> codes().has("56_login"));
		type(login, R.id.validCode_et, codes().getString("56_login"));
		tap(login, R.id.login_btn);
		Screens.until(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, user.getInt("failed_logins"));
		assertEquals(user.getString("user_hex"), UserCache.getCachedUser().getUser_hex());
		back(main, login);
		main.findViewById(R.id.mine_ll).performClick();
		TextView name = (TextView) main.findViewById(R.id.userName_tv);
		Screens.until(() -> name.isShown() && name.getText().toString().equals(user.optString("nickname")));
	}

	@Test
	public void aLoginTheServerFailsOnIsToldAndItsProgressCloses() throws Exception {
		JSONObject user = Screens.newUser(0);
		MainActivity main = Screens.openMain(null, null, null);
		prompt(main).findViewById(R.id.guide_login_btn).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.userName_et, user.getString("account"));
		type(login, R.id.password_et, "pass1001");
		// the server fails on this account (its record lacks a nickname) and answers a plain-text error
		Object nickname = user.remove("nickname");
		try {
			tap(login, R.id.login_btn);
			toast(login.getString(R.string.str_network_error_none));
		} finally {
			user.put("nickname", nickname);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());
	}

	@Test
	public void qqWeiboAndWechatAnswerCancelledAndTheUserStaysLoggedOut() throws Exception {
		MainActivity main = Screens.openMain(null, null, null);
		GuideLoginDialog dialog = prompt(main);
		dialog.findViewById(R.id.guide_qq_btn).performClick();
		toast("取消QQ账号登录");
		dialog.findViewById(R.id.guide_webo_btn).performClick();
		toast("取消微博账号登录");
		dialog.findViewById(R.id.guide_wechat_btn).performClick();
		WXEntryActivity wechat = next(main, WXEntryActivity.class);
		toast("取消登录");
		assertTrue(wechat.isFinishing());
		assertTrue(dialog.isShowing());
		// the login screen's QQ button likewise
		dialog.findViewById(R.id.guide_login_btn).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		ShadowToast.reset();
		tap(login, R.id.qq_login_btn);
		toast("取消QQ账号登录");
		assertFalse(login.isFinishing());
		assertFalse(WoleApplication.getInstance().isLoggedIn());
	}

	@Test
	public void qqSignInLogsInAsTheUserBoundToThatQqAccount() throws Exception {
		JSONObject bound = Screens.newUser(0);
		bound.put("qzone_uid", "qq-" + bound.getString("userid"));
		MainActivity main = Screens.openMain(null, null, null);
		// QQ answers that its user signed in
		Tencent.setAnswer(new JSONObject().put("openid", bound.getString("qzone_uid")).put("access_token", "qq-token")
				.put("expires_in", "7776000"));
		try {
			prompt(main).findViewById(R.id.guide_qq_btn).performClick();
			toast("登录成功");
		} finally {
			Tencent.setAnswer(null);
		}
		assertEquals(bound.getString("user_hex"), UserCache.getCachedUser().getUser_hex());
		main.findViewById(R.id.mine_ll).performClick();
		TextView name = (TextView) main.findViewById(R.id.userName_tv);
		Screens.until(() -> name.isShown() && name.getText().toString().equals(bound.optString("nickname")));
	}

	@Test
	public void aFirstWechatSignInMakesAUserBoundToThatWechatAccount() throws Exception {
		String openid = "wx-" + System.nanoTime();
		MainActivity main = Screens.openMain(null, null, null);
		// WeChat answers that its user signed in, with the code WeChat's server gave for them
		WXAPIFactory.setAnswer(BaseResp.ErrCode.ERR_OK, StandIns.http().wechatCode(openid));
		try {
			prompt(main).findViewById(R.id.guide_wechat_btn).performClick();
			WXEntryActivity wechat = next(main, WXEntryActivity.class);
			toast("登录成功");
			assertTrue(wechat.isFinishing());
		} finally {
			WXAPIFactory.setAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
		}
		JSONArray users = StandIns.http().state().getJSONArray("users");
		JSONObject made = users.getJSONObject(users.length() - 1);
		assertEquals(openid, made.getString("wechat_uid"));
		assertEquals(made.getString("user_hex"), UserCache.getCachedUser().getUser_hex());
		main.findViewById(R.id.mine_ll).performClick();
		TextView name = (TextView) main.findViewById(R.id.userName_tv);
		Screens.until(() -> name.isShown() && name.getText().toString().equals(made.optString("nickname")));
	}
}
