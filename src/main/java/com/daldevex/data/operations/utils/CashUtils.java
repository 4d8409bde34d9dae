package com.daldevex.data.operations.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formatting for cash reports.
 */
public final class CashUtils {

    private CashUtils() {
    }

    /**
     * A date as on a report, such as "05 Mar 2024".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy").format(date);
    }
}
