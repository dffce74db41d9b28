/*
 * A Robolectric configurer that applies the default Android setup and then keeps every class under
 * org.apache.http. out of the sandbox's own class loading. Those classes are therefore taken from
 * the test classpath.
 */
package com.sylera.ishow;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * The sandbox takes httpclient (org.apache.http) from the test classpath as it is: android-all
 * holds old copies of 22 of its classes (SSLSocketFactory...), which httpclient 4.5's
 * DefaultHttpClient can't use. Registered in META-INF/services.
 */
public class HttpClientConfigurer extends AndroidConfigurer {
	public HttpClientConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		super.configure(builder, interceptors);
		// The trailing dot limits the match to that package and its subpackages, not other
		// packages whose names merely start the same way.
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
