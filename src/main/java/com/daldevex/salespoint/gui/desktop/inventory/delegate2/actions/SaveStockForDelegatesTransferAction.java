/*
 * Builds one approved stock pack from the provider's form values and records it, under the
 * DELEGATES audit type, against the shop item view found for the given barcode. The base save
 * action calls updateStockDirectly, which fills the pack, looks up the view, copies the view's
 * class type onto the pack and runs AddNewStockPackOperation. The result is an ErrorReason:
 * VIEW_EMPTY when no view matches, COMMIT_OK when the operation reports success, and
 * TRANSACTION_ERROR4 otherwise.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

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
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.util.List;

public class SaveStockForDelegatesTransferAction extends SaveItemsIntoStoreAction {

    /**
     * User who ran the action, refreshed on every updateStockDirectly call and passed as both user
     * arguments to AddNewStockPackOperation.
     */
    private UserKeys key;

    public SaveStockForDelegatesTransferAction(String actionName, boolean noConfirmationDialogs) {
        super(actionName, noConfirmationDialogs);
    }

    @Override
    protected ErrorReason updateStockDirectly(NiceDialogInteractionManager ops, Double purchasedQty, Long sellingCost, Long discountValue, SalesStore store, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean barcodeAvailable) 
    {
        // Read first so that the stock operation below is attributed to whoever executed this run.
        key = getActionExecutedBy();

        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        // The item tag comes from the human, type, label, color and size combination, not from the
        // barcode parameter, which is used only for the view lookup and the stock operation.
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        // Date and time are both taken from the same arrival date value.
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());

        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());

        // Packs created here are marked approved straight away, with no separate approval step.
        newInventoryPack.setApproved(Boolean.TRUE);
        newInventoryPack.setQuantity(purchasedQty);
        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
        newInventoryPack.setPictureUrl("");
        newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());

        newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
        newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
        newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
        // Nothing is counted as posted yet, so the whole purchasedQty is still outstanding on this
        // pack.
        newInventoryPack.setPostedQuantity(new Double(0));
        newInventoryPack.setSupplierEmail("");
        newInventoryPack.setItemArrivalCode(getProvider().getParentBatchNo());
        
        Global.log(this, "Updating Quantity 7: " + purchasedQty);
        // The same audit type is set on the pack and passed to the operation, so both records
        // carry DELEGATES.
        AuditTypes aType = AuditTypes.DELEGATES;
        newInventoryPack.setType(aType);

           // Lets find the shopview
           Global.log(this, "View barcode: " + barcode);
           List<ShopItemView> viewList = new LoadShopItemViewByTagOperation(barcode).operate();

           // With no view for the barcode, nothing is written and the provider's last operation
           // tag is left unchanged.
           if (viewList.isEmpty()) {
               return (ErrorReason.VIEW_EMPTY);
           }

           ShopItemView view = null;
           if (viewList.size() >= 1) {
               view = viewList.get(0);
           }

           if (view == null) {
               return (ErrorReason.VIEW_EMPTY);
           }

           // Class type comes from the existing view, so the pack takes the classification of the
           // item already in the store.
           newInventoryPack.setClassType(view.getClassType());

           AddNewStockPackOperation addStockOps = new AddNewStockPackOperation(key, key , newInventoryPack, aType, view, "Updated Stock Level", getProvider().getArrivalDate(), barcode);
           // Set before operate(), so the provider holds this item id even when the commit then
           // fails.
           getProvider().setLastOperationTag(view.getItemId());

           boolean addsuccess = addStockOps.operate();
          
           Global.log(this, "Updating Quantity: " + addsuccess);
           if (addsuccess) {
               return (ErrorReason.COMMIT_OK);
           }

           // Any false result from the stock operation is reported as this single reason, with no
           // finer detail.
           return ErrorReason.TRANSACTION_ERROR4;
       }
}
