/*
 * Builds the same purchase form and pre-fills it from the "BASKET" global basket, as the invoice
 * action does, but differs in two places. The form is built with an "ORDER" argument, and it is
 * shown through the dialog manager's main panel rather than in a fixed-size dialog. The supply
 * table model passed to the constructor goes both to the base action and to the form. The basket
 * is read each time the action runs, so the form reflects the basket's contents at that moment.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the purchase invoice form in "ORDER" mode in the main panel,
 * pre-filled with the items currently in the basket.
 */
@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public class PostNewPurchaseOrderAction extends HAExtendedUIPluginAction {


    // Same model the base action receives; performAction passes it on to the form.
    private AbstractDataManagementTableModel<StoreSupply> mmodel;

    public PostNewPurchaseOrderAction(AbstractDataManagementTableModel<StoreSupply> mmodel) {
        super(
                L.say("Create purchase invoice...", new String[]{""}),       
                mmodel,
                "income32.png"
        );

        this.mmodel = mmodel;

    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Post a new purchase for inventory", new String[]{""});
    }
    
    // Returns a new list holding a copy of the named global basket's contents. A null or empty
    // name returns an empty list without looking anything up. The cast assumes the basket stores
    // ShopItemView entries.
    public List<ShopItemView> getCurrentItemsInBasket(String globalBasketName){

        List<ShopItemView> itemsFound = new ArrayList();

        if (globalBasketName != null && !globalBasketName.isEmpty()) {
            List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(globalBasketName);
            itemsFound.addAll(baskItems);
        }

        return itemsFound;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Built with the "ORDER" argument, unlike the invoice action's no-argument form.
        PostNewPurchaseInvoiceForm ivoice = new PostNewPurchaseInvoiceForm("ORDER");

        ivoice.setPurchaseOrderModel(mmodel);

        List<ShopItemView> items = getCurrentItemsInBasket("BASKET");

        ivoice.addItems(items);

        // Passing this action along with the form lets the main panel associate the opened form
        // with the action that opened it.
        ops.openInMainPanel(this, ivoice);

    }

}
