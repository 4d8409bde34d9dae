package com.daldevex.harmony.processplugs.datasync;

/**
 * One-time upload of today's sales reports, run before the program exits: the sales-only run of
 * SalesDirectSyncManagerPlug over today.
 */
public class SyncSalesTodayPlug extends SalesDirectSyncManagerPlug {

    public SyncSalesTodayPlug() {
        super(SyncMode.SALES_ONLY);
    }
}
