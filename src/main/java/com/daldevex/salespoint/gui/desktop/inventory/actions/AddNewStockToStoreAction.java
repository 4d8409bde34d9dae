/*
 * Defines a long-running action, bound to F2 and limited by role, that opens the store-item
 * creation form without batch mode or a preset barcode and ignores whatever the form returns.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewStoreItemForm;

import ha.lang.L;

import java.awt.event.KeyEvent;

/**
 * Limits the action to the inventory, admin and accounts role names and to the stock-management
 * role key.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public class AddNewStockToStoreAction extends HAExtendedUIPluginAction{
    
    public AddNewStockToStoreAction() {
        setActionName(L.say("Create Inventory Items", ""));
        setIconRes("add_new32.png");
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        CreateNewStoreItemForm frm = new CreateNewStoreItemForm("", false);
        frm.init();
        // The returned value is discarded, so no table refresh or notice follows here.
        ops.takeInputBeforeContinue(frm, 580, 640, false);
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("New Items For Your Inventory Were Just Supplied Or Existed And You Want To Add/Create Them In Your Stock", "");
    }

    @Override
    public int getKeyStrokesCode() {
        return KeyEvent.VK_F2;
    }
    
}
