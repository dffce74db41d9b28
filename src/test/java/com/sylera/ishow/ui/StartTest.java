package com.sylera.ishow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.sylera.ishow.R;
import com.sylera.ishow.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 1 and 2: the splash, and the guide on the first run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuideAndItsLastPageLeadsToTheMainScreen() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent toGuide = shadowOf(logo).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertTrue(guide.findViewById(R.id.guide_rl).isShown());
		assertTrue(AppPreferences.getInstance().isGuideShown());
		assertEquals(4, pager.getAdapter().getCount());

		pager.setCurrentItem(3, false);
		ShadowLooper.idleMainLooper();
		guide.pages.get(3).performClick();
		Intent toMain = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertFalse(toMain.getBooleanExtra("isFromGuide", true));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterRunGoesStraightToTheMainScreen() {
		AppPreferences.getInstance().setGuideShown();
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("isFromGuide", true));
		assertTrue(logo.isFinishing());
	}
}
