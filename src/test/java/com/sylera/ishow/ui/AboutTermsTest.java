/*
 * Two screen tests that follow a click trail by hand: each click records an activity start, which
 * the test builds from getNextStartedActivity. The first compares the about screen's whole visible
 * text with the version name the package manager reports. The second runs logged out, going from
 * the mine tab to login, register and the terms screen. It then checks that screen's text, the URL
 * its WebView loaded, and that page's content.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 设置 → 关于我秀 (the installed version), and the terms of use from the register screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTermsTest {

	@Test
	public void aboutShowsTheInstalledVersion() throws Exception {
		// SettingsTest.openSettings takes the main screen of a logged-in user 1001 and returns the
		// settings activity.
		MySettingActivity settings = SettingsTest.openSettings(Screens.openMain("hex1001", "1001", null));
		settings.findViewById(R.id.about_rl).performClick();
		Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		// The expected text is the whole screen line by line, so any added visible label breaks
		// the match; the version comes from the installed package, not a constant.
		assertEquals("返回\n关于我秀\n我秀 V" + version + "\n", Screens.text(about));
	}

	@Test
	public void termsOpenFromTheRegisterScreen() throws Exception {
		// Logged out (null user_hex), so tapping the head image leads to the login screen.
		MainActivity main = Screens.openMain(null, null, null);
		main.findViewById(R.id.mine_ll).performClick();
		main.findViewById(R.id.iv_mine_head_img).performClick();
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		login.findViewById(R.id.register_btn).performClick();
		Activity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		register.findViewById(R.id.xieyi_tv).performClick();
		UseAgreementActivity terms = Robolectric.buildActivity(UseAgreementActivity.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		// Drains the main looper so work the terms screen posts during start-up has run before its
		// text and URL are read.
		ShadowLooper.idleMainLooper();
		assertEquals("返回\n使用协议\n", Screens.text(terms));
		String pact = shadowOf((WebView) terms.findViewById(R.id.use_agree_webview)).getLastLoadedUrl();
		assertEquals("http://x1.liveshow-img.example/style/show/mobile/app/v1/tpl/pact.html", pact);
		// The loaded page is fetched with RewardCentreTest.page and must hold the same title the
		// screen shows.
		assertTrue(RewardCentreTest.page(pact, null).contains("<h3>使用协议</h3>"));
	}
}
