/*
 * Role-restricted action that converts the stock items currently in a GenericInventoryTableModel's
 * basket into service items in one batch. After the user confirms, each ShopItemView is passed in
 * turn to CreateServiceItemFromStockRecordOperation, and a progress message with the running count
 * out of the total is posted for each success or failure. A failed item does not stop the loop.
 * After every item has been tried, the model refreshes its rows for that same list.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.services.CreateServiceItemFromStockRecordOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = {"MANAGER_can_update_services"})
public class BulkConvertInventoryProductIntoServiceItemAction extends HAExtendedUIPluginAction {


    private GenericInventoryTableModel modelProvider;

    public BulkConvertInventoryProductIntoServiceItemAction(GenericInventoryTableModel modelProvider) {
        super("Convert selected stock items to services", modelProvider);
        this.modelProvider = modelProvider;
        // Marks the action as long running; performAction reports progress for each item through
        // putMessage.
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Cancelling the question leaves every item untouched and skips the refresh.
        boolean okas = ops.askBeforeContinue(L.say("Are you certain that this item is to be converted to a service. It will can be sold without stock level restrictons", ""), L.say("Convert To Service", ""), L.say("Cancel", ""));
        if (okas) {
            List<ShopItemView> control = modelProvider.getCurrentItemsInBasket();
            // current is raised before each message, so with 3 items the first message reports 1
            // of 3 and the last 3 of 3.
            int totalWork = control.size();
            int current = 0;
            for (ShopItemView shopItemView1 : control) {
                current++;
                CreateServiceItemFromStockRecordOperation createservice = new CreateServiceItemFromStockRecordOperation(shopItemView1);
                boolean ok = createservice.operate();
                if (ok) {
                    ops.putMessage(L.say("Converted #1 to service", shopItemView1.getItemDescription()), totalWork, current);
                } else {
                    ops.putMessage(L.say("ERROR converting #1 to service", shopItemView1.getItemDescription()), totalWork, current);
                }
            }
            // Refreshes every row in the list, including those whose conversion failed.
            modelProvider.refreshRowViews(control);

        }
    }


}
