/*
 * Defines an admin-only action, gated by UIRole on the "ADMIN_can_audit_stock" key, that deletes
 * one stock-flow audit record. It logs the attempt and refuses flows whose type is missing or not
 * in PROCESS audit mode. Otherwise it runs the remove operation and reloads the table model only
 * when removal succeeds.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.gui.desktop.inventory.models.StockFlowTableModel;
import com.daldevex.salespoint.operations.shopitems.RemoveStoreItemFlowOperation;

/**
 *<p>
 *  Handle the removal of audit record<br />
 * </p>
 */
@UIRole(roleName=KeyType.ADMIN_KEY,
        roleKeys="ADMIN_can_audit_stock")
public class RemoveAuditItemAction extends HAExtendedUIPluginAction {

    private ShopItemFlow flow;
    private StockFlowTableModel model;

    public RemoveAuditItemAction(ShopItemFlow flow, StockFlowTableModel model) {
        super("Remove Wrong Audit Record...");
        this.flow = flow;
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // The action is logged before validation, so refused attempts are logged too.
        logUserAction("Deleted audit items");

        flow.getQtyFlow();

        // The null check comes first so that getAuditMode is never called on a missing type.
        if (flow.getType() == null || flow.getType().getAuditMode() != AuditMode.PROCESS) {
            
            ops.notifyAndContinue("Only PROCESS audit records may be removed. e.g. Waiting Delegated Stock records");
            return;
            
        }


        // If removal fails, no message is shown and the table is not reloaded.
        boolean successful = new RemoveStoreItemFlowOperation(flow).operate();

        if (successful) {
            ops.notifyAndContinue("Removed");
            model.reloadModel();
        }

    }
}
