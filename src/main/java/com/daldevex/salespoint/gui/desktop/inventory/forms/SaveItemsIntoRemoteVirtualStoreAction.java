/*
 * Pushes new stock for an existing item into a remote virtual store reached through a
 * ShopConnection, reusing the save flow of SaveItemsIntoStoreAction and overriding two of its
 * hooks. Both the barcode check and the item lookup are scoped to the connection's store push id.
 * updateStockDirectly fills a NewStockPack mostly from the data provider and finds the item's
 * copies in the virtual store by barcode. When several copies exist and confirmation is not
 * ignored, the user picks one. The pack and chosen copy then go to AddNewStockPackOperation, whose
 * boolean result becomes an ErrorReason.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.inventory.LocalStoreToVirtualStoreProvider;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import ha.lang.L;

import java.util.List;

public class SaveItemsIntoRemoteVirtualStoreAction extends SaveItemsIntoStoreAction {

    /**
     * Target store; both overrides read its push id, so it must be non-null before either runs.
     */
    private ShopConnection virtualStore;

    /**
     * Uses the caller's stock data provider, whereas the other constructor leaves the provider to
     * the parent.
     */
    public SaveItemsIntoRemoteVirtualStoreAction(LocalStoreToVirtualStoreProvider dataProvider, ShopConnection virtualStore) {
        super(true, dataProvider, true);
        this.virtualStore = virtualStore;
    }

    public SaveItemsIntoRemoteVirtualStoreAction(ShopConnection virtualStore) {
        super(true, true);
        this.virtualStore = virtualStore;
    }

    @Override
    protected boolean confirmBarcodeAvailable(String barcode) {
        System.out.println("Confirming availability: " + barcode);
        // Returns true when the barcode is not yet used in the virtual store, so true means the
        // barcode is free there, not that an item was found.
        return new LocateShopItemByBarCodeOperation.isBarcodeNOTAlreadyUsedForStore(barcode, virtualStore.getStorePushId()).operate();
    }

    @Override
    protected ErrorReason updateStockDirectly(NiceDialogInteractionManager ops, Double purchasedQty, Long sellingCost, Long discountValue, SalesStore store,
                                               CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label,
                                               ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) {
        // A fresh pack per call; quantity comes from the purchasedQty argument, the tag from the
        // five attribute arguments, and the other values from the provider or the fixed defaults
        // below.
        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
        Global.log(this, "Updating Quantity" + ": " + purchasedQty);
        newInventoryPack.setApproved(true);
        Global.log(this, "Updating Quantity 2" + ": " + purchasedQty);
        newInventoryPack.setQuantity(purchasedQty);
        Global.log(this, "Updating Quantity 3" + ": " + purchasedQty);
        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
        Global.log(this, "Updating Quantity 4" + ": " + purchasedQty);
        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
        Global.log(this, "Updating Quantity 5" + ": " + purchasedQty);
        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
        Global.log(this, "Updating Quantity 6" + ": " + purchasedQty);
        newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
        newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
        newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
        newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
        // Nothing is posted yet, picture and supplier email are blank and invoice auto-adjust is
        // off for this path.
        newInventoryPack.setPostedQuantity(0.0);
        newInventoryPack.setPictureUrl("");
        newInventoryPack.setSupplierEmail("");
        newInventoryPack.setAutoAdjustInvoice(false);
        Global.log(this, "Updating Quantity 7" + ": " + purchasedQty);

        AuditTypes aType = AuditTypes.UPDATE_VIRTUAL_STORE;
        Global.log(this, "View barcode: " + barcode);
        // Stock can only be added to an item that already has copies in the virtual store under
        // this barcode.
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(barcode, virtualStore.getStorePushId()).operate();

        newInventoryPack.setType(aType);

        // No matching copy means nothing to update, so the method returns before any write.
        if (viewList.isEmpty()) {
            return ErrorReason.VIEW_EMPTY;
        }

        ShopItemView view = null;
        if(viewList.size() >= 1) {
            // The first copy stands when there is only one or when confirmation is ignored.
            view = viewList.get(0);
        }

        if(!isIgnoreConfirmation()) {
            // With several copies, say three batches under one barcode, the user chooses from a
            // list; if the dialog yields null, the check below returns VIEW_EMPTY.
            if(viewList.size() > 1) {

                SimpleJListChoiceInputPanel<ShopItemView> whichBatch = new SimpleJListChoiceInputPanel<ShopItemView>();
                whichBatch.setQuestion(L.say("Which Of The Following Copies Of The Item Would You Like To Update", new String[]{""}));
                whichBatch.setModels(viewList);
                view = (ShopItemView) ops.takeInputBeforeContinue(whichBatch, 500, 500);
            }
        }

        if (view == null) {
            return ErrorReason.VIEW_EMPTY;
        }

        newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
        newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
        newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
        newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
        newInventoryPack.setPostedQuantity(0.0);
        newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
        // Carton quantity and class type are set only once a copy is chosen; the class type is
        // copied from that copy.
        newInventoryPack.setClassType(view.getClassType());
        // The executing user fills both user arguments, alongside the audit type, chosen copy, a
        // fixed description text and the barcode.
        AddNewStockPackOperation addStockOps = new AddNewStockPackOperation(getActionExecutedBy(), getActionExecutedBy(),
                newInventoryPack, aType, view, "Updated Stock Level", getProvider().getArrivalDate(), barcode);

        // The chosen item id is stored on the provider before the write, so it is set even when
        // the add fails.
        getProvider().setLastOperationTag(view.getItemId());

        boolean addsuccess = addStockOps.operate();

        Global.log(this, "Updating Quantity" + ": " + addsuccess);

        // A failed add is reported as TRANSACTION_ERROR4; nothing is undone in this method.
        if(addsuccess) {
            return ErrorReason.COMMIT_OK;
        } else {
            return ErrorReason.TRANSACTION_ERROR4;
        }
    }
}
