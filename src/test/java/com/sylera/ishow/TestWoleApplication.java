package com.sylera.ishow;

import com.sylera.ishow.app.WoleApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties names it): a test ends once the replies to
 * what its app asked have come, so that none of them reaches the next test's app.
 */
public class TestWoleApplication extends WoleApplication implements TestLifecycleApplication {
	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		try {
			Screens.settle();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
