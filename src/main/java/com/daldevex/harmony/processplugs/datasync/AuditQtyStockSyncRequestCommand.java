/*
 * Runs a "QTY_SYNC" cloud command that pushes current stock levels for one store. The command
 * metadata is taken as the store code. FastQtyDataAvailableDirect reads every matching shop item
 * as a CloudStockLevel of web track id and in-store volume. The list is then handed to
 * InventoryLightStockLevelForItemsFastSyncPlug, and the response succeeds only when that plug
 * reports itself complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockLevel;

import java.util.List;

import javax.persistence.EntityManager;

public class AuditQtyStockSyncRequestCommand extends AbstractCloudCommandProcessor{
    @Override
    public String getCommandHandle() {
        return "QTY_SYNC";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user,
                                              UserKeys approvals, CloudCommand commandPacket) {
        String storeid = commandPacket.getCommandMetaData();
        // The raw List cast adapts the operation's result to the typed list.
        List<CloudStockLevel> items = (List)new FastQtyDataAvailableDirect(storeid).operate();
        InventoryLightStockLevelForItemsFastSyncPlug iplug = new InventoryLightStockLevelForItemsFastSyncPlug(items);
        try {
            // Runs the plug synchronously with a new executor model and both numeric arguments at
            // 0.
            iplug.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
            // An incomplete run falls through to the ERROR response, as does any exception, which
            // is only printed.
            if (iplug.isComplete()) {
                return new CloudCommandResponse(iplug.isComplete(), "OK", commandPacket);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new CloudCommandResponse(false, "ERROR", commandPacket);
    }

    /**
     * Reads the stock levels for one store code, passed in at construction.
     */
    private static class FastQtyDataAvailableDirect extends AbstractReadListOperation<CloudStockLevel> {
        private final String storeId;

        public FastQtyDataAvailableDirect(String storeId) {
            this.storeId = storeId;
        }

        @Override
        public List<CloudStockLevel> performBusiness(EntityManager em) throws Exception {
            // Selects items for this store or with no store code, that are in stock or allow
            // pre-order, have services = 0, and are not yet synced online (null or false). With a
            // null store id the equality test matches no row, leaving only items whose store code
            // is null.
            return this.getQuery(em, "SELECT NEW com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockLevel(s.uniqueItemWebTrackId, s.volumeInStore) FROM ShopItem s WHERE (s.storeCode=:storex OR s.storeCode IS NULL) AND (s.volumeInStore > 0 OR s.supportPreOrder=1) AND s.services=0 AND (s.synchedOnline IS NULL OR s.synchedOnline = :state)").setParameter("state", Boolean.FALSE).setParameter("storex", this.storeId).getResultList();
        }
    }

}
