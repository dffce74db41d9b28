/*
 * Sets the current thread's context class loader to a shared DelegatingClassLoader that forwards
 * to the application's class loader. The loader is held weakly, so it is reused while reachable
 * and rebuilt after it is collected. Being synchronized keeps concurrent calls from making two
 * loaders at once.
 */
package com.talrinor.support;

import com.talrinor.core.app.BaseApplication;

import java.lang.ref.WeakReference;

public class ClassLoaderInstaller {
	private static WeakReference<DelegatingClassLoader> cachedLoader = new WeakReference<DelegatingClassLoader>(null);

	public static synchronized void install() {
		Thread typedThread = Thread.currentThread();
		ClassLoader targetLoader = BaseApplication.sAppContext.getClassLoader();
		DelegatingClassLoader delegatingClassLoader = cachedLoader.get();
		if (delegatingClassLoader != null) {
			// Points the existing loader at the current application class loader on every install.
			delegatingClassLoader.setDelegate(targetLoader);
		} else {
			delegatingClassLoader = new DelegatingClassLoader(targetLoader);
			cachedLoader = new WeakReference<DelegatingClassLoader>(delegatingClassLoader);
		}
		typedThread.setContextClassLoader(delegatingClassLoader);
	}
}
