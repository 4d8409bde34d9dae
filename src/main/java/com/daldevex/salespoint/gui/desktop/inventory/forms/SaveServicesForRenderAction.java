/*
 * Records stock for a shop service under the SERVICES audit type. The pack takes the service's id,
 * prices and picture plus the provider's batch, dates and quantity. The current user and shop
 * email come from the UI context, and the existing item view is loaded by barcode before
 * AddNewStockPackOperation runs.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.util.List;

public class SaveServicesForRenderAction extends SaveItemsIntoStoreAction {

    /**
     * Supplies the tag, prices, picture and name for each pack; set once in the constructor.
     */
    private ShopServices services;

    public SaveServicesForRenderAction(ShopServices services, IStockDataProvider dataProvider) {
        super(true, dataProvider, true);
        Global.log(this, this.services);
        this.services = services;
    }

    /**
     * Returns the add operation's result directly. At least one view must exist for the barcode,
     * since get(0) on an empty list throws.
     */
    protected boolean updateItemsInsteadOfCreation(NiceDialogInteractionManager ops, String barcodeValue) {
        Global.log(this, "Updating Services " + barcodeValue);
        ShopInfo shopInfo = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
        UserKeys ukey = UIContext.get().loadCurrentUser();

        ShopItemView view = (new LoadShopItemViewByTagOperation(barcodeValue).operate()).get(0);

        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        // Posted quantity and quantity both take the entered amount, unlike the virtual-store
        // update, which posts zero.
        newInventoryPack.setPostedQuantity(getProvider().getQtyEntered());
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        newInventoryPack.setItemTag(services.getServiceId());
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
        Double purchasedQty = getProvider().getQtyEntered();
        newInventoryPack.setQuantity(purchasedQty);
        newInventoryPack.setUnitSellingPrice(services.getPriceOfService());
        newInventoryPack.setUnitPurchasedPrice(services.getCostOfProduction());
        newInventoryPack.setType(AuditTypes.SERVICES);
        newInventoryPack.setPictureUrl(services.getPicture1());
        newInventoryPack.setSupplierEmail(UIContext.get().loadShopInfo().getEmailAddress());

        // The current user fills both user arguments, and the service name sits where the
        // virtual-store update passes a fixed text.
        AddNewStockPackOperation addStockOps = new AddNewStockPackOperation(ukey, ukey,
                newInventoryPack, AuditTypes.SERVICES, view, services.getServiceName(), getProvider().getArrivalDate(), barcodeValue);
        boolean addsuccess = addStockOps.operate();

        return addsuccess;
    }
}
