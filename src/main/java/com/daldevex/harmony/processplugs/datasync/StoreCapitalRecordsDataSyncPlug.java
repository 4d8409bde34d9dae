/*
 * Sends every capital record whose lastUpdatedTime falls between the start and end dates given at
 * construction to the sync API, one record at a time. doSync first selects the matching ids, then
 * loads each record. It copies the record's fields into a StoreCapitalDataWrapper together with
 * store-prefixed staff and record ids, and calls sync on it. Progress totals are set once from the
 * id count, and the table cell for this plug is refreshed after each record so its latest message
 * shows. The result is true only when every record that was sent reports success.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.cloud.SelectDataIdsForEntityForPeriodOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreCapitalDataWrapper;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

public class StoreCapitalRecordsDataSyncPlug extends AbstractStoreDataSyncPlug {

    /**
     * Bounds of the lastUpdatedTime window, fixed for the life of the plug, so the runDate passed
     * to doSync plays no part in which records are chosen.
     */
    private final Date startDate;
    private final Date endDate;

    public StoreCapitalRecordsDataSyncPlug(Date startDate, Date endDate) {
        super("SHOPCAPITAL-TYPE-SYNC");
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public boolean doSync(HarmonySyncAPIConnector webService, Date runDate,
                          String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {
        boolean allSync = true;
        List<Long> expenseIds = (new SelectDataIdsForEntityForPeriodOperation(
                "lastUpdatedTime", ShopCapital.class, startDate, endDate)).operate();
        Global.log(this, "Unsynched: " + expenseIds);

        // With no matching ids the plug marks itself complete, drops its event view and returns
        // false without touching the connector.
        if (expenseIds.isEmpty()) {
            Global.log(this, "Nothing to sync on Assets...");
            this.setComplete(true);
            this.removeFromEventView(1);
            return false;
        }
        this.setProcessTotalIndex(expenseIds.size());
        this.setProcessStartIndex(0);
        for (Long expId : expenseIds) {
            ShopCapital expAccc = (ShopCapital) (new DefaultLoadByIdentityOperation(expId,
                    ShopCapital.class)).operate();
            // Ids whose record does not load are skipped and count neither as a success nor as a
            // failure.
            if (expAccc == null || expAccc.getId() == null) {
                continue;
            }

            //Sync All
            String type  = expAccc.getType();
            Long spreadDuration  = expAccc.getSpreadDuration();
            Boolean spread  = expAccc.getSpread();
            String spreadFreqMetric  = expAccc.getSpreadFreqMetric();
            Integer spreadFreqValue  = expAccc.getSpreadFreqValue();
            Float rateValue  = expAccc.getRateValue();
            Boolean rateBased  = expAccc.getRateBased();
            String classOfExpense  = expAccc.getClassOfExpense();
            Date expenseTime  = expAccc.getExpenseTime();
            Long amount  = expAccc.getAmount();
            Long currentAmount  = expAccc.getCurrentAmount();
            Date postedDate  = expAccc.getPostedDate();
            String description  = expAccc.getDescription();
            Boolean autoDeductDaily  = expAccc.getAutoDeductDaily();
            Boolean notifyMeAtZero  = expAccc.getNotifyMeAtZero();
            Boolean stopAtZero  = expAccc.getStopAtZero();
            Boolean loanService  = expAccc.getLoanService();
            // The capital class is sent as its enum constant name.
            String capitalClass  = expAccc.getCapitalClass().name();
            String tracingId  = expAccc.getTracingId();


            UserKeys staff = expAccc.getPostedBy();
            // Both ids are prefixed with the store id: store "S1", staff "7" and record 42 give
            // "S1-7" and "S1-42".
            String staffId = storeId + "-" + staff.getStaffId();
            String webId = storeId + "-" + expAccc.getId();

            StoreCapitalDataWrapper wrapper = new StoreCapitalDataWrapper(type,
                    spreadDuration, spread, spreadFreqMetric, spreadFreqValue,
                    rateValue, rateBased, classOfExpense, expenseTime, amount, currentAmount,  postedDate, description,
                    autoDeductDaily, notifyMeAtZero, stopAtZero, loanService, capitalClass, tracingId, staffId, webId);
            SpikeResponseMap resp =   wrapper.sync(webService);
            // A failure does not stop the loop; later records are still sent, and allSync stays
            // false once any response fails.
            allSync = allSync && resp.isSuccess();

            if (resp.isSuccess()){
                setMessage("Captial Asset Entry Updated Successfully..."+webId);
            }else {
                setMessage("Failed To Sync Captial Entry..."+webId);
            }

            // Refreshes the caller's table cell after each record so the message set just above is
            // shown.
            paramContextTableModel.fireTableCellUpdated(row, col);
        }

        return allSync;
    }
}
