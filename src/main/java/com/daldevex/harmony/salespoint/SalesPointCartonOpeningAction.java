/*
 * Opens cartons of an item into shelf units. It hands a CartonToUnitInventoryProvider, built from
 * the navigator model, the item and the quantity to open, to SaveItemsIntoStoreAction, and runs
 * the save only after checking the item. The UIRole annotation lists the admin, inventory and
 * manager keys and the INVENTORY_can_open_cartons role key.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CartonToUnitInventoryProvider;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * An Action to handle the opening of Cartons for Sales Representative
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_open_cartons"})
public class SalesPointCartonOpeningAction extends SaveItemsIntoStoreAction {

    private ShopItemView item;

    public SalesPointCartonOpeningAction(SalesOfficerInventoryNavigatorModel inventoryNavigatorModel, ShopItemView item, int qtyToOpen) {
        super(L.say("Open A Carton For Shelf", ""), true, new CartonToUnitInventoryProvider(inventoryNavigatorModel, item, qtyToOpen));
        setRunInAwtThread(true);
        this.item = item;
    }

    // Delegates to the save only for an item recorded as coming in cartons whose store volume is
    // above zero; each failed check passes its own message to notifyBeforeClosing.
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        //make sure that this is allowed
        if (item.loadItemObject().getComesInCartons()) {
            // The item object is loaded again here rather than reused from the carton check.
            if (item.loadItemObject().getVolumeInStore() > 0) {
                super.performAction(ops);
            }else{
                ops.notifyBeforeClosing(L.say("Item No Longer Exists In Store", ""));
            }
        } else {
            ops.notifyBeforeClosing(L.say("Item is not recorded as a Carton. Please Consult Inventory Section", ""));
        }
    }

}
