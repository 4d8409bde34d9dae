/*
 * Lets a holder of the admin price-alteration role key edit cost and selling prices of the item
 * selected in an inventory table. The item goes into a price form. Each view the returned bean
 * reports as modified has its stored unit price loaded and passed, with the bean, to the inherited
 * processValues. Each is then broadcast to inventory-table listeners as an object update. At the
 * end the selected object is refreshed in the model, whatever the outcome.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.AbstractPriceProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.AdvancedInventoryPriceUpdateForm;
import com.daldevex.salespoint.gui.desktop.inventory.PriceBean;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_prices")
public class ItemPriceEditAction extends AbstractPriceProcessingAction {

    private DefaultHATableContextManager<ShopItemView> control;
    private GenericInventoryTableModel modelProvider;

    public ItemPriceEditAction(
            DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel modelProvider) {
        super("Update Prices (Cost Price/Selling Price)",modelProvider);
        this.modelProvider = modelProvider;
        this.control = control;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Both refresh flags are switched off before anything changes, leaving the per-item
        // propagation and the final refreshObject as the updates this action issues.
        setIgnoreAutoRefresh(true);
        setIgnoreFullRefresh(true);
        ops.putMessage("a moment...");

        logUserAction("Attempting to Change Price of items");

        List<ShopItemView> views = new ArrayList<ShopItemView>();
        // The form receives a list but is given only the present object, so it always starts with
        // one item.
        ShopItemView iviews = control.getPresentObject();
        views.add(iviews);

        AdvancedInventoryPriceUpdateForm upanel = new AdvancedInventoryPriceUpdateForm(views);
        PriceBean priceBean = (PriceBean) ops.takeInputBeforeContinue(upanel, 800, 500);


        boolean fine = true;

        if (priceBean != null) {
            
            UnitPrice price;
            // Bulk mode is set on the bean before its modified list is read.
            priceBean.setBulkMode(true);
            
            List<ShopItemView> updatedviews = priceBean.getModifiedPriceList();
            for (ShopItemView iview : updatedviews) {
                System.out.println("modified price..iview: " + iview.getDiscountRangeHigh());
                
                price = (new LoadUnitPriceForShopItemOperation(iview.getItemId()).operate());
                
                // fine turns false on the first false result and stays false, which selects the
                // partial-failure notice below.
                fine = fine && processValues(price, iview, priceBean);
                System.out.println("Finished Modification..." + fine);
                UIContext.get().propagateToUIListeners("inventory-table", iview, UIPropagationMode.OBJECT_UPDATE);
            }

        }

        if (fine) {
            ops.notifyBeforeClosing("Item pricing updated");
        } else {
            ops.notifyBeforeClosing("Unable to set some price properties");
        }
        // Refreshes the object that was selected at the start, not the views the form returned.
        modelProvider.refreshObject(iviews);
        ops.complete();
    }
}
