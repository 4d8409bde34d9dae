/*
 * Starts or joins a stock audit session and opens the audit grid for the related model's basket
 * items. The session id is shared through the HADataBinder key "inventory.session.audit", where an
 * empty value means no session. When the key is empty, performAction draws a new number from the
 * AUDITSESSION counter and stores it; any stored value is joined unchanged. The nested OpenEmpty
 * action resets the key to empty after confirmation and authentication, so the next start creates
 * a fresh number. UIRole limits the outer action to admin, accounts and manager roles that hold
 * the audit key.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InventoryAuditGridPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.AuditNormalInventoryModelEngine;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_audit_stock"})
public class OpenStockAuditorAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;

    public static class OpenEmpty extends HAExtendedUIPluginAction {

        private GenericInventoryTableModel model;

        public OpenEmpty(GenericInventoryTableModel relatedModel) {
            super(L.say("Clear session for audit",""), relatedModel);
            this.model = relatedModel;
        }

        @Override
        public String getIconRes() {
            return "audit24.png";
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // A missing binding falls back to the empty default, which counts as no session.
            String sessionid = HADataBinder.get("inventory.session.audit", "");
            if (sessionid.isEmpty()) {
                ops.notifyAndContinue("No active session exists!");
            } else {
                // Both the confirmation and the authentication against the audit key must succeed;
                // declining either one leaves the session id untouched and shows no message.
                boolean flush = ops.askBeforeContinue("Clear session? Are you sure", "Yes, Clear", "No Cancel");
                if (flush) {
                    boolean del = ops.authenticateBeforeContinue("Delete session number", new String[]{"ADMIN_can_audit_stock"});
                    if (del) {
                        HADataBinder.set("inventory.session.audit", "");
                        ops.notifyAndContinue("Session no " + sessionid + " has been cleared. A new one may be created");
                    }

                }
            }
        }

    }

    public OpenStockAuditorAction(GenericInventoryTableModel relatedModel) {
        super(L.say("Switch to Audit Mode...",""), relatedModel);
        this.model = relatedModel;
    }

    @Override
    public String getIconRes() {
        return "audit24.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        String sessionid = HADataBinder.get("inventory.session.audit", "");
        if (sessionid.isEmpty()) {

            AtomicDataCounterOperation counter = new AtomicDataCounterOperation("AUDITSESSION");
            AtomicRecordCounter recordCounter = counter.operate();
            Long sessId = recordCounter.getCountSequence();
            // The counter value is left-padded with zeros to nine characters, e.g. 42 becomes
            // "000000042".
            sessionid = CommonDataUtils.padBefore("" + sessId, 9, '0');
            HADataBinder.set("inventory.session.audit", sessionid);
            ops.notifyBeforeClosing("Session no " + sessionid + " has been generated for this audit activity. This number must be joined by other members of the team to tally all counts");

        } else {

            ops.notifyBeforeClosing("Session no " + sessionid + " has been join for this audit activity.  ");
        }

        InventoryAuditGridPanel updateGrid = new InventoryAuditGridPanel();
        // The grid gets a new model built from the related model's basket items instead of sharing
        // the related model.
        GenericInventoryTableModel inventoryModel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
        // The grid and the engine receive the same session id, and the grid also receives the
        // executing user.
        updateGrid.setInventoryModel(sessionid, getActionExecutedBy(), inventoryModel, new AuditNormalInventoryModelEngine(sessionid));
        ops.openInMainPanel("Audit Window", updateGrid, getIconRes());

    }

}
