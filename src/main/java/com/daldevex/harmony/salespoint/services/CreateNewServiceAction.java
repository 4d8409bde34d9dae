/*
 * Swing action, run on the AWT thread, that opens ShopServicesCreationPanel in a dialog for an
 * already stored service and stores whatever service the dialog returns. A returned service with
 * no id is saved and given an item service entry, while one with an id is updated and given an
 * update entry. Both paths log the resulting ShopItemView.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

public class CreateNewServiceAction extends HAExtendedUIPluginAction {
        private ShopServices obj;
        private final int row;
        private final int col;
        private ServicesItemSalesBusinessFlow bFlow = new ServicesItemSalesBusinessFlow();
    
    public CreateNewServiceAction(ShopServices obj,ContextTableModel model,int row,int col) {
        super(L.say("Create Service Prices", new String[]{""}), model, "services32.png");
        this.obj=obj;
        this.row = row;
        this.col = col;
        setRunInAwtThread(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Only a service that already has an id opens the dialog; a null or unsaved service makes
        // the action do nothing.
        if (obj==null || obj.getId()==null) {
            return ;
        }
        ShopServicesCreationPanel cpanel  = new ShopServicesCreationPanel();
        // The panel is loaded through its double-click handler with the table row and column this
        // action was built with.
        cpanel.onItemDoubleClicked(obj, row , col );
        cpanel.setDialogForm(true);
        // Blocks on a 550 x 740 dialog; a null result means the dialog gave no service, and
        // nothing is written.
        ShopServices ss = (ShopServices) ops.takeInputBeforeContinue(cpanel, 550, 740);
        ShopItemView serviceView;
        if (ss!=null) {
            // The id of the returned service, not of the original, picks between save and update.
            if (ss.getId()==null) {
                 new DefaultSaveDataOperation(ss).operate();
                 serviceView = bFlow.createItemServiceEntry(ops, ss, 0.0, ss.getPriceOfService());
                 Global.log(this, "onRightClicked: " + serviceView);
            }else{
                 new DefaultUpdateDataOperation(ss).operate();
                 serviceView = bFlow.createItemUpdateEntry(ops, ss, 0.0, ss.getPriceOfService());
                 Global.log(this, "onRightClicked#2: " + serviceView);
    }}}
}
