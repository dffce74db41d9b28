/*
 * Starts the sign-in page by its explicit Intent after the main screen has set up the login state.
 * With a login, it checks that the WebView loads the signPage URL carrying the user's hex and that
 * the page shows the user's points. It also checks that the right header button switches to the
 * rules page and then hides itself. Logged out, the page offers sign.gotoLogin(); calling it
 * through the JavaScript bridge shows a login dialog whose OK button starts LoginActivity for a
 * result.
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

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The sign-in page with its rules, which nothing in the app opens, started by its Intent as the system would. */
@RunWith(RobolectricTestRunner.class)
public class SignInPageTest {

	private SignInActivity openSignIn(String userHex, String userId) throws Exception {
		MainActivity main = Screens.openMain(userHex, userId, null);
		SignInActivity sign = Robolectric.buildActivity(SignInActivity.class, new Intent(main, SignInActivity.class)).setup().get();
		// Idling runs the work posted during setup, including the WebView load whose URL is read
		// next.
		ShadowLooper.idleMainLooper();
		return sign;
	}

	@Test
	public void theSignPageShowsThePointsAndItsRules() throws Exception {
		SignInActivity sign = openSignIn("hex1001", "1001");
		WebView web = (WebView) sign.findViewById(R.id.sign_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("do=signPage") && url.contains("user_hex=hex1001"));
		// RewardCentreTest.page renders the loaded URL, and the score shown must equal the user's
		// score from RewardCentreTest.rewards.
		assertTrue(RewardCentreTest.page(url, null).contains("我的积分:" + RewardCentreTest.rewards("1001").getInt("score")));
		assertTrue(Screens.text(sign), Screens.text(sign).startsWith("返回\n签到\n规则\n"));

		sign.findViewById(R.id.head2_right_tv).performClick();
		String rules = shadowOf(web).getLastLoadedUrl();
		assertTrue(rules, rules.contains("do=signIntro"));
		assertTrue(RewardCentreTest.page(rules, null).contains("每天签到一次，每次获得10积分"));
		assertTrue(Screens.text(sign).startsWith("返回\n签到规则\n"));
		// After switching to the rules, the 规则 button is GONE, not just hidden, so it takes no
		// space in the header.
		assertEquals(View.GONE, sign.findViewById(R.id.head2_right_tv).getVisibility());
	}

	@Test
	public void loggedOutThePageAsksToLogIn() throws Exception {
		SignInActivity sign = openSignIn(null, null);
		WebView web = (WebView) sign.findViewById(R.id.sign_webview);
		assertTrue(RewardCentreTest.page(shadowOf(web).getLastLoadedUrl(), null).contains("sign.gotoLogin()"));
		// The page's JavaScript object named sign has its gotoLogin method called, as the page's
		// own script would call it.
		RewardCentreTest.callJs(web, "sign", "gotoLogin");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录后才能操作", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// LoginActivity is started for a result, so the page can react once the login finishes.
		assertEquals(LoginActivity.class.getName(), shadowOf(sign).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
