/*
 * Derives a PBKDF2WithHmacSHA1 hash of a password and keeps it hex-encoded together with its hex
 * salt. A new password gets 16 random salt bytes. Verifying means rebuilding with the stored salt
 * and the same iteration count, then comparing, since equals and hashCode look only at the hash.
 * The single-string constructor wraps a stored hash for that comparison.
 */
package com.daldevex.harmony.data;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class StrongSecurePassword {

    /**
     * Iteration count offered to callers; each constructor takes its own count as an argument.
     */
    public static final int ITERATIONS = 10*1000;
    private final String encrypted;
    private final String salts;

    /**
     * Prints the hash and salt computed for a fixed password, hex salt and 10,000 iterations.
     */
    public static void main(String[] args) throws Exception {

        StrongSecurePassword ssp = new StrongSecurePassword("MyPassword", "e08a1d44d3ea0b99d99e52628e1251f2", 10*1000);
        System.out.println(ssp.getEncrypted());
        System.out.println(ssp.getSalts());


    }

    private byte[] getSaltBytes(int len) {
        // A fresh SecureRandom per call fills the salt bytes.
        final SecureRandom r = new SecureRandom();
        byte[] saltBytes = new byte[len];
        r.nextBytes(saltBytes);

        return saltBytes;
    }

    public StrongSecurePassword(String normalpassword, int iterations)
            throws Exception {

        byte[] saltBytes = getSaltBytes(16);

        salts = ObjectHexUtils.encodeBinToHex(saltBytes);
        // The hex salt is prepended to the password text, and the raw salt bytes are also the
        // PBKDF2 salt, so both must be reproduced exactly to get the same hash.
        String saltPadded = salts.concat(normalpassword);
        // Key length 64 * 16 = 1024 bits, so the hash is 128 bytes, or 256 hex characters.
        PBEKeySpec spec = new PBEKeySpec(saltPadded.toCharArray(), saltBytes,
                iterations, 64 * 16);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(
                "PBKDF2WithHmacSHA1");

        byte[] hash = skf.generateSecret(spec).getEncoded();
       
        this.encrypted = ObjectHexUtils.encodeBinToHex(hash);
    }

    public StrongSecurePassword(String normalpassword, String salt, int iterations)
            throws Exception {

        // The salt is decoded and re-encoded, so salts and the text prepended to the password come
        // from the encoder rather than from the caller's string.
        byte[] saltBytes = ObjectHexUtils.decodeHexToBin(salt);

        salts = ObjectHexUtils.encodeBinToHex(saltBytes);
        String saltPadded = salts.concat(normalpassword);
        PBEKeySpec spec = new PBEKeySpec(saltPadded.toCharArray(), saltBytes,
                iterations, 64 * 16);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(
                "PBKDF2WithHmacSHA1");

        byte[] hash = skf.generateSecret(spec).getEncoded();
       
        this.encrypted = ObjectHexUtils.encodeBinToHex(hash);
    }

    /**
     * Holds a stored hash with no salt, for equals comparison; getSalts returns null.
     */
    public StrongSecurePassword(String encrypted) {
        this.encrypted = encrypted;
        this.salts = null;
    }

    public String getSalts() {
        return salts;
    }

    public String getEncrypted() {
        return encrypted;
    }

    @Override
    public String toString() {
        // Leaves the salt out of the text.
        return "StrongSecurePassword{" + "encrypted=" + encrypted + '}';
    }

    /**
     * Depends only on encrypted, matching equals.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + (this.encrypted != null ? this.encrypted.hashCode() : 0);
        return hash;
    }

    /**
     * Compares only encrypted, so an instance built from a stored hash equals one recomputed from
     * the same password, salt and iterations; the salt plays no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StrongSecurePassword other = (StrongSecurePassword) obj;
        if ((this.encrypted == null) ? (other.encrypted != null) : !this.encrypted.equals(other.encrypted)) {
            return false;
        }
        return true;
    }
}
