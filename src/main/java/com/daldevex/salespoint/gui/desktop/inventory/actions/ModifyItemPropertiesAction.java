/*
 * Opens a form for the selected inventory item and writes the edited properties into the stored
 * item and its unit price. A changed barcode is first checked for availability, and a barcode
 * already in use aborts the edit. The changes are written inside an UpdateShopItemOperation
 * subclass, whose callback receives the managed item and price. Expiry, VAT, carton and barcode
 * rules are applied there in a fixed order. On success, the view is marked as touched and the
 * model as dirty, and the selected cell is repainted.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ModifyItemPropertiesFormPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

/**
 * Lets the user edit additional properties of the selected item and applies them to the item and its price
 */
public class ModifyItemPropertiesAction extends HAExtendedUIPluginAction {

    /**
     * Supplies the selected item and the row and column that are repainted afterwards.
     */
    private TableContextManager<ShopItemView> control;
    /**
     * Marked dirty and notified of the cell change after an update.
     */
    private GenericInventoryTableModel model;

    public ModifyItemPropertiesAction(GenericInventoryTableModel model, TableContextManager<ShopItemView> control) {
        super(L.say("Modify Additional Item Properties...", ""));
        this.control = control;
        this.model = model;
    }

    @Override
    public String getIconRes() {
        return "modify_details_inventory32.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        ShopItemView shopItemView = control.getPresentObject();
        ModifyItemPropertiesFormPanel updateGrid = new ModifyItemPropertiesFormPanel(shopItemView);
        // Only an explicit TRUE continues; a null or false result leaves the item untouched.
        Boolean approved = (Boolean) ops.takeInputBeforeContinue(updateGrid, 430, 700);
        boolean okAdd = true;
        if (approved != null && approved) {
            String nbarcode = shopItemView.getBarcode();
            String bcode = updateGrid.getBarcodeForItem();
            // The availability lookup runs only when the form's barcode differs from the current
            // one, so keeping the same code never conflicts with itself.
            if (!bcode.equals(nbarcode)) {

                // Checks whether any other stored item already uses the new barcode.
                Boolean availableForUse = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(updateGrid.getBarcodeForItem()).operate();
                if (!availableForUse) {

                    NiceDialogInteractionManager.alertInfo(L.say("The new SKU/barcode you are trying to update with is already being used to track another item in store", ""));
                    // Returns before any write and without repainting the table.
                    return;
                }

            }
            // The updater comes from the UI context's current user, not from getActionExecutedBy.
            UserKeys updater = UIContext.get().loadCurrentUser();

            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(shopItemView, updater) {
                // Invoked by the operation with the managed item and its price. The form's own
                // updateProperties runs first, and the explicit setters below then override what
                // it set.
                @Override
                public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                    updateGrid.updateProperties(item, price);
                    price.setTaxable(updateGrid.getTaxable());
                    // Float.parseFloat throws NumberFormatException for non-numeric rate text,
                    // which propagates out of this callback.
                    price.setPercentTax(Float.parseFloat(updateGrid.getVATRate()));
                    price.setCostPriceVAT(Float.parseFloat(updateGrid.getCostVATRate()));
                    item.setExpireDate(updateGrid.getExpiredDate());
                    item.setManufactureDate(updateGrid.getArrivalDate());
                    item.setNeverExpire(updateGrid.getIsNeverExpire());
                    // Must come after the expiry date is set, because a never-expire item gets a
                    // date 80 years ahead instead of the form's date.
                    if (updateGrid.getIsNeverExpire()) {
                        item.setExpireDate(CommonDateUtils.nextNYears(80));//very long
                    }
                    item.setDontSellOnExpire(updateGrid.getDontSellIfExpired());
                    item.setAlertVolume(updateGrid.getAlertQuantity());
                    // The quantity per carton is stored before the carton check, so the remainder
                    // below uses the new value.
                    item.setQtyPerCarton(updateGrid.getQtyPerCarton());
                    if (updateGrid.getComesInCarton()) {
                        // Checked only when switching an item into cartons; the stock must divide
                        // evenly. For example, 24 % 12 is 0 and is accepted, while 25 % 12 is 1
                        // and is refused. A quantity of 0 yields NaN, which also refuses.
                        if (!item.getComesInCartons() && (item.getVolumeInStore().doubleValue() % item.getQtyPerCarton().doubleValue()) != 0.0) {
                            ops.notifyBeforeClosing(L.say("Harmony Will Be Unable To Set This Item As Carton Because The Current Count and The Quantity Per Carton Cannot Resolve To A New Volume Without Decimal Places. Please Revisit Items", ""));
                            // Only the carton flags are left as they were; the barcode, description
                            // and sales flag below are still applied.
                        } else {
                            item.setComesInCartons(updateGrid.getComesInCarton());
                            item.setSellsInCartons(updateGrid.getSellsInCarton());
                        }
                    } else {
                        item.setComesInCartons(updateGrid.getComesInCarton());
                        item.setSellsInCartons(updateGrid.getSellsInCarton());
                    }

                    // The form's barcode becomes the main barcode either way. It is also stored as
                    // either the manufacturer code or the internal code, depending on the
                    // checkbox.
                    if (updateGrid.getUsesManuBarcode()) {
                        item.setManuBarCode(updateGrid.getBarcodeForItem());
                        item.setBarCode(updateGrid.getBarcodeForItem());
                        item.setUsesManuBarCode(true);
                    } else {
                        item.setUsesManuBarCode(false);
                        item.setInternalBarcode(updateGrid.getBarcodeForItem());
                        item.setBarCode(updateGrid.getBarcodeForItem());
                    }
                    Global.log(this, "Item Details: " + updateGrid.getItemDescription());
                    item.setItemDescription(updateGrid.getItemDescription());
                    item.setDoNotSellYet(updateGrid.getDisallowSales());
                }
            };

            okAdd = updateOperation.operate();

            if (!okAdd) {
                ops.notifyBeforeContinue(L.say("There Was A Problem Updating Properties For #1 With Barcode #2", shopItemView.getItemDescription(), shopItemView.getBarcode()));
            }

            // Marking the view as touched and the model as dirty happens only after a successful
            // update.
            if (okAdd) {
                shopItemView.setTouched(true);
                model.setDirty(true);
            }
            // Repaints the selected cell even when the update failed.
            model.fireTableCellUpdated(control.getRowSelected(), control.getColSelected());


        }
    }

}
