/*
 * Adjusts prices of the selection basket items through a basic bulk form that does its own saving
 * and returns a Boolean result. An empty basket ends the action with a notice. Before the form
 * opens, the table model is given a ProductPricingModelEngine. A null result means the user
 * cancelled, true means the changes were committed, and false means the save failed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.BulkPricingUpdateForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ProductPricingModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices", requiresFullLicense = true)
public class BasicInventoryBulkPriceAdjustAction extends AbstractPriceProcessingAction {

    private GenericInventoryTableModel modelProvider;

    public BasicInventoryBulkPriceAdjustAction(GenericInventoryTableModel modelProvider) {
        super("Adjust Prices Of Basket Items (Basic Mode)", modelProvider);
        setIconRes("cash24.png");
        this.modelProvider = modelProvider;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();

        if (items.isEmpty()) {
            ops.notifyAndContinue("You have not added any item into the selection basket. "
                    + "Go to Lists >  Add Items to selection basket");
            return;
        }

        // Auto refresh is switched off, so the table is refreshed only by the explicit call after
        // a successful save.
        setIgnoreAutoRefresh(true);

        modelProvider.setInventoryModelEngine(new ProductPricingModelEngine());
        BulkPricingUpdateForm upanel = new BulkPricingUpdateForm(items);

        // The form is shown at 1000 by 600, and its result is cast to Boolean.
        Boolean saveResult = (Boolean) ops.takeInputBeforeContinue(upanel, 1000, 600);
        Global.log(this, "Before:" + saveResult);

        boolean ok = true;

        if (saveResult != null) {

            ok = saveResult.booleanValue();

            if (ok) {
                ops.notifyBeforeClosing(L.say("Price Editing Successfully Committed", new String[]{""}));
                // The basket is read again here rather than reusing items. Only the success path
                // refreshes the table; a false result leaves it as it was.
                modelProvider.refreshWithItems(modelProvider.getCurrentItemsInBasket());
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Save The Last Price Modifications", new String[]{""}));
            }
        } else {
            ops.notifyBeforeContinue(L.say("Price Editing Cancelled", new String[]{""}));
            ops.complete();
        }
        ops.complete();
    }
}
