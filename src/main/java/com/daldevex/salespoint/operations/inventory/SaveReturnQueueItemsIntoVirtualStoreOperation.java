/*
 * Adds stock for one item into the store behind a ShopConnection. It uses the same pack-building
 * steps as SaveItemsIntoVirtualStoreOperation but has no queue or shelf-count check.
 * updateStockDirectly fills a NewStockPack from provider data and finds the item view with the
 * barcode under the connection's push id. It hands the pack to AddNewStockPackOperation whenever
 * exactly one view matches. The provider supplies every pack field and receives the matched item
 * id as its last operation tag.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.LocalStoreToVirtualStoreProvider;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;

public class SaveReturnQueueItemsIntoVirtualStoreOperation extends SaveItemsIntoStoreOperation{
    private ShopConnection destinationStore;
    private UserKeys addedByStaff;
    private DelegateOps deleops;
    private String sourceStoreId;
    
    /**
     * destinationStore must be non-null, since its virtual store id is read inside the super call.
     */
    public SaveReturnQueueItemsIntoVirtualStoreOperation(LocalStoreToVirtualStoreProvider provider, ShopConnection destinationStore,
            UserKeys addedByStaff,DelegateOps deleops, String sourceStoreId) {
        super(provider, true, addedByStaff, destinationStore.getVirtualStoreId());
        this.destinationStore = destinationStore;
        this.addedByStaff     = addedByStaff;
        this.deleops          = deleops;
        this.sourceStoreId    = sourceStoreId;
    }
    
    @Override
    protected boolean confirmBarcodeAvailable(EntityManager em, String barcode) throws Exception {
        System.out.println("Confirming availability: " + barcode);
        // Availability is checked within the destination's push id rather than the virtual store
        // id passed to the superclass.
        return new LocateShopItemByBarCodeOperation.isBarcodeNOTAlreadyUsedForStore(barcode, 
                 destinationStore.getStorePushId()).performBusiness(em);
    }
    
    /**
     * Any error result leaves the built pack unpersisted and carries a null item id.
     */
    @Override
    protected ErrorReasonPack updateStockDirectly(EntityManager em, Double displayQty, Long sellingCost,
            Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type,
            ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean existing) throws Exception {
        
        
        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        // Posted quantity stays zero on every path; the shown quantity goes into setQuantity.
        newInventoryPack.setPostedQuantity(0.00);  
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
        newInventoryPack.setApproved(Boolean.TRUE);
        
        //display qty
        newInventoryPack.setQuantity(displayQty);
        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
        // The exact price comes from the cost's long value, so a fractional cost such as 12.75
        // would become 12.
        newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(getProvider().getCostPrice().longValue()));
        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
        newInventoryPack.setSourceStoreCode(this.sourceStoreId);
        newInventoryPack.setItemArrivalCode(getProvider().getParentBatchNo());
        // Joins both batch codes with a dash, e.g. B17 and P4 give B17-P4.
        newInventoryPack.setSupplyReference(getProvider().getUniqueBatchCode() + "-" + getProvider().getParentBatchNo());
        newInventoryPack.setPictureUrl("");
        // A null supplier only skips the email; the null supplier info still reaches
        // AddNewStockPackOperation.
        if (getProvider().getSupplierInfo() != null)  newInventoryPack.setSupplierEmail(getProvider().getSupplierInfo().getSalesOrderEmail());
        newInventoryPack.setAutoAdjustInvoice(Boolean.FALSE);
        Global.log(this, "Updating Quantity 7: " + displayQty);
        //force reload of the view so we have fresh us to work with
        Global.log(this, "View barcode: " + barcode);
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(
               barcode, destinationStore.getStorePushId()).performBusiness(em);
        newInventoryPack.setType(AuditTypes.UPDATE_VIRTUAL_STORE);
        
        // Exactly one view must match: none gives VIEW_EMPTY, and two or more give
        // NO_UNIQUE_ITEM_ERROR.
        if (viewList.isEmpty()) {
            return new ErrorReasonPack(ErrorReason.VIEW_EMPTY, null);
            
        } else if (viewList.size()> 1) {
            return new ErrorReasonPack(ErrorReason.NO_UNIQUE_ITEM_ERROR, null);
        } else {
            ShopItemView view = viewList.get(0);
            newInventoryPack.setCategory(getProvider().getTypeLevelDefinition());
            newInventoryPack.setVariant(getProvider().getColorLevelDefinition());
            newInventoryPack.setItemsize(getProvider().getSizeLevelDefinition());
            newInventoryPack.setBrand(getProvider().getLabelLevelDefinition());
            
            newInventoryPack.setPostedQuantity(0.00);

            AddNewStockPackOperation addStockOps;
            // Carton quantity is set only once a view is found; in the virtual store variant it is
            // set before the lookup.
            newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
            newInventoryPack.setClassType(view.getClassType());
            // There is no shelf-count branch here: a single matching item always goes through
            // AddNewStockPackOperation with the UPDATE_VIRTUAL_STORE type.
            addStockOps = new AddNewStockPackOperation(addedByStaff, addedByStaff, 
                  getProvider().getSupplierInfo(), newInventoryPack, AuditTypes.UPDATE_VIRTUAL_STORE,
                  view, destinationStore,getProvider().getArrivalDate(), deleops);
            // Set before performBusiness, so the provider keeps this item id even if adding the
            // pack throws.
            getProvider().setLastOperationTag(view.getItemId());
            addStockOps.performBusiness(em);
              
            return new ErrorReasonPack(ErrorReason.COMMIT_OK, view.getItemId());
        }
    } 
    
   
    
}
