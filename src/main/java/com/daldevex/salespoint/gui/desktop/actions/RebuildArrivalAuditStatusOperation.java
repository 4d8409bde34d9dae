/*
 * Sets an audit type on each stored NewStockPack that has none, choosing it from the pack's
 * remarks text, as one write data operation started from a UI action. Packs that already have a
 * type are left as they are.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.List;

import javax.persistence.EntityManager;

public class RebuildArrivalAuditStatusOperation  extends HAExtendedUIPluginAction {

    public RebuildArrivalAuditStatusOperation() {
        super("Rebuild Arrival Status...");
    }

    private static class BuildArrivalStatusOperation extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Loads every pack and then fetches each one again by id with em.find. Within one
            // entity manager, find returns the managed instance, and the type is changed on it
            // without an explicit merge.
            List<NewStockPack> packs = em.createQuery("SELECT p FROM NewStockPack p").getResultList();
            for (NewStockPack salesPack : packs) {
                NewStockPack npack = em.find(NewStockPack.class, salesPack.getId());
                if (npack.getType() == null) {
                    String remark = npack.getRemarks();
                    // Remarks are trimmed and matched ignoring case, and DELEGATES is the only
                    // result other than NEW_STOCK. For example, "  new sales " gives NEW_STOCK and
                    // "TO DELEGATE" gives DELEGATES.
                    if (remark == null) {
                        npack.setType(AuditTypes.NEW_STOCK.getAuditName());
                    } else if (remark.trim().equalsIgnoreCase("NEW SALES")) {
                        npack.setType(AuditTypes.NEW_STOCK);
                    } else if (remark.trim().equalsIgnoreCase("STORE UPDATE")) {
                        npack.setType(AuditTypes.NEW_STOCK);
                    } else if (remark.trim().equalsIgnoreCase("OK")) {
                        npack.setType(AuditTypes.NEW_STOCK);
                    } else if (remark.trim().equalsIgnoreCase("NOT AVAILABLE")) {
                        npack.setType(AuditTypes.NEW_STOCK);
                    } else if (remark.trim().indexOf("DELEGATE") != -1) {
                        npack.setType(AuditTypes.DELEGATES);
                    } else {
                        npack.setType(AuditTypes.NEW_STOCK);
                    }
                }
            }
        }
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        // The boolean from operate is not checked; complete is called either way.
        new BuildArrivalStatusOperation().operate();

        ops.complete();
    }
}
