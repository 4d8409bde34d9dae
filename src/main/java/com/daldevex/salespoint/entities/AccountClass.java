/*
 * Lists seven account categories as constants, in declared order for ordinal and values() use.
 */
package com.daldevex.salespoint.entities;

public enum AccountClass {
    ASSET, LIABILITY, EQUITY, REVENUE,
    EXPENSES, INFO, COG
}
