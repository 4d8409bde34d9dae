/*
 * For admin, accounts or manager roles, opens a new inventory item lookup table panel through the
 * dialog manager's input step. The action is set not to run on the AWT thread.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemLookupTablePanel;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY})
public class InventoryStockOutQueryReportAction extends HAExtendedUIPluginAction {

    public InventoryStockOutQueryReportAction(){
        super(L.say("Inventory Audit Report",""),"list32.png");
        setRunInAwtThread(false);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        InventoryItemLookupTablePanel ilook = new InventoryItemLookupTablePanel();
        // A fresh panel is built on each run, so no panel instance is reused between runs.
        ops.takeInputBeforeContinue(ilook,900,450,false);
    }

}
