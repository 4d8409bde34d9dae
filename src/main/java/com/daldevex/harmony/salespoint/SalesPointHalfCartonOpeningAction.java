/*
 * Runs the save-into-store action that breaks a carton item into halves, but only after two checks
 * on the item. The item must be recorded as coming in cartons and must still have volume in store.
 * If either check fails, the dialog shows a message before it closes and nothing is saved. The
 * superclass does the saving with a half-carton inventory provider built from the same model and
 * item that this action checks.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.HalfCartonToUnitInventoryProvider;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

/**
 * An action that handles breaking of carton items into halves.
 *
 */
@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY},
        roleKeys = "INVENTORY_can_open_cartons")
public class SalesPointHalfCartonOpeningAction extends SaveItemsIntoStoreAction
{
    
    private ShopItemView item;
    
    /**
     * 
     * @param inventoryNavigatorModel the backing model
     * @param item item to process
     */
    public SalesPointHalfCartonOpeningAction(SalesOfficerInventoryNavigatorModel inventoryNavigatorModel, ShopItemView item)
    {
        super(L.say("Break Carton Into Half", new String[]{""}), true, new HalfCartonToUnitInventoryProvider(inventoryNavigatorModel, item));
        this.setRunInAwtThread(true);
        this.item = item;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops)
    {
        // Each check calls loadItemObject again rather than reusing one result. A volume of zero
        // or below counts as no longer in store.
        if(item.loadItemObject().getComesInCartons())
        {
            if(item.loadItemObject().getVolumeInStore()>0)
            {
                super.performAction(ops);
            }
            else
            {
                ops.notifyBeforeClosing(L.say("Item No Longer Exists In Store", new String[]{""}));
            }
        }
        else
        {
            ops.notifyBeforeClosing(L.say("Item is not recorded as a Carton. Please Consult Inventory Section", new String[]{""}));
        }
    }
}
