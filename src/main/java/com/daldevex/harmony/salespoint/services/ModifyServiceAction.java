/*
 * Lets a user edit a stored service shown in a table row. performAction opens a
 * ShopServicesCreationPanel filled from the service and waits for the dialog result. It then
 * persists the result through ServicesItemSalesBusinessFlow: a result without an id is saved and
 * gets a new item service entry, and one with an id is updated and gets an item update entry. The
 * ShopItemView constructor first loads the service by the view's item id.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.inventory.services.ShopServicesManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * Access is declared by this role name and the two role keys; the checking is done by whatever
 * reads the UIRole annotation.
 */
@UIRole(roleName=KeyType.ADMIN_KEY, roleKeys = {"INVENTORY_can_manage_stock","can_create_services"})
public class ModifyServiceAction extends HAExtendedUIPluginAction{

    // Not final because the ShopItemView constructor fills it from a lookup; performAction does
    // nothing when it is null or has no id.
    private ShopServices obj;
    private final int row;
    private final int col;
    private final ServicesItemSalesBusinessFlow bFlow;

    public ModifyServiceAction(ShopServices obj, ContextTableModel model, int row, int col) {
        super(L.say("Update service...", ""), model, "services32.png");
        this.bFlow = new  ServicesItemSalesBusinessFlow();
        this.obj = obj;
        this.row = row;
        this.col = col;
    }

    public ModifyServiceAction(ShopItemView obj, ContextTableModel model, int row, int col) {
        super(L.say("Update service...", ""), model, "services32.png");
        this.bFlow = new ServicesItemSalesBusinessFlow();
        // The view only carries an item id, so the matching service is loaded here at construction
        // time, not when the action runs.
        ShopServicesManager.LoadServiceWithItemId load = new ShopServicesManager.LoadServiceWithItemId(obj.getItemId());
        this.obj = load.operate();
        this.row = row;
        this.col = col;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // A service with no id has never been stored, so there is nothing to modify and the action
        // ends without any message.
        if(obj != null && obj.getId() != null){
            final ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
            cpanel.onItemDoubleClicked(obj, row, col);
            cpanel.setDialogForm(true);
            // Blocks until the dialog returns; a null result skips all persistence below.
            ShopServices currentItem = (ShopServices) ops.takeInputBeforeContinue(cpanel, 740, 700);
            if(currentItem != null){
                ShopItemView serviceView;
                /**
                 * Treat as a new entry here!!
                 */
                if(currentItem.getId() == null){
                    new DefaultSaveDataOperation(currentItem).operate();
                    // The entry is created only after the save, so the service is already stored
                    // when the flow receives it; a fresh NiceDialogInteractionManager is passed
                    // instead of ops.
                    serviceView = this.bFlow.createItemServiceEntry(new NiceDialogInteractionManager(), currentItem, 0.0, currentItem.getPriceOfService());
                    Global.log(this, "addServiceButtonActionPerformed: " + serviceView);
                }else{
                    /**
                     * Otherwise the otherwise situation where the item already exist
                     */
                    new  DefaultUpdateDataOperation(currentItem).operate();
                    // Mirrors the save path: update first, then record the entry with the same
                    // arguments; the returned value is not used here.
                    this.bFlow.createItemUpdateEntry(new NiceDialogInteractionManager(), currentItem, 0.0d, currentItem.getPriceOfService());
                }
            }
        }
    }
    
}
