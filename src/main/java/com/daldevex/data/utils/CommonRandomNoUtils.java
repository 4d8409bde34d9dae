package com.daldevex.data.utils;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Random numbers, keys and ids.
 */
public class CommonRandomNoUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final String DIGITS = "0123456789";

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final String ALPHABET62 = DIGITS + LETTERS + LETTERS.toLowerCase();

    private static String pick(String chars, int length) {
        StringBuilder buf = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            buf.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return buf.toString();
    }

    /** A random whole number from 0 up to, not including, bound. */
    public static int nextRandom(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** A key of the given number of digits; the first digit is never 0, so it reads as a number. */
    public static String generateKey(int length) {
        return pick("123456789", 1) + pick(DIGITS, length - 1);
    }

    /** A key of upper-case letters. */
    public static String generateRandomAlphaKey(int length) {
        return pick(LETTERS, length);
    }

    /** A key of digits and upper- and lower-case letters. */
    public static String generateRandomAlphabet62Key(int length) {
        return pick(ALPHABET62, length);
    }

    /** A random UUID as 32 hex digits, without dashes, so it fits the 32-character id columns. */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
