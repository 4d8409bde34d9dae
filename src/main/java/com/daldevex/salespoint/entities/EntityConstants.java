/*
 * Holds the string labels for five budget periods, from hourly to yearly, as shared constants.
 */
package com.daldevex.salespoint.entities;

public class EntityConstants {
    public static final String BUDGET_HOUR = "HOURLY";
    public static final String BUDGET_DAY = "DAILY";
    public static final String BUDGET_WEEK = "WEEKLY";
    public static final String BUDGET_MONTH = "MONTHLY";
    public static final String BUDGET_YEAR = "YEARLY";
}
