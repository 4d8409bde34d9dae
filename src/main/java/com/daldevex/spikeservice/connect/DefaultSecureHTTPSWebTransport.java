/*
 * Builds the OkHttp client for each request, with the base transport's timeouts. When a
 * certificate setting is given, it trusts only that one certificate: the certificate is read once,
 * from a file or the class path, into an in-memory key store, and a TLS context is built from it
 * and reused by later clients.
 */
package com.daldevex.spikeservice.connect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The default transport over HTTPS that trusts the server certificate given by the program's
 * settings: a file path or a class path resource holding an X.509 certificate (PEM or DER). With
 * no certificate the JVM's usual trust applies.
 */
public class DefaultSecureHTTPSWebTransport extends DefaultSpikeWebTransport {

    private final String certificate;
    private X509TrustManager trustManager;
    private SSLContext sslContext;

    public DefaultSecureHTTPSWebTransport(String certificate, String serviceUrl) {
        super(serviceUrl);
        this.certificate = certificate;
    }

    @Override
    protected OkHttpClient newHttpClient() {
        // The timeouts match the base client; only the socket factory may differ.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS);
        if (certificate != null && !certificate.isEmpty()) {
            try {
                // newHttpClient cannot throw checked exceptions, so any loading failure is
                // rethrown below as IllegalStateException.
                loadTrust();
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (IOException | GeneralSecurityException ex) {
                throw new IllegalStateException("Unable to load the server certificate " + certificate, ex);
            }
        }
        return builder.build();
    }

    /**
     * Synchronized and guarded by the sslContext check, so the certificate is read once per
     * transport. sslContext is set last, so a non-null context means trustManager is ready too.
     */
    private synchronized void loadTrust() throws IOException, GeneralSecurityException {
        if (sslContext != null) {
            return;
        }
        Certificate cert;
        try (InputStream in = openCertificate()) {
            cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls creates an empty store, so the service certificate becomes its only
        // trusted entry.
        store.load(null, null);
        store.setCertificateEntry("service", cert);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        // The last X509 manager found is kept, and the context is built with only that one.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                trustManager = (X509TrustManager) manager;
            }
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        sslContext = context;
    }

    private InputStream openCertificate() throws IOException {
        File file = new File(certificate);
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        // A file path is tried first. Otherwise the setting is read as an absolute class path
        // resource, so "certs/service.pem" becomes "/certs/service.pem".
        String resource = certificate.startsWith("/") ? certificate : "/" + certificate;
        InputStream in = DefaultSecureHTTPSWebTransport.class.getResourceAsStream(resource);
        // A missing resource becomes an IOException, which newHttpClient rethrows as
        // IllegalStateException.
        if (in == null) {
            throw new IOException("Certificate not found: " + certificate);
        }
        return in;
    }
}
