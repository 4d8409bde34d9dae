/*
 * Opens a purchase-invoice form filled with an existing StoreSupply so the user can update that
 * order, tied to the table model the supply came from. The constructor captures both objects, and
 * performAction later hands them to a new PostNewPurchaseInvoiceForm shown through the dialog
 * manager. The @UIRole annotation names the key types and the role key attached to this action.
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

@UIRole(roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_manage_stock"})
public class EditPurchaseDocumentAction extends HAExtendedUIPluginAction {
    private AbstractDataManagementTableModel<StoreSupply> mmodel;
    private final StoreSupply supply;

    public EditPurchaseDocumentAction(StoreSupply supply, AbstractDataManagementTableModel<StoreSupply> mmodel) {
        super(L.say("Edit purchase order...", ""), mmodel, "income32.png");
        this.mmodel = mmodel;
        this.supply = supply;
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Update a purchase order for inventory", "");
    }

    public List<ShopItemView> getCurrentItemsInBasket(String globalBasketName) {
        List<ShopItemView> itemsFound = new ArrayList<ShopItemView>();
        // A null or empty basket name returns an empty list without touching the UI context.
        // Otherwise the global basket's contents are cast unchecked to ShopItemView and copied
        // into a new list.
        if (globalBasketName != null && !globalBasketName.isEmpty()) {
            List<ShopItemView> baskItems = (List<ShopItemView>) UIContext.get().getGlobalBasket(globalBasketName);
            itemsFound.addAll(baskItems);
        }
        return itemsFound;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // A new form is built on every invocation and receives the model and supply before it is
        // shown at 1000 by 600.
        PostNewPurchaseInvoiceForm ivoice = new PostNewPurchaseInvoiceForm();
        ivoice.setPurchaseOrderModel(mmodel);
        ivoice.setStoreSupply(supply);
        ops.viewDataBeforeContinue(ivoice, 1000, 600, false);

    }
}
