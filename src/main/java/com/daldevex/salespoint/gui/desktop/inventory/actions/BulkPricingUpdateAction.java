/*
 * Admin action, gated by the ADMIN_can_alter_prices role key and a full licence. It opens a bulk
 * pricing form for the items in the table model's selection basket. The form returns a Boolean,
 * which this action reports as success, failure or cancel. On success it refreshes the table from
 * the basket.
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
public class BulkPricingUpdateAction extends AbstractPriceProcessingAction {

    private GenericInventoryTableModel modelProvider;

    public BulkPricingUpdateAction(GenericInventoryTableModel modelProvider) {
        super("Update prices of listed products...", modelProvider);
        setIconRes("cash24.png");
        this.modelProvider = modelProvider;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
        // With an empty basket the user is told how to fill it, and the action stops before any
        // model change.
        if (items.isEmpty()) {
            ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
            return;
        }
        setIgnoreAutoRefresh(true);
        // The model engine is replaced before the form opens and is not restored in this method.
        modelProvider.setInventoryModelEngine(new ProductPricingModelEngine());
        BulkPricingUpdateForm upanel = new BulkPricingUpdateForm(items);
        // The form is shown in a 1000 by 600 dialog; null counts as cancel, true as a committed
        // save and false as a failed save.
        Boolean saveResult = ((Boolean) ops.takeInputBeforeContinue(upanel, 1000, 600));
        Global.log(this, "Before:" + saveResult);

        boolean ok = true;
        if (saveResult != null) {
            ok = saveResult;
            if (ok) {
                ops.notifyBeforeClosing(L.say("Price Editing Successfully Committed", ""));
                // The basket is read again after saving, so the refresh shows the items as they
                // are now.
                modelProvider.refreshWithItems(modelProvider.getCurrentItemsInBasket());
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Save The Last Price Modifications", ""));
            }
        } else {
            ops.notifyBeforeContinue(L.say("Price Editing Cancelled", ""));
            ops.complete();
        }
        ops.complete();

    }

}
