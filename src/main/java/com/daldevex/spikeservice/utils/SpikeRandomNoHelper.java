package com.daldevex.spikeservice.utils;

import java.security.SecureRandom;

/**
 * Random keys for message ids, file names and request noise.
 */
public final class SpikeRandomNoHelper {

    private static final String DIGITS = "0123456789";
    private static final String ALPHABET_62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SpikeRandomNoHelper() {
    }

    /**
     * @return a key of the given length made of digits
     */
    public static String generateKey(int length) {
        return generate(DIGITS, length);
    }

    /**
     * @return a key of the given length made of digits and upper and lower case letters
     */
    public static String generateRandomAlphabet62Key(int length) {
        return generate(ALPHABET_62, length);
    }

    private static String generate(String characters, int length) {
        StringBuilder buf = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            buf.append(characters.charAt(RANDOM.nextInt(characters.length())));
        }
        return buf.toString();
    }
}
