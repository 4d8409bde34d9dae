/*
 * Lets the user replace an item's barcode. It prompts with the current barcode filled in and
 * rejects a code that IsBarcodeAvailable reports as in use. It then runs an
 * UpdateShopItemOperation whose override changes only the barcode and, on success, refreshes that
 * item's row in the table model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

/**
 * Action to change the barcode of a particular inventory item
 * 
 *
 */
public final class UpdateItemBarcodeAction extends HAExtendedUIPluginAction {

    /**
     * Item whose barcode is changed; its barcode pre-fills the prompt and it is passed to the
     * update operation and to model.updateRow.
     */
    private ShopItemView view;
    private int row;
    private int col;
    private GenericInventoryTableModel model;
	
	
	public UpdateItemBarcodeAction(GenericInventoryTableModel model, ShopItemView view, int row, int col) {
            super("Modify The Barcode Of This Item");
            this.view = view;
            this.row = row;
            this.col = col;
            this.model = model;
        }
        
        /**
         * Sets only the item and the model, so row and col stay at zero.
         */
        public UpdateItemBarcodeAction(GenericInventoryTableModel model,ShopItemView view) {
            this.view = view;
            this.model = model;            
        }

        @Override
	public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment");
            final SimpleInputField field = new SimpleInputField();
            field.setQuestion("Scan In or Type In The New Barcode Here");
            field.setInitial(view.getBarcode());
            // Blocks until the prompt closes; null means cancelled, and then only ops.complete()
            // runs.
            final String code = (String) ops.takeInputBeforeContinue(field, 400, 200);
            
            if (code != null) {

                // The availability check runs before any write, so a code that tracks another item
                // aborts with a message and the item is left unchanged.
                Boolean availableForUse = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(code).operate();
                if (!availableForUse) {
                    ops.notifyBeforeClosing(L.say("The new SKU/barcode you are trying to update with is already being used to track another item in store", ""));
                    // Returning here skips the ops.complete() call at the end of the method.
                    return;
                }
                
                final UserKeys updater = UIContext.get().loadCurrentUser();
                // The anonymous subclass overrides only updateManagedShopItem and sets just the
                // barcode, leaving the price argument untouched; the current user is recorded as
                // the updater.
                final UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(view, updater) {
                    @Override
                    public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        item.setBarCode(code);
                    }
                };

                boolean ok = updateOperation.operate();
                if (ok) {
                    ops.notifyBeforeClosing("Updated Successfully");
                    // The table row is refreshed only after a successful update, so a failed write
                    // leaves the displayed barcode as it was.
                    this.model.updateRow(view);
                } else {
                    ops.notifyBeforeClosing("Try Again, could not update item barcode");
                }
            }
            ops.complete();
	}
}
