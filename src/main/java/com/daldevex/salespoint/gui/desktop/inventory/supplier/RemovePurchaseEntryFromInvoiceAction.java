/*
 * Defines two confirm-then-run table actions on a single NewStockPack purchase entry. Each asks
 * the user first, then runs one store operation with the acting user's key. It reports success or
 * failure using the entry's description and then reloads the entry table. The outer action removes
 * the entry from its invoice, and the nested one applies a return order to stock levels.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.operations.store.PostUneffectedReturnOrder;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_audit_stock"})
public class RemovePurchaseEntryFromInvoiceAction extends HAExtendedUIPluginAction {

    private NewStockPack item;
    // The table to reload after the operation; final, so it is set once in the constructor and
    // never swapped.
    private final AbstractDataManagementTableModel<NewStockPack> models;

    public RemovePurchaseEntryFromInvoiceAction(NewStockPack item, AbstractDataManagementTableModel<NewStockPack> model) {
        super("Remove Entry From Invoice...");
        this.item = item;
        this.models = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean remove = ops.askBeforeContinue(L.say("Removing this item will reduce current stock levels of the curresponding item and reduce invoice balance. Continue?", ""), L.say("Yes, Continue ", ""), L.say("No, Cancel", ""));
        // If the user declines, nothing runs and the table is not reloaded.
        if (remove) {
            // The acting user's key goes to the removal operation along with the item.
            UserKeys ukey = this.getActionExecutedBy();
            ListAllItemsUnderPurchaseOrderOperation.RemoveItemfromInvoice removeops = new ListAllItemsUnderPurchaseOrderOperation.RemoveItemfromInvoice(item, ukey);
            boolean removed = removeops.operate();
            if (removed) {
                ops.notifyBeforeClosing(L.say("Entry removed: #1", item.getItemDescription()));
            } else {
                ops.notifyBeforeClosing(L.say("Error removing entry: #1", item.getItemDescription()));
            }

            // The reload runs whether or not the removal succeeded, but only after the user
            // confirmed.
            models.reloadModel();
        }
    }

    // Same flow as the outer action, with PostUneffectedReturnOrder in place of the removal
    // operation and the same role annotation.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_audit_stock"})
    public static class RepostReturnOrderToSupplier extends HAExtendedUIPluginAction {

        private NewStockPack item;
        private final AbstractDataManagementTableModel<NewStockPack> models;

        public RepostReturnOrderToSupplier(NewStockPack item, AbstractDataManagementTableModel<NewStockPack> model) {
            super("Effect this order ( to override stock levels)...");
            this.item = item;
            this.models = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean remove = ops.askBeforeContinue(L.say("Note: This will alter the current stock level of the associated stock item to reflect the quantity in this return order (process will fail if this has previously been done)..... Continue?", ""), L.say("Yes, Continue ", ""), L.say("No, Cancel", ""));
            if (remove) {
                UserKeys ukey = this.getActionExecutedBy();
                // Note the argument order here is user key first, then item, the reverse of the
                // removal operation above.
                PostUneffectedReturnOrder removeops = new PostUneffectedReturnOrder(ukey, item);
                boolean removed = removeops.operate();
                if (removed) {
                    ops.notifyBeforeClosing(L.say("Return order effected at stock levels: #1", item.getItemDescription()));
                } else {
                    ops.notifyBeforeClosing(L.say("Error effecting return order at stock levels: #1", item.getItemDescription()));
                }

                // Reloaded in both outcomes so the table shows the stored state after the attempt.
                models.reloadModel();
            }
        }
    }

}
