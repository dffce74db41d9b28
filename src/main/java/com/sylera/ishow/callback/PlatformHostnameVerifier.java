/*
 * Hostname verifier that forwards every check to the default verifier HttpsURLConnection held when
 * this class was loaded, so installing it keeps the platform's hostname checks.
 */
package com.sylera.ishow.callback;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
	// Captured on first use, before install() replaces the default verifier
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {  
		return PLATFORM_VERIFIER.verify(hostname, session);  
	}  
}
