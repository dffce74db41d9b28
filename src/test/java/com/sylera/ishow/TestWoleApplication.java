/*
 * A test application that restores the JVM's default uncaught-exception handler before the real
 * onCreate runs. After each test it waits for outstanding replies with Screens.settle. A
 * RuntimeException while settling is printed and the wait is retried. A checked exception fails at
 * once.
 */
package com.sylera.ishow;

import com.sylera.ishow.app.WoleApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties names it): a test ends once the replies to
 * what its app asked have come, so that none of them reaches the next test's app.
 */
public class TestWoleApplication extends WoleApplication implements TestLifecycleApplication {
	/** The JVM's handler, before any test's app put its CrashHandler in. */
	private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void onCreate() {
		// the one CrashHandler keeps the handler it finds as the next: set again by each test's app, it would find itself
		Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
		super.onCreate();
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		// a reply that comes for a screen the test has already closed finds it gone: what that throws is shown and left
		for (int dropped = 0; ; dropped++) {
			try {
				Screens.settle();
				return;
			} catch (RuntimeException e) {
				if (dropped == 20) {
					throw e;
				}
				e.printStackTrace();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}
}
