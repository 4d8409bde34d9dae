/*
 * Defines an income type sync plug whose sync sends nothing.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;

import java.util.Date;

public class StoreIncomesTypeDataSyncPlug extends AbstractStoreDataSyncPlug {

    public StoreIncomesTypeDataSyncPlug() {
        super("SHOPSERVICES-TYPE-SYNC");
    }

    @Override
    public boolean doSync(HarmonySyncAPIConnector webService, Date runDate,
                          String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
        // Always reports that nothing was synced, without using the connector or the table.
        return false;
    }
}
