/*
 * Wraps a date so that toString gives its local-time ISO 8601 form, without zone or milliseconds,
 * or null when the date is null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.ecommerce;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QueryDate {

    private final Date startDate;

    public QueryDate(Date date) {
        startDate = date;
    }

    private String formatToISO8601(Date d) {
        // SimpleDateFormat holds mutable state, so a new one is built on each call rather than
        // kept in a shared field.
        SimpleDateFormat DATE_F2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        if (d != null) {
            return DATE_F2.format(d);
        }
        return null;
    }

    @Override
    public String toString() {
        return formatToISO8601(startDate);
    }
}
