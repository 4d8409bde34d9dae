package com.daldevex.harmony.salespoint;

/**
 * The two ways the carton form moves an item: whole carton or separate units.
 */
public enum CartonMode {
        SELL_IN_CARTON,SELL_AS_UNITS;
    }
