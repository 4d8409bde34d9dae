/*
 * Static helpers that produce random strings: four lowercase letters, runs of decimal digits,
 * eleven-digit phone-style numbers starting with 080, and twelve-digit keys. randKey and nextGSM
 * draw from Math.random, createRandomNumber from java.util.Random and randUserKey from
 * SecureRandom. main writes 500 phone-style numbers, comma separated, to a file.
 */
package com.daldevex.salespoint.search;

import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Random;

public class RandomIDGen {

    private final static char[] alpha = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    private RandomIDGen() {
    }

    public static String randKey() {
        return getRandomId();
    }

    private static String getRandomId() {
        StringBuffer id = new StringBuffer();
        // Math.random() stays below 1, so multiplied by 26 and truncated it gives an index from 0
        // to 25, always inside alpha.
        char rand0 = alpha[(int) (Math.random() * 26)];
        char rand1 = alpha[(int) (Math.random() * 26)];
        char rand2 = alpha[(int) (Math.random() * 26)];
        char rand3 = alpha[(int) (Math.random() * 26)];
        id.append(rand0).append(rand1).append(rand2).append(rand3);
        return id.toString();
    }

    public static String createRandomNumber(int len) {
        Random rand = new Random();
        StringBuffer id = new StringBuffer();
        for (int i = 0; i <= len; i++) {
            id.append(rand.nextInt(10));
        }
        return id.toString();
    }

    private static String getRandomGsm() {
        StringBuffer id = new StringBuffer();
        int rand0 = (int) (Math.random() * 9);
        int rand1 = (int) (Math.random() * 9);
        int rand2 = (int) (Math.random() * 9);
        int rand3 = (int) (Math.random() * 5);
        int rand4 = (int) (Math.random() * 9);
        int rand5 = (int) (Math.random() * 9);
        int rand6 = (int) (Math.random() * 9);
        int rand7 = (int) (Math.random() * 9);
        int rand8 = (int) (Math.random() * 9);
        int rand9 = (int) (Math.random() * 9);
        int rand1_0 = (int) (Math.random() * 9);
        // The result is the fixed 080 prefix, a digit from 2 to 6 (rand3 runs 0 to 4), then seven
        // digits each 0 to 8, since truncating Math.random() times 9 never reaches 9; rand3 = 1
        // makes the fourth digit 3.
        id.append(0).append(8).append(0).append(rand3 + 2).append(rand4);
        id.append(rand5).append(rand6).append(rand7).append(rand8).append(rand9).append(rand1_0);
        return id.toString();
    }

    public static String nextGSM() {
        return getRandomGsm();
    }

    private static String generateKey() {

        // Twelve digits, each 0 to 9; leading zeros are kept because the digits are appended as
        // characters.
        Random rand = new SecureRandom();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 12; i++) {
            key.append(rand.nextInt(10));
        }
        return key.toString();
    }

    public static String randUserKey() {
        return generateKey();
    }

    public static void main(String[] args) throws Exception {
        FileOutputStream out = new FileOutputStream("c:\\gsms.txt");
        for (int o = 0; o < 500; o++) {
            out.write((nextGSM() + ",").getBytes());
        }

        out.close();
    }
}
