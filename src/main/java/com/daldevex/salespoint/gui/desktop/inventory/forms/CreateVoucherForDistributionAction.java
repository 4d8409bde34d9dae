/*
 * A menu action that works on the item currently selected in an inventory table, guarded by role
 * annotations and an extra permission check for raw items. performAction reads the selected
 * ShopItemView from the context manager and asks for the raw-material permission. It stops with a
 * notice when the item is raw and authentication failed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * To use this action, a user needs one of the admin, inventory or manager keys, the
 * INVENTORY_can_manage_stock key, and at least the CLASSIC account level.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_manage_stock", getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class CreateVoucherForDistributionAction extends SaveItemsIntoStoreAction {

    private ContextTableModel<ShopItemView> inventoryNavigatorModel;
    private DefaultHATableContextManager<ShopItemView> control;

    public CreateVoucherForDistributionAction(ContextTableModel<ShopItemView> inventoryNavigatorModel, DefaultHATableContextManager<ShopItemView> control) {
        super(L.say("Create Vouchers...", ""), true);
        this.setRunInAwtThread(true);
        this.inventoryNavigatorModel = inventoryNavigatorModel;
        this.control = control;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopItemView item = control.getPresentObject();

        // The permission prompt appears for every item, because it runs before the isRaw test. A
        // non-raw item passes whatever the answer.
        boolean authenticated = ops.authenticateBeforeContinue("Special permission needed to update raw materials", new String[]{"INVENTORY_can_manage_raw_material"});
        if (item.isRaw() && !authenticated) {
            ops.notifyBeforeClosing(L.say("Cannot update. Special permissions needed", ""));
            return;
        }

    }
}
