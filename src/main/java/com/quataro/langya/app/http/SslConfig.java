/*
 * Builds the TLS pieces for the HTTP client once each and then caches them in static fields. Both
 * getters are synchronized on the class, so concurrent first calls still create one instance. The
 * socket factory is built on the same trust manager that getTrustManager returns, so the two
 * always agree on what they trust. Host names are checked by OkHttp's shared OkHostnameVerifier.
 */
package com.quataro.langya.app.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS setup of the framework's HTTP client: the platform's trusted certificates, and host names
 * checked against the certificate.
 */
public final class SslConfig {
    /**
     * Set by the first successful getTrustManager call and reused afterwards; sslSocketFactory
     * follows the same rule.
     */
    private static X509TrustManager trustManager;
    private static SSLSocketFactory sslSocketFactory;

    private SslConfig() {
    }

    /**
     * Errors surface as IllegalStateException and leave the field null, so a later call tries
     * again from scratch.
     */
    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's trusted CAs.
                factory.init((KeyStore) null);
                // The factory can return several managers; the first X509 one is taken and the
                // rest are ignored.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("No default trust manager", e);
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager among the default trust managers");
            }
        }
        return trustManager;
    }

    /** A socket factory that trusts what getTrustManager trusts. */
    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                // A null key-manager argument means no client certificate is offered. Only trust
                // comes from getTrustManager, with a fresh SecureRandom.
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("No TLS context", e);
            }
        }
        return sslSocketFactory;
    }

    /**
     * Not synchronized, because it only hands out an existing singleton and caches nothing.
     */
    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
