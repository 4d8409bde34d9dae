package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Base64;

/**
 * Supplies the site certificate held in the settings as text ("settings.woocomemrce.ssldata"): an
 * X.509 certificate in PEM form, with or without its BEGIN and END CERTIFICATE lines. The text is read only when the certificate is asked for, so a manager can be made
 * from settings that hold none.
 */
public class BasicCertificateManager implements CertificateManager {

    private final String certificateData;

    public BasicCertificateManager(String certificateData) {
        this.certificateData = certificateData;
    }

    /**
     * @throws CertificateException when no certificate is set or the text holds none
     * @throws IllegalArgumentException when text without PEM lines is not Base64
     */
    @Override
    public Certificate loadCertificate() throws CertificateException {
        if (certificateData == null || certificateData.trim().isEmpty()) {
            throw new CertificateException("No certificate data set");
        }
        String data = certificateData.trim();
        // Without the PEM lines the text is the bare Base64 of the certificate.
        byte[] bytes = data.startsWith("-----BEGIN")
                ? data.getBytes(StandardCharsets.US_ASCII)
                : Base64.getMimeDecoder().decode(data);
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
    }
}
