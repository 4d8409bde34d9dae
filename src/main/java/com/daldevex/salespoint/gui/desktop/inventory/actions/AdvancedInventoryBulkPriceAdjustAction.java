/*
 * Applies bulk price changes to the items in the selection basket using an advanced form. An empty
 * basket ends the action with a notice. The form returns a PriceBean, or null when cancelled.
 * After a yes/no confirmation, each modified view has its UnitPrice loaded and passed with the
 * bean to the inherited processValues, whose result decides whether to continue. The table is then
 * refreshed with the modified views, and on full success the same views may be published to
 * WooCommerce.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.hamarketplace.PublishItemListUpdatesToWooCommercePlug;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.AdvancedInventoryPriceUpdateForm;
import com.daldevex.salespoint.gui.desktop.inventory.PriceBean;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices", requiresFullLicense = true)
public class AdvancedInventoryBulkPriceAdjustAction extends AbstractPriceProcessingAction {

    private GenericInventoryTableModel modelProvider;

    public AdvancedInventoryBulkPriceAdjustAction(GenericInventoryTableModel modelProvider) {
        super("Adjust Prices Of Basket Items (Advanced Mode)", modelProvider);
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

        // Auto refresh is switched off here; after a commit, whether or not every item saved, the
        // table is refreshed explicitly with the modified items.
        setIgnoreAutoRefresh(true);

        AdvancedInventoryPriceUpdateForm upanel = new AdvancedInventoryPriceUpdateForm(items);

        // The form is shown at 1000 by 600 and builds the PriceBean from the basket items; a null
        // result goes to the cancel branch at the end.
        PriceBean priceBean = (PriceBean) ops.takeInputBeforeContinue(upanel, 1000, 600);
        Global.log(this, "Before:" + priceBean);

        boolean ok = true;

        if (priceBean != null) {
            boolean confirm = ops.askBeforeContinue(L.say("You Are About To Alter Prices For Your Stock, This Will Immediately Affect Sales, Are You Sure?", new String[]{""}), 
                    L.say("Yes", new String[]{""}),
                    L.say("No", new String[]{""}));

            // Answering No returns right away, and no prices have been touched at this point.
            if (!confirm) {
                ops.notifyBeforeContinue(L.say("Price Editing Cancelled", new String[]{""}));
                return;
            }

            // Bulk mode is set on the bean before any processValues call reads it.
            priceBean.setBulkMode(true);

            List<ShopItemView> views = priceBean.getModifiedPriceList();

            for (ShopItemView view : views) {
                // Processing stops at the first failure. With three views where the second fails,
                // the third is never loaded or processed, yet all three are still passed to
                // refreshWithItems below.
                if (!ok) {
                    break;
                }
                Global.log(this, "Modifying " + view.getItemDescription() + " " + view.getUnitPrice());
                ops.putMessage("a moment...setting prices...");
                UnitPrice price = new LoadUnitPriceForShopItemOperation(view.getItemId()).operate();
                ops.putMessage("a moment...processing " + view);
                ok = processValues(price, view, priceBean);
            }

            if (ok) {
                ops.notifyBeforeClosing(L.say("Price Editing Successfully Committed", new String[]{""}));
                modelProvider.refreshWithItems(views);
                // Publishing runs only when settings.woocommerce.enabled is true; an absent
                // setting falls back to FALSE.
                Boolean enabledwoo = HADataBinder.getBool("settings.woocommerce.enabled", Boolean.FALSE);
                System.out.println("Running woo: " + enabledwoo);
                if (enabledwoo) {
                    ops.runProcessAndClose(new PublishItemListUpdatesToWooCommercePlug(views), false);
                }
            } else {
                // The refresh also runs on failure and passes the full modified list, including
                // views that were never processed.
                ops.notifyBeforeClosing(L.say("Could Not Save The Last Price Modifications", new String[]{""}));
                modelProvider.refreshWithItems(views);
            }
        } else {
            ops.notifyBeforeContinue(L.say("Price Editing Cancelled", new String[]{""}));
            ops.complete();
        }
        ops.complete();
    }
}
