/*
 * Offers a toolbar action that opens a purchase invoice form in a 1000x600 dialog, pre-filled with
 * whatever the shared global basket named "BASKET" currently holds. The constructor hands a
 * translated label, the supply table model and an icon to the base action and keeps the model for
 * later. When run, performAction builds the form, gives it that model, copies the basket items
 * into it, then shows it through the dialog manager.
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

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "INVENTORY_can_manage_stock")
public class PostNewPurchaseInvoiceAction extends HAExtendedUIPluginAction {


    // Kept so performAction can give the form the same supply model that the base action was built
    // with.
    private AbstractDataManagementTableModel<StoreSupply> mmodel;

    public PostNewPurchaseInvoiceAction(AbstractDataManagementTableModel<StoreSupply> mmodel) {
        super(
                L.say("Add new purchase invoice...", new String[]{""}),       
                mmodel,
                "income32.png"
        );

        this.mmodel = mmodel;

    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Post a new purchase for inventory", new String[]{""});
    }
    
    // Copies the named global basket into a new list, so the form gets its own list rather than
    // the basket's. A null or empty name skips the lookup and yields an empty list. The cast
    // assumes the basket holds ShopItemView entries.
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

        PostNewPurchaseInvoiceForm ivoice = new PostNewPurchaseInvoiceForm();

        // The model must be set on the form before it is shown.
        ivoice.setPurchaseOrderModel(mmodel);

        List<ShopItemView> items = getCurrentItemsInBasket("BASKET");

        ivoice.addItems(items);

        ops.viewDataBeforeContinue(ivoice, 1000, 600, false);

    }

}
