package com.daldevex.data.utils;

/**
 * Normalises Nigerian mobile numbers.
 */
public class MobileNumberCleaner {

    /**
     * A number written as +234 8031234567, 2348031234567 or 0803-123-4567 becomes the 11-digit
     * local form 08031234567. Text that is not such a number is returned as it was.
     */
    public static String convertTo_0X0XXXXXXXX(String number) {
        String digits = number.replaceAll("[\\s()+-]", "");
        if (digits.matches("234[789]\\d{9}")) {
            return "0" + digits.substring(3);
        }
        if (digits.matches("0[789]\\d{9}")) {
            return digits;
        }
        if (digits.matches("[789]\\d{9}")) {
            return "0" + digits;
        }
        return number;
    }
}
