/*
 * Sets or clears a sale lock on the item that the table context manager currently presents, then
 * asks the inventory table model to refresh that item. The lockState given at construction fixes
 * both the menu label and the value passed to doNotSell. Locking and unlocking therefore need
 * separate instances.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * Limits the action to the ADMIN key holding the ADMIN_can_audit_stock role key, with a full
 * licence and at least the CLASSIC account type.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_audit_stock", requiresFullLicense = true, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class LockDownItemAction extends HAExtendedUIPluginAction {

    private DefaultHATableContextManager<ShopItemView> control;
    private GenericInventoryTableModel tableModel;
    private ShopItemView item;
    /**
     * Unboxed in the constructor's if, so a null value throws NullPointerException there.
     */
    private final Boolean lockState;

    public LockDownItemAction(GenericInventoryTableModel tableModel, DefaultHATableContextManager<ShopItemView> control, Boolean lockState) {
        super("", "locked16.png");
        if (lockState) {
            setActionName(L.say("Lock item from sale...", ""));
        } else {
            setActionName(L.say("Release from sale lock", ""));
        }
        this.tableModel =tableModel;
        this.control = control;
        this.lockState = lockState;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The item is read when the action runs, not when the action is built, so it follows the
        // current selection.
        item = control.getPresentObject();
        item.loadProperty("doNotSellYet");
        boolean done = item.doNotSell(lockState);
        // A notice appears only when doNotSell reports success; a failure gives no message.
        if (done) {
            if (lockState) {
                ops.notifyBeforeClosing("Item locked!");
            } else {
                ops.notifyBeforeClosing("Item unlocked!");
            }
        }
        // The refresh runs whether or not the change succeeded, so the row shows the item's state
        // either way.
        tableModel.refreshObject(item);
    }
    
}
