/*
 * Opens the help page from the side menu as user 1001, then plays the page's script by calling the
 * methods the WebView exposes under the name help. Each call is checked by the address loaded, the
 * page content, or the activity or toast it produces. openHelp must run first, because it sets
 * main and page, which script and the tests read.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;

import stubs.HttpStandIn;

/** Side menu 人工客服 → the help page (a WebView) and its script object "help". */
@RunWith(RobolectricTestRunner.class)
public class HelpPageTest {
	private MainActivity main;
	private ShadowWebView page;

	private void openHelp() throws Exception {
		main = Screens.openMain("hex1001", "1001", null);
		Screens.menuRow(main, "人工客服", "help");
		page = shadowOf((WebView) main.findViewById(R.id.help_webview));
	}

	/** What the page's script does: help.method(args), through a method the WebView exposes to it. */
	private void script(String method, String... args) throws Exception {
		// Looks the method up by name with one String parameter per argument, so openqq with one
		// number becomes getMethod("openqq", String.class). A method with other parameter types
		// would not be found.
		Object help = page.getJavascriptInterface("help");
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method call = help.getClass().getMethod(method, types);
		// Page script can only reach methods annotated @JavascriptInterface, so the test fails if
		// an exposed method lacks the annotation.
		assertTrue(call.isAnnotationPresent(JavascriptInterface.class));
		call.setAccessible(true);
		call.invoke(help, (Object[]) args);
		// Idling the main looper runs what the call posted to the UI thread, such as the next page
		// load or a started activity.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void helpPageLoadsForTheUserAndItsScriptOpensTypesChatAndLogin() throws Exception {
		openHelp();
		Uri url = Uri.parse(page.getLastLoadedUrl());
		assertEquals("www.help-center.example", url.getHost());
		assertEquals("help", url.getQueryParameter("do"));
		assertEquals("hex1001", url.getQueryParameter("user_hex"));
		assertTrue(url.getQueryParameter("client_info").startsWith("android_"));
		// The whole raw encoded query must carry a signature that HttpStandIn.signed accepts.
		assertTrue(HttpStandIn.signed(HttpStandIn.parse(url.getEncodedQuery(), false)));
		String help = RewardCentreTest.page(page.getLastLoadedUrl(), null);
		assertTrue(help, help.contains("Viewer One（ID 1001）您好") && help.contains("help.openview('3')")
				&& help.contains("help.openqq('800012345')"));
		View loading = main.currentFragment.getView().findViewById(R.id.loading_view);
		// The loading view is up while the first page is still pending.
		assertTrue(loading.isShown());

		// the next page loads, and the loading view goes
		page.performSuccessfulPageLoadClientCallbacks();
		script("openview", "3");
		assertEquals("3", Uri.parse(page.getLastLoadedUrl()).getQueryParameter("type"));
		assertTrue(RewardCentreTest.page(page.getLastLoadedUrl(), null).contains("<title>举报与建议</title>"));
		assertFalse(loading.isShown());

		// with QQ on the phone, openqq starts a chat with that number
		Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=800012345"));
		ResolveInfo qq = new ResolveInfo();
		qq.activityInfo = new ActivityInfo();
		qq.activityInfo.packageName = "com.tencent.mobileqq";
		qq.activityInfo.name = "Chat";
		// Registering a resolver for the chat intent makes the package manager report an app that
		// can handle it. chatWithoutQqSaysSo registers none, so the same call ends in the error
		// toast.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(chat, qq);
		script("openqq", "800012345");
		// Only the uin parameter is checked, and it must be the number passed to openqq.
		assertEquals("800012345", shadowOf(main).getNextStartedActivity().getData().getQueryParameter("uin"));

		script("login");
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chatWithoutQqSaysSo() throws Exception {
		openHelp();
		script("openqq", "800012345");
		assertEquals("抱歉，联系客服出现了错误", ShadowToast.getTextOfLatestToast());
	}
}
