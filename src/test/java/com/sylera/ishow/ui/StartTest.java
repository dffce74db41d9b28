/*
 * Checks the start-up path. On a first run LogoActivity moves on after a delay to GuideActivity,
 * which marks the guide as shown, has four pages, and leaves from its last page to MainActivity.
 * On a later run, after a start-up has taken the server's settings, LogoActivity shows the splash
 * picture for the server's version code and goes straight to MainActivity. Both tests move the
 * main looper's clock forward one second to let the delayed start fire.
 */
package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sylera.ishow.R;
import com.sylera.ishow.Screens;
import com.sylera.ishow.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.StandIns;

/**
 * The splash (the server's picture once a start-up has taken it), and the guide on the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuideAndItsLastPageLeadsToTheMainScreen() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// Moving the clock forward one second runs the logo's delayed start, which is then read as
		// the next started activity.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent toGuide = shadowOf(logo).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertTrue(guide.findViewById(R.id.guide_rl).isShown());
		// Showing the guide sets the flag at once, so a later start skips the guide even if this
		// run stops before the last page.
		assertTrue(AppPreferences.getInstance().isGuideShown());
		assertEquals(4, pager.getAdapter().getCount());

		// Jumping to the last page without animation and idling lays out that page before its view
		// is clicked.
		pager.setCurrentItem(3, false);
		ShadowLooper.idleMainLooper();
		guide.pages.get(3).performClick();
		Intent toMain = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// The default is true, so false here means the extra was set, and set to false.
		assertFalse(toMain.getBooleanExtra("isFromGuide", true));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterRunShowsTheServersSplashAndGoesStraightToTheMainScreen() throws Exception {
		// a start-up takes the server's settings, among them its version's splash picture
		Screens.openMain(null, null, null);
		// The splash URL is built from the server's VersionCode.
		String splash = "http://x1.img.example/splash/"
				+ StandIns.http().state().getJSONObject("version").getString("VersionCode") + ".png";
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		ImageView picture = (ImageView) logo.findViewById(R.id.logo_iv);
		// The shown bitmap must be the very bitmap cached for the splash URL, which proves the
		// picture came from that address and not from a bundled image.
		Screens.until(() -> picture.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
				splash, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) picture.getDrawable()).getBitmap()));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("isFromGuide", true));
		assertTrue(logo.isFinishing());
	}
}
