/*
 * Assigns one product group code, stored as the parent barcode, to every item in the selection
 * basket. The form is shown first, and only an approved form runs an UpdateShopItemOperation per
 * item. Failures are collected and reported in a single closing message. The basket is not checked
 * for emptiness, so with no items the form still appears and then nothing is updated.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.AddProductsToSimilarGroupForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.List;

public class GroupProductsToSimilarAction extends HAExtendedUIPluginAction {
    private GenericInventoryTableModel model;

    public GroupProductsToSimilarAction(GenericInventoryTableModel model) {
        super(L.say("Group Products Into Family", ""));
        this.model = model;
    }

    @Override
    public String getIconRes() {
        return "modify_details_inventory32.png";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopItemView> items = model.getCurrentItemsInBasket();
        final AddProductsToSimilarGroupForm updateGrid = new AddProductsToSimilarGroupForm();
        // A null or false result from the form skips all updates and shows no message.
        Boolean approved = (Boolean) ops.takeInputBeforeContinue(updateGrid, 430, 450);
        boolean okAdd = true;
        if (approved != null && approved) {

            for (final ShopItemView shopItemView : items) {
                UserKeys updater = UIContext.get().loadCurrentUser();
                // Unlike the other bulk actions, this operation is built without a reason text.
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(shopItemView, updater) {
                    @Override
                    public void updateManagedShopItem(ShopItem item, UnitPrice price) {
                        String code = updateGrid.getProductGroupCode();
                        // An empty code leaves each item's existing parent barcode as it is, so
                        // the action then changes nothing.
                        if (!code.isEmpty()) {
                            item.setParentBarCode(code);
                        }
                    }
                };
                // operate() runs for every item even after a failure.
                okAdd = updateOperation.operate() && okAdd;
            }
            // The message does not say which items failed, only that at least one did.
            if (!okAdd) {
                ops.notifyBeforeClosing(L.say("Unable To Update Some Items", ""));
            }
        }
    }
}
