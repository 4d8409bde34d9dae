/*
 * Gives callers one Certificate from loadCertificate, with file, keystore, I/O, algorithm and
 * certificate errors surfacing as checked exceptions.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public interface CertificateManager {

    Certificate loadCertificate() throws FileNotFoundException, KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException;
}
