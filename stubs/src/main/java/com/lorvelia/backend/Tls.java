package com.lorvelia.backend;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Part of the back end stand-in: the TLS set-up of its HTTPS port. backend/tls.p12 holds a
 * self-signed certificate (made with keytool) for the hosts that the apps call by https; the
 * context serves with it and trusts only it.
 */
final class Tls {

	private static final char[] PASSWORD = "standin".toCharArray();

	private Tls() {
	}

	static SSLContext context() {
		try (InputStream in = Tls.class.getResourceAsStream("/backend/tls.p12")) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, PASSWORD);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, PASSWORD);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			return context;
		} catch (java.io.IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
