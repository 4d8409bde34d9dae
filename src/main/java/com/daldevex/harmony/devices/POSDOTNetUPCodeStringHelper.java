package com.daldevex.harmony.devices;

/**
 * String helpers with the meaning of their .NET namesakes, used to mask card numbers in the
 * Unified Payments terminal replies.
 */
final class POSDOTNetUPCodeStringHelper {

    private POSDOTNetUPCodeStringHelper() {
    }

    static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * value followed by pad characters up to totalWidth; a longer value is returned as it is.
     */
    static String padRight(String value, int totalWidth, char pad) {
        StringBuilder padded = new StringBuilder(value);
        while (padded.length() < totalWidth) {
            padded.append(pad);
        }
        return padded.toString();
    }

    /**
     * length characters of value from start.
     */
    static String substring(String value, int start, int length) {
        return value.substring(start, start + length);
    }
}
