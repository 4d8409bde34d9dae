/*
 * Admin action with the same price role gating. It opens a unit-price form for the basket items
 * and gets back a PriceBean, then asks for confirmation. For each modified item it loads the
 * stored UnitPrice by item id and passes it to the inherited processValues. A single result
 * decides the success or failure notice, and on success the table refreshes with the modified
 * items.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.PriceBean;
import com.daldevex.salespoint.gui.desktop.inventory.UnitPriceUpdateForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices", requiresFullLicense = true)
public class ProcessItemPriceInBulkAction extends AbstractPriceProcessingAction {

    private GenericInventoryTableModel modelProvider;

    public ProcessItemPriceInBulkAction(GenericInventoryTableModel modelProvider) {
        super("Adjust Prices For Listed Items", modelProvider);
        setIconRes("cash24.png");
        this.modelProvider = modelProvider;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        List<ShopItemView> items = modelProvider.getCurrentItemsInBasket();
        // With an empty basket the user is told how to fill it, and no form opens.
        if (items.isEmpty()) {
            ops.notifyAndContinue("You have not added any item into the selection basket. Go to Lists >  Add Items to selection basket");
            return;
        }
        setIgnoreAutoRefresh(true);
        UnitPriceUpdateForm upanel = new UnitPriceUpdateForm(items);
        PriceBean priceBean = ((PriceBean) ops.takeInputBeforeContinue(upanel, 1000, 600));
        Global.log(this, "Before:" + priceBean);

        boolean ok = true;
        // A null bean means the form was cancelled.
        if (priceBean != null) {
            boolean confirm = ops.askBeforeContinue(L.say("You Are About To Alter Prices For Your Stock, This Will Immediately Affect Sales, Are You Sure?", ""), L.say("Yes", ""), L.say("No", ""));
            if (confirm) {
                // Bulk mode is set on the bean before the modified list is read from it.
                priceBean.setBulkMode(true);
                List<ShopItemView> views = priceBean.getModifiedPriceList();
                for (ShopItemView view : views) {
                    Global.log(this, "Modifying " + view.getItemDescription() + " " + view.getUnitPrice());
                    ops.putMessage("a moment...setting prices...");
                    // The current stored price is loaded for each item just before it is
                    // processed.
                    UnitPrice price = new LoadUnitPriceForShopItemOperation(view.getItemId()).operate();
                    ops.putMessage("a moment...processing " + view);
                    // Because && short-circuits, once processValues returns false it is not called
                    // for the rest; with three items and a failure on the second, the third's
                    // price is still loaded but not processed.
                    ok = ok && processValues(price, view, priceBean);
                }
                if (ok) {
                    ops.notifyBeforeClosing(L.say("Price Editing Successfully Committed", ""));
                    // Only the modified items are refreshed, not the whole basket.
                    modelProvider.refreshWithItems(views);
                } else {
                    ops.notifyBeforeClosing(L.say("Could Not Save The Last Price Modifications", ""));
                }
            } else {
                // Declining the confirmation leaves prices untouched and returns right after the
                // notice.
                ops.notifyBeforeContinue(L.say("Price Editing Cancelled", ""));
                return;
            }
        } else {
            ops.notifyBeforeContinue(L.say("Price Editing Cancelled", ""));
            ops.complete();
        }
        ops.complete();

    }

}
