/*
 * Wraps an RSA public key supplied as a hex-encoded X.509 key. It uses that key to encrypt short
 * strings into hex ciphertext and to check hex-encoded MD5withRSA signatures over hex-encoded
 * data. The constructor decodes the hex and builds the PublicKey once, and encryptWithPubKey and
 * verifyData then reuse that object. Equality and hashing look only at the original hex string.
 * main is a console demo that loads a key from CollectionKeys and encrypts a sample value.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class KobobitPublicKey {

    /**
     * Built once in the constructor from the hex text; every encrypt and verify call reuses it.
     */
    private final PublicKey pubKeyObj ;

    /**
     * Hex text kept exactly as passed in; equals and hashCode compare this, so the same key
     * written in differently cased hex counts as different.
     */
    private final String publicKey;

    /**
     * PKCS#1 v1.5 padding caps the plaintext at the key length in bytes minus 11, for example 245
     * bytes for a 2048-bit key.
     */
    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

    public static void main (String args[]) {
        try {
            CollectionKeys collectionKeys = new CollectionKeys();
            String pubkey = collectionKeys.getPublicKey();
            System.out.println("Pub Key: "+ pubkey);
            KobobitPublicKey kobobitKey = new KobobitPublicKey(pubkey);
            System.out.println(kobobitKey.getPublicKey().length() + " : " + kobobitKey.getPublicKey());
            String enc = kobobitKey.encryptWithPubKey("3292094820498230");
            System.out.println("Encrypted: " + enc);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /** Getter for property publicKey.
     * @return Value of property publicKey.
     *
     */
    public String getPublicKey() {
        return publicKey;
    }

    public String getKobobit() {
        return publicKey;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 97 * hash + (this.publicKey != null ? this.publicKey.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final KobobitPublicKey other = (KobobitPublicKey) obj;
        if ((this.publicKey == null) ? (other.publicKey != null) : !this.publicKey.equals(other.publicKey)) {
            return false;
        }
        return true;
    }

    
    /**
     * Throws if the hex does not decode to a valid X.509 RSA key, so no instance ever exists
     * without a key object.
     */
    public KobobitPublicKey(String publicKey) throws Exception {
        this.publicKey = publicKey;
        byte[] pubKeyEncoded = ObjectHexUtils.decodeHexToBin(publicKey);
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(
                pubKeyEncoded);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        pubKeyObj = keyFactory.generatePublic(pubKeySpec);
    }

    public final String encryptWithPubKey(String kobobitClaimReference) {
        byte[] cipherText = null;
        try {
            // get an RSA cipher object
            final Cipher cipher = Cipher.getInstance(ALGORITHM);
            // encrypt the plain text using the public key
            cipher.init(Cipher.ENCRYPT_MODE, pubKeyObj);
            // getBytes uses the platform default charset, so the ciphertext for non-ASCII input
            // depends on the JVM's settings.
            cipherText = cipher.doFinal(kobobitClaimReference.getBytes());
            return ObjectHexUtils.binHexaData(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a step above throws; the stack trace is printed and the caller
        // receives null instead of an exception.
        return null;
    }

    public boolean verifyData(String signature, String data) throws Exception {
        Signature dsa = Signature.getInstance("MD5withRSA");
        dsa.initVerify(pubKeyObj);

        byte[] kbData = ObjectHexUtils.decodeHexToBin(data);
        byte[] signatureBytes = ObjectHexUtils.decodeHexToBin(signature);
        BufferedInputStream bufin = new BufferedInputStream(new ByteArrayInputStream(kbData));
        byte[] buffer = new byte[1024];
        int len;
        // ByteArrayInputStream reports exactly the unread byte count, so the loop ends after the
        // last chunk; empty data skips the loop and verifies a signature over zero bytes.
        while (bufin.available() != 0) {
            len = bufin.read(buffer);
            dsa.update(buffer, 0, len);
        }

        bufin.close();


        // Returns false for a well-formed signature that does not match; improperly encoded
        // signature bytes make verify throw instead.
        boolean verifies = dsa.verify(signatureBytes);
        System.out.println("signature verifies: " + verifies);
        return verifies;
    }
}
