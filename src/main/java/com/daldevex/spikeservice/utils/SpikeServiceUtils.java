package com.daldevex.spikeservice.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for messaging requests.
 */
public final class SpikeServiceUtils {

    private SpikeServiceUtils() {
    }

    /**
     * Picks the mobile numbers out of free text: items split at commas, semicolons and white
     * space, each kept when, spaces, dashes, dots and round or square brackets removed, it is 7 to
     * 15 digits with at most a leading "+". Duplicates are dropped and the order kept, so
     * "08012345678, +234-801-234-5678; abc" gives [08012345678, +2348012345678], and a list's
     * text "[a, b, c]" gives its three numbers.
     */
    public static List<String> filterGsmFromDump(String dump) {
        List<String> numbers = new ArrayList<String>();
        if (dump == null) {
            return numbers;
        }
        for (String item : dump.split("[,;\\s]+")) {
            // Square brackets are removed too: kept, they cost a list's text its first and last numbers.
            String number = item.replaceAll("[-.()\\[\\]]", "");
            if (number.matches("\\+?\\d{7,15}") && !numbers.contains(number)) {
                numbers.add(number);
            }
        }
        return numbers;
    }
}
