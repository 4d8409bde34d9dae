/*
 * Loads one certificate by alias from a .keystore file in the user's home directory. The file is
 * opened with the platform's default keystore type and the password given at construction.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public class KeystoreCertificateManager implements CertificateManager {

    private final String aliasName;
    private final String keyStorePassword;

    public KeystoreCertificateManager(String aliasName, String keyStorePassword) {
        this.aliasName = aliasName;
        this.keyStorePassword = keyStorePassword;
    }

    /**
     * Resolved on every call from the user.home system property.
     */
    public String getKeystorePath() {
        String userHome = System.getProperty("user.home");
        return userHome + "/.keystore";
    }

    @Override
    public final Certificate loadCertificate() throws FileNotFoundException, KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        try (FileInputStream inputStream = new FileInputStream(getKeystorePath())) {
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Note the need to turn the password string into a char array
            String password = keyStorePassword;
            char[] passwordChars = password.toCharArray();
            keystore.load(inputStream, passwordChars);
            return keystore.getCertificate(aliasName);
        }
    }
}
