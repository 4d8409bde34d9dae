/*
 * Replaces the contents of an inventory table with the items related to the one currently
 * selected. performAction takes the present object from the table context manager, runs the
 * related-items lookup on it, logs the result and refreshes the model with that list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class FindAllRelatedItemsAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;
    private TableContextManager<ShopItemView> control;
    
    public FindAllRelatedItemsAction(GenericInventoryTableModel model, TableContextManager<ShopItemView> control) {
        // The label goes through L.say and the icon resource is left empty.
        super(L.say("List All Entries Derivated From This Item", ""), "");
        this.model = model;
        this.control = control;
        // Runs on the AWT event thread, so the model refresh in performAction happens on the
        // thread Swing uses for UI updates.
        this.setRunInAwtThread(true);
    }
    
    

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopItemView view = control.getPresentObject();
        
        List<ShopItemView> parents = new LocateShopItemViewByBarCodeOperation.LocateItemsRelatedToItemOperation(view).operate();
        Global.log(this, parents);
        // The table now shows only the related items.
        model.refreshWithItems(parents);
        
        
    }
    
    
}
