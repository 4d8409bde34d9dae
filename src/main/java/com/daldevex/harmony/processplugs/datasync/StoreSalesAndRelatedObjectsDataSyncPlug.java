/*
 * Defines a store data sync plug for sales records. It passes a fixed identifier to its superclass
 * and widens its date range to whole days when constructed. It also logs byte progress as a binary
 * transport status tracker.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;

import java.util.Date;

public class StoreSalesAndRelatedObjectsDataSyncPlug extends AbstractStoreDataSyncPlug implements SpikeBinaryTransportStatusTracker{
    private final Date startDate;
    private final Date endDate;

    public StoreSalesAndRelatedObjectsDataSyncPlug(Date startDate, Date endDate) {
        super("SALES-SALESPACK-SYNC");
        // The start moves to the beginning of its day and the end to the end of its day, so
        // passing the same date twice still covers that full day.
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
    }

    @Override
    public String getEventName() {
        return "Sales Records Manager";
    }

    @Override
    public boolean doSync(HarmonySyncAPIConnector webService, Date runDate, String storeId, SpikeActivityPlugExecutorModel contextTableModel, int row, int col) {
        return true;
    }

    @Override
    public void onTransportStatus(long total, long current) {
        // This only logs the counts it receives. For example, current 512 and total 2048 log
        // "Transport...512 of 2048 bytes", and a total of zero is logged unchanged.
        Global.log(this,  "Transport..." + current + " of " + total + " bytes");

    }
}
