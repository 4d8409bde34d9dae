/*
 * Produces AES keys and encrypts or decrypts strings as hex text. A key can come from a
 * SecureRandom built with a caller's seed, from PBKDF2 over a passphrase and salt, or from hex
 * text saved earlier. keySpecToString and loadKeySpec convert a key to and from hex so it can be
 * stored as text. encrypt and decrypt ask for Cipher "AES" with the provider's default mode and
 * padding, and encode the ciphertext as hex.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.hex.ObjectHexUtils;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityHelper {

    /**
     * Sixteen bytes make a 128-bit AES key; the caller's seed is passed to the SecureRandom
     * constructor.
     */
    public final SecretKeySpec generateKeySpec(byte[] seed) {
        SecureRandom random = new SecureRandom(seed);
        byte[] keyBytes = new byte[16];
        random.nextBytes(keyBytes);
        SecretKeySpec keyt = new SecretKeySpec(keyBytes, "AES");
        return keyt;
    }

    /**
     * Returns 20 bytes from SecureRandom.generateSeed, sized for use with generateKeySpec.
     */
    public final byte[] createSeed() {
        SecureRandom random = new SecureRandom();
        return random.generateSeed(20);
    }


    /**
     * Derive a 128-bit AES key from a password or pin with PBKDF2 (HMAC-SHA1).
     *
     * @param passphraseOrPin the password or pin to derive the key from.
     * @param salt            the salt used in the derivation.
     * @return the derived AES key.
     */
    public final SecretKey generateKey(char[] passphraseOrPin, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Number of PBKDF2 hardening rounds to use. Larger values increase
        // computation time.
        final int iterations = 65536;

        // Generate a 128-bit key
        final int outputKeyLength = 128;

        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        KeySpec keySpec = new PBEKeySpec(passphraseOrPin, salt, iterations, outputKeyLength);
        SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
        // Prints the derived key length in bytes to standard output; 128 bits gives 16.
        System.out.println("secretKey.getEncoded() = " + secretKey.getEncoded().length);
        // The raw PBKDF2 bytes are rewrapped with the "AES" algorithm name so Cipher "AES" accepts
        // the key.
        SecretKey secret = new SecretKeySpec(secretKey.getEncoded(), "AES");
        return secret;
    }

    //convert a SecretKey to a hex String
    public final String keySpecToString(SecretKey keyt) {
        byte[] keyEnc = keyt.getEncoded();
        String encryptedValue = ObjectHexUtils.encodeBinToHex(keyEnc);
        return encryptedValue;
    }

    /**
     * Any decoding failure is printed and turned into a null return, so callers must check before
     * passing the key to a cipher.
     */
    public final SecretKeySpec loadKeySpec(String skeySpecEncoded) {
        try {
            byte[] decodedKeys = ObjectHexUtils.decodeHexToBin(skeySpecEncoded);
            SecretKeySpec skeySpec = new SecretKeySpec(decodedKeys, "AES");
            return skeySpec;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public final String encrypt(Key skeySpec, String toEncrypt) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // getBytes uses the platform default charset, and decrypt rebuilds the String with the
        // same default, so a round trip matches only when both sides share that charset.
        byte[] encrypted = cipher.doFinal(toEncrypt.getBytes());
        String encryptedValue = ObjectHexUtils.encodeBinToHex(encrypted);
        return encryptedValue;
    }

    /**
     * Reverses encrypt by decoding the hex first and then deciphering; a wrong key or altered text
     * makes doFinal throw.
     */
    public final String decrypt(Key skeySpec, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decodedBytes = ObjectHexUtils.decodeHexToBin(encrypted);
        byte[] original = cipher.doFinal(decodedBytes);
        return new String(original);
    }

}
