/*
 * Replaces the process-wide HttpsURLConnection defaults. install sets a PlatformHostnameVerifier
 * and a TLS socket factory whose only trust manager is an SslTrustManager. That trust manager
 * hands every chain check to the platform's default X509 trust manager, and fails every check when
 * none can be found.
 */
package com.sylera.ishow.callback;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslTrustManager implements X509TrustManager {

	/**
	 * Built on the first install and reused by every later install.
	 */
	private static TrustManager[] trustManagers;


	private static final X509Certificate[] acceptedIssuers = new X509Certificate[] {};

	// Certificate checks are delegated to the platform's default trust store
	private final X509TrustManager platformTrustManager = findPlatformTrustManager();

	/**
	 * Initialising with a null KeyStore makes the factory use the platform's default trust store.
	 * The first X509TrustManager it returns is used, and null is returned if none exists or setup
	 * fails.
	 */
	private static X509TrustManager findPlatformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (platformTrustManager == null) {
			throw new CertificateException("No platform trust manager available");
		}
		platformTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (platformTrustManager == null) {
			throw new CertificateException("No platform trust manager available");
		}
		platformTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return acceptedIssuers;
	}
	
	/**
	 * Called on every HttpClient2.send. Each call builds a fresh SSLContext and resets both
	 * defaults for every HttpsURLConnection opened afterward.
	 */
	public static void install() {
		
		HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier());
		if (trustManagers == null) {
			trustManagers = new TrustManager[] { new SslTrustManager() };
		}
		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
				.getSocketFactory());
	}
}
