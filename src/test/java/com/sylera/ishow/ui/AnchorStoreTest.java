/*
 * Drives AnchorStoreActivity by starting it over the main screen with an Intent that carries type,
 * url and, for the store, room_user_id, and then checks the URL its embedded WebView loaded last.
 * The expected URL is the given url with room_user_id (only when sent), the logged-in user_hex and
 * the ClientInfoUtil client info appended in that order. The page's "jsCall" interface is reached
 * by reflection to call finishOnStop, and a stop is then driven by hand. A second launch as
 * my_order checks the URL without the room and that the close button is hidden.
 */
package com.sylera.ishow.ui;

import static com.sylera.ishow.ui.AccountLoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.util.ClientInfoUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.activity.AnchorStoreActivity;

/** An anchor's web store and the user's orders, with the page's jsCall object. */
@RunWith(RobolectricTestRunner.class)
public class AnchorStoreTest {
	private static final String STORE = "http://www.liveshow.example/index.php?action=Phone/View&do=anchorShop";

	/**
	 * shadowOf needs the platform WebView, which sits as child 0 of the R.id.webview container; a
	 * different layout there breaks this cast.
	 */
	private static WebView page(AnchorStoreActivity store) {
		// the X5 view holds the platform's
		return (WebView) ((ViewGroup) store.findViewById(R.id.webview)).getChildAt(0);
	}

	@Test
	public void theStoreOpensForTheRoomAndThePageCanCloseItOnceLeft() throws Exception {
		MainActivity main = Screens.openMain("hex1001", "1001", null);
		// nothing in the app's code opens the store, nor names its page: it is started over the main screen
		main.startActivity(new Intent(main, AnchorStoreActivity.class).putExtra("type", "anchor_shop").putExtra("url", STORE)
				.putExtra("room_user_id", "2002"));
		AnchorStoreActivity store = next(main, AnchorStoreActivity.class);
		// Client info is read from the store itself, so the expected string matches whatever the
		// running device reports.
		String client = ClientInfoUtil.getClientInfo(store);
		assertEquals(STORE + "&room_user_id=2002&user_hex=hex1001&client_info=" + client,
				shadowOf(page(store)).getLastLoadedUrl());
		// the page asks for the store to close once the user leaves it (to pay, say)
		Object jsCall = shadowOf(page(store)).getJavascriptInterface("jsCall");
		// getMethod finds the public method, but the interface's class may not be reachable from
		// this package, so setAccessible is needed before invoke.
		Method finishOnStop = jsCall.getClass().getMethod("finishOnStop");
		finishOnStop.setAccessible(true);
		finishOnStop.invoke(jsCall);
		// Finishing is tied to onStop, so the stop is driven through the instrumentation after the
		// flag is set; without it the store would stay open.
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(store);
		assertTrue(store.isFinishing());

		main.startActivity(new Intent(main, AnchorStoreActivity.class).putExtra("type", "my_order").putExtra("url", STORE));
		AnchorStoreActivity orders = next(main, AnchorStoreActivity.class);
		// With no room_user_id in the intent, that parameter is left out of the URL entirely.
		assertEquals(STORE + "&user_hex=hex1001&client_info=" + client, shadowOf(page(orders)).getLastLoadedUrl());
		assertFalse(orders.findViewById(R.id.close).isShown());
	}
}
