/*
 * Static helpers the screen tests build on. newProcess and openMain reset the shared request queue
 * and prepare connectivity, preferences and a cached user before driving LogoActivity into
 * MainActivity. settle and until pump the main looper while real background threads finish. The
 * text helpers flatten visible views into newline-separated strings. online, names and newUser
 * read or extend the JSON state the StandIns HTTP server keeps, which tests compare with what the
 * screens show.
 */
package com.sylera.ishow;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.androidquery.callback.AbstractAjaxCallback;
import com.g.a.liveroom.UserCache;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.callback.WeekStarCallback;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.LogoActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.AppPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.StandIns;

/** What the jobs' tests share: the stand-ins, the wait for replies, and the way from the launcher to the main screen. */
public final class Screens {
	private Screens() {
	}

	/** The main API's reply to a request another user's app makes (query: its parameters after action), signed as the app signs a url. */
	public static JSONObject ask(String query) throws Exception {
		// The query is appended to the fixed action prefix and passed through ShowApi.buildUrl, so
		// the request carries whatever the app adds to a url. The reply body is read whole as
		// UTF-8 and must parse as a single JSON object.
		String url = ShowApi.buildUrl(RuntimeEnvironment.getApplication(), "http://www.liveshow.example/index.php?action=Phone/Android&" + query);
		try (InputStream in = new URL(url).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Runs the main looper (and its clock) until check holds; fails after 15 s. */
	public static void until(BooleanSupplier check) {
		// The deadline is wall-clock time, while each round moves the looper's clock 50 ms and
		// sleeps only 20 ms, so delayed posts come due faster than real time passes.
		long end = System.currentTimeMillis() + 15000;
		while (!check.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			try {
				// The real sleep gives background threads time to run between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the stand-ins; the app starts as a new process: a reply an earlier test left undelivered can't hold its URL. */
	public static void newProcess() throws Exception {
		StandIns.start();
		// requestQueue is a static field, read by reflection, so it outlives a test's application;
		// a renamed field fails every test that calls this.
		Field queue = WeekStarCallback.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		if (queue.get(null) != null) {
			((RequestQueue) queue.get(null)).stop();
			queue.set(null, null);
		}
	}

	/**
	 * Starts the stand-ins, then the launcher on a later run (guide seen), logged in as the stand-in's
	 * user with that user_hex (or logged out for null), and opens the screen the launcher leads to.
	 */
	public static MainActivity openMain(String userHex, String userId, Intent link) throws Exception {
		newProcess();
		// a phone that is being touched is in touch mode, so views don't take focus by themselves
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// and it is on wifi (the emulated device reports no network)
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppPreferences.getInstance().setGuideShown();
		if (userHex != null) {
			UserBean user = new UserBean();
			user.setUser_hex(userHex);
			user.setUserid(userId);
			// Only user_hex and userid are set on the cached user; every other UserBean field
			// keeps its default.
			UserCache.saveUser(user);
		}
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// One second of looper time lets a start that LogoActivity posts with a delay of up to a
		// second happen before the next started activity is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(logo).getNextStartedActivity();
		if (link != null) {
			// A link replaces the launcher's intent and keeps the link's data and extras, now
			// aimed at MainActivity; setClass changes and returns the same intent, so the caller's
			// link is altered too.
			next = link.setClass(logo, MainActivity.class);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		// the start-up replies (and the dialogs they bring) arrive before a test goes on
		settle();
		return main;
	}

	/** The visible text of a screen, one view a line. */
	public static String text(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** The visible text of one view (a page, a list...), one view a line. */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Unlike AppRun's version, lines are not indented, so tests can compare whole strings.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Opens the side menu (the back key does on the main screen), taps its row and returns the page it shows. */
	public static View menuRow(MainActivity main, String row, String pageTag) {
		// The back key goes straight to onKeyDown, not through dispatch, so only the activity's
		// own handling runs.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ListView menu = (ListView) main.findViewById(R.id.slide_menu_list);
		assertTrue(menu.isShown());
		// The row's TextView is found and its parent taken as the row. Its index among the list's
		// children serves as the adapter position, which only holds while the list is scrolled to
		// the top.
		int position = menu.indexOfChild((View) withText(menu, row).getParent());
		// The same child index is passed as both position and id.
		menu.performItemClick(menu.getChildAt(position), position, position);
		// The tap closes the menu; the page is read only after the menu is no longer shown.
		until(() -> !menu.isShown());
		ShadowLooper.idleMainLooper();
		// Throws NullPointerException if no fragment carries pageTag after the tap.
		return main.getSupportFragmentManager().findFragmentByTag(pageTag).getView();
	}

	/** The nicknames of the stand-in's online anchors that match, most viewers first. */
	public static List<String> online(Predicate<JSONObject> which) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = StandIns.http().state().getJSONArray("anchors");
		for (int i = 0; i < all.length(); i++) {
			// getInt throws if an anchor has no isonline, while count is read with optInt, so a
			// missing count sorts as 0.
			if (all.getJSONObject(i).getInt("isonline") == 1 && which.test(all.getJSONObject(i))) {
				found.add(all.getJSONObject(i));
			}
		}
		// Descending by count: counts 5, 12, 0 come out as 12, 5, 0; equal counts keep their state
		// order, since List.sort is stable.
		found.sort((x, y) -> y.optInt("count") - x.optInt("count"));
		List<String> names = new ArrayList<String>();
		for (JSONObject a : found) {
			names.add(a.getString("nickname"));
		}
		return names;
	}

	/** The anchor names a screen's text shows, in order. */
	public static List<String> names(String text) {
		List<String> names = new ArrayList<String>();
		for (String line : text.split("\n")) {
			// Only lines that start with this exact prefix are taken as names, so this relies on
			// the server's anchor nicknames starting with it.
			if (line.startsWith("Anchor ")) {
				names.add(line);
			}
		}
		return names;
	}

	/**
	 * A counter shared by all tests in the JVM; the first new user gets 9101, and the synchronized
	 * method keeps two callers from taking the same id.
	 */
	private static int users = 9100;

	/** A new account on the stand-in (a copy of viewer 1001) with that many coins; its user_hex is "hex" + its userid. */
	public static synchronized JSONObject newUser(int dou) throws Exception {
		StandIns.start();
		String id = String.valueOf(++users);
		// Round-tripping through the JSON string makes a deep copy, so the puts below leave the
		// first user in the state untouched.
		JSONObject user = new JSONObject(StandIns.http().state().getJSONArray("users").getJSONObject(0).toString())
				.put("userid", id).put("user_hex", "hex" + id).put("account", "user" + id).put("nickname", "User " + id)
				.put("roomid", id).put("em_user", "im" + id).put("dou", String.valueOf(dou));
		// These keys are dropped so the new account does not inherit those entries from the copied
		// user.
		user.remove("cars");
		user.remove("vip_end");
		user.remove("xiucard_end");
		// Appending to the state's users array is what makes the account available to the server's
		// later replies.
		StandIns.http().state().getJSONArray("users").put(user);
		return user;
	}

	/**
	 * Waits until the app's requests (Volley's, AQuery's, and those their replies send on) have their
	 * replies on the main thread, and the replies parsed in the background theirs.
	 */
	public static void settle() throws Exception {
		Field queue = WeekStarCallback.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
		current.setAccessible(true);
		// The set is captured once; if no queue exists yet, an empty set is used instead, so
		// requests from a queue created during the wait are not watched.
		Set<?> requests = queue.get(null) == null ? new HashSet<Object>() : (Set<?>) current.get(queue.get(null));
		until(() -> {
			// Locking on the set matches Volley's own synchronization on mCurrentRequests when it
			// adds and finishes requests.
			synchronized (requests) {
				// All three must be idle at the same moment: a reply may send a follow-up through
				// another of them, so checking them one after another could pass in between.
				return requests.isEmpty() && idle(AbstractAjaxCallback.class, "fetchExe") && idle(ApiClient.class, "executor");
			}
		});
	}

	/** Whether that class's thread pool (none yet counts) runs and holds no task. */
	private static boolean idle(Class<?> owner, String name) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
			// A null pool means nothing was ever submitted, so it counts as idle; the cast
			// requires the field to hold a ThreadPoolExecutor.
			return pool == null || (pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The first view under root whose text holds that text. */
	public static View withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws IndexOutOfBoundsException when nothing matches; findViewsWithText matches by
		// containment, ignoring case.
		return found.get(0);
	}
}
