/*
 * Walks the app's screens under Robolectric, starting from the launch intent the package manager
 * reports. Each activity is built, given time for background replies, and then its visible text
 * and a bitmap drawn from its view tree are saved. On a screen with a visible ViewPager, the run
 * pages through it and clicks the pager's last child. The next screen is whatever activity the
 * current one started. The walk stops at MainActivity, when nothing is started, or after six
 * screens.
 */
package com.sylera.ishow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StandIns;

/**
 * The README's run command: starts the manifest's launcher under Robolectric and follows the app
 * from screen to screen against the stand-in servers, printing each screen's visible text and saving a PNG of it under target/.
 * Named so that the plain test run leaves it out: run it with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	/**
	 * Counts saved screenshots over the whole run, so each PNG name carries a rising number and
	 * none overwrites another.
	 */
	private int shots;

	@Test
	public void run() throws Exception {
		StandIns.start();
		Intent next = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The cap of 6 ends the walk even if screens keep starting one another in a loop.
		for (int screen = 0; next != null && screen < 6; screen++) {
			String name = next.getComponent().getClassName();
			// asSubclass throws ClassCastException if the started component is not an Activity,
			// which fails the run.
			Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, next).setup().get();
			// Thirty rounds of 100 ms of looper time plus 50 ms of real sleep give background
			// threads about 1.5 s of wall time to post their replies.
			for (int i = 0; i < 30; i++) {
				// the server's replies arrive on background threads
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				Thread.sleep(50);
			}
			show(activity);
			// Only a dialog still showing is printed; one already dismissed is skipped.
			if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
				System.out.println("== dialog on it:\n" + collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder()));
			}
			if (activity instanceof MainActivity) {
				return; // the hub: every other screen is opened from here
			}
			ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
			if (pager != null && pager.isShown() && pager.getAdapter() != null) {
				// page through, then tap the last page as a user would
				for (int page = 1; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page, false);
					ShadowLooper.idleMainLooper();
					show(activity);
				}
				// This is the last child by index, which need not be the page currently shown,
				// since a pager keeps only some pages as children.
				View last = pager.getChildAt(pager.getChildCount() - 1);
				last.performClick();
			}
			// Two seconds of looper time let the click's handlers start the next activity before
			// it is read.
			ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
			// Null when nothing was started, which ends the loop.
			next = Shadows.shadowOf(activity).getNextStartedActivity();
		}
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		File png = new File("target", "screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
		// Taking the max with 1 keeps createBitmap from failing on a view that was never laid out
		// and measures 0.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getName() + " -> " + png + "\n" + text);
	}

	private static StringBuilder collectText(View view, StringBuilder out) {
		// A hidden view skips its whole subtree, since isShown is also false for every descendant.
		if (!view.isShown()) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), out);
			}
		}
		return out;
	}

	/**
	 * Depth-first, parent before children and the root included, so the first match in layout
	 * order wins; returns null if nothing matches.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
