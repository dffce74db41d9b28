/*
 * A class loader whose class loading, resource lookups and assertion-status calls go to a delegate
 * that can be replaced. One instance can stay installed on a thread while setDelegate changes the
 * loader behind it. Methods not overridden keep the inherited behaviour with this loader's own
 * parent. That parent is the system class loader, set by the implicit no-argument super
 * constructor.
 */
package com.talrinor.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

public class DelegatingClassLoader extends ClassLoader {
	/**
	 * Dereferenced by every forwarding method, so it must be non-null before any of them is
	 * called.
	 */
	private ClassLoader mDelegate;

	public DelegatingClassLoader(ClassLoader delegate) {
		mDelegate = delegate;
	}

	public void setDelegate(ClassLoader delegate) {
		mDelegate = delegate;
	}

	@Override
	public void clearAssertionStatus() {
		mDelegate.clearAssertionStatus();
	}

	@Override
	public URL getResource(String resName) {
		return mDelegate.getResource(resName);
	}

	@Override
	public InputStream getResourceAsStream(String resName) {
		return mDelegate.getResourceAsStream(resName);
	}

	@Override
	public Enumeration<URL> getResources(String resName) throws IOException {
		return mDelegate.getResources(resName);
	}

	@Override
	public Class<?> loadClass(String className) throws ClassNotFoundException {
		// Only this single-argument entry point forwards. loadClass(String, boolean) and findClass
		// keep the inherited behaviour.
		return mDelegate.loadClass(className);
	}

	@Override
	public void setClassAssertionStatus(String cname, boolean enable) {
		mDelegate.setClassAssertionStatus(cname, enable);
	}

	@Override
	public void setDefaultAssertionStatus(boolean enable) {
		mDelegate.setDefaultAssertionStatus(enable);
	}

	@Override
	public void setPackageAssertionStatus(String pname, boolean enable) {
		mDelegate.setPackageAssertionStatus(pname, enable);
	}
}
