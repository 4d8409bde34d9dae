/*
 * Marks the table's current item as stale stock after the user confirms. An anonymous
 * UpdateShopItemOperation overrides updateManagedShopItem to set the class type to "STALE", turn
 * services off, stamp the current time and set the unit of measure to "unit". The current user is
 * passed as the updater. The model then refreshes that item's row. Only holders of the admin key
 * with ADMIN_can_alter_prices get the action.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.util.Date;

/**
 * Tags the selected product as stale stock so it no longer features in
 * reorder reports.
 *
 */

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices")
public class SetAsStaleStockItemAction extends AbstractPriceProcessingAction {

    /**
     * Supplies the item the user is currently on.
     */
    private DefaultHATableContextManager<ShopItemView> control;
    /**
     * Passed to the superclass and used to refresh the edited row.
     */
    private GenericInventoryTableModel modelProvider;

    public SetAsStaleStockItemAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
        super("Set as dormant/stale stock item", modelProvider);
        this.modelProvider = modelProvider;
        this.control = control;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean ok = ops.askBeforeContinue("As a stale stock, this product will no longer feature in your reorder reports. Continue?",
                "Yes", "Cancel");
        if (ok) {
            // Read only after the user agrees, so the item current at confirmation time is the one
            // changed.
            ShopItemView iviews = control.getPresentObject();
            UserKeys updater = UIContext.get().loadCurrentUser();

            // The override ignores the price argument and changes item fields only.
            UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(iviews, updater) {

                public void updateManagedShopItem(ShopItem nitem, UnitPrice price) {
                    nitem.setClassType("STALE");
                    nitem.setServices(Boolean.FALSE);
                    nitem.setLastUpdatedTime(new Date());
                    // Any other unit of measure is replaced by "unit".
                    nitem.setUnitOfMeasure("unit");
                }
            };
            updateOperation.operate();
            // Redraws the row so it shows the stale state.
            modelProvider.refreshObject(iviews);

        }
        // Reached on both confirm and cancel.
        ops.complete();
    }

}
