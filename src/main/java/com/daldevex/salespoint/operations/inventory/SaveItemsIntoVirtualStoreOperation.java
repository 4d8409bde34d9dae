/*
 * Adds stock for one item into the store behind a ShopConnection by overriding two hooks of
 * SaveItemsIntoStoreOperation. confirmBarcodeAvailable checks the barcode against the connection's
 * push id. updateStockDirectly fills a NewStockPack from the provider's batch, price and supplier
 * data, then looks up the item view with that barcode in the destination. When exactly one view
 * matches, the pack goes to AddNewStockPackOperation. The exception is when the delegate ops queue
 * at the store and the item still shows stock: then the pack is persisted on its own as a pending
 * delegate entry. The provider feeds every pack field and receives the last operation tag.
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
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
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

public class SaveItemsIntoVirtualStoreOperation extends SaveItemsIntoStoreOperation{
    /**
     * Supplies two different ids. The virtual store id is handed to the superclass by both
     * constructors. The push id is used for the barcode check and the item view lookup.
     */
    private ShopConnection destinationStore;
    private UserKeys addedByStaff;
    private DelegateOps deleops;
    private String sourceStoreId;
    /**
     * Set only by the six-argument constructor; the five-argument one leaves it null.
     */
    private NewStockPack lastSupply;
    
    /**
     * destinationStore must be non-null, because its virtual store id is read inside the super
     * call before any field is assigned.
     */
    public SaveItemsIntoVirtualStoreOperation(LocalStoreToVirtualStoreProvider provider, ShopConnection destinationStore,
            UserKeys addedByStaff,DelegateOps deleops, NewStockPack lastSupply, String sourceStoreId) {
        super(provider, true, addedByStaff, destinationStore.getVirtualStoreId());
        this.destinationStore = destinationStore;
        this.addedByStaff     = addedByStaff;
        this.deleops          = deleops;
        this.sourceStoreId    = sourceStoreId;
        this.lastSupply       = lastSupply;
    }
    
    public SaveItemsIntoVirtualStoreOperation(LocalStoreToVirtualStoreProvider provider, ShopConnection destinationStore,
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
        // The barcode is checked within the destination's push id, not the virtual store id given
        // to the superclass.
        return new LocateShopItemByBarCodeOperation.isBarcodeNOTAlreadyUsedForStore(barcode, 
                 destinationStore.getStorePushId()).performBusiness(em);
    }
    
    /**
     * The pack is built before any lookup, so the provider getters run even when the method ends
     * in an error. On VIEW_EMPTY or NO_UNIQUE_ITEM_ERROR the pack is dropped without being
     * persisted, and the result carries a null item id.
     */
    @Override
    protected ErrorReasonPack updateStockDirectly(EntityManager em, Double displayQty, Long sellingCost,
            Long discountValue, CreateShopItemFromHumanTypeOperation operation, HumanType human, ItemType type,
            ItemLabel label, ItemColor color, ItemSize size, UnitPrice price, String barcode, Boolean existing) throws Exception {
        
        
        NewStockPack newInventoryPack = new NewStockPack();
        newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
        // Posted quantity starts at zero and is set to zero again once a view is found; the shown
        // quantity is stored through setQuantity instead.
        newInventoryPack.setPostedQuantity(0.00);  
        newInventoryPack.setExpireDate(getProvider().getExpiryDate());
        newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
        newInventoryPack.setItemTag(getProvider().createItemBarcodeLabel(human, type, label, color, size));
        newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
        newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
        newInventoryPack.setComesInCarton(getProvider().getComesInCartons());
        newInventoryPack.setApproved(Boolean.TRUE);
        newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
        
        //display qty
        newInventoryPack.setQuantity(displayQty);
        newInventoryPack.setUnitSellingPrice(getProvider().getSellingPrice());
        newInventoryPack.setUnitPurchasedPrice(getProvider().getCostPrice());
        // The exact price is built from the cost's long value, so a fractional cost such as 12.75
        // would be stored as 12.
        newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(getProvider().getCostPrice().longValue()));
        newInventoryPack.setUnitCartonPrice(getProvider().getCartonSellingPrice());
        newInventoryPack.setSourceStoreCode(this.sourceStoreId);
        newInventoryPack.setItemArrivalCode(getProvider().getParentBatchNo());
        // Joins both batch codes with a dash, e.g. unique code B17 and parent batch P4 give
        // B17-P4.
        newInventoryPack.setSupplyReference(getProvider().getUniqueBatchCode() + "-" + getProvider().getParentBatchNo());
        newInventoryPack.setPictureUrl("");
        // A missing supplier only leaves the email unset here; the null supplier info is still
        // passed to AddNewStockPackOperation below.
        if (getProvider().getSupplierInfo() != null)  newInventoryPack.setSupplierEmail(getProvider().getSupplierInfo().getSalesOrderEmail());
        newInventoryPack.setAutoAdjustInvoice(Boolean.FALSE);
        Global.log(this, "Updating Quantity 7: " + displayQty);
        //force reload of the view so we have fresh us to work with
        Global.log(this, "View barcode: " + barcode);
        List<ShopItemView> viewList = new LoadShopItemViewByTagOperation.LoadShopItemViewFromVirtualStoreByTagOperation(
               barcode, destinationStore.getStorePushId()).performBusiness(em);
        // Default audit type for every path; the pending-delegate branch overwrites it with
        // DELEGATES_PENDING.
        newInventoryPack.setType(AuditTypes.UPDATE_VIRTUAL_STORE);
        
        // Exactly one view must match: zero views give VIEW_EMPTY, and two or more give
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
            
            newInventoryPack.setPostedQuantity(0.0);
            AddNewStockPackOperation addStockOps;
            newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
            newInventoryPack.setClassType(view.getClassType());
            // getQueueAtStore is unboxed here, so deleops and its flag must be non-null. A false
            // flag adds stock at once, the same as the final else.
            if (deleops.getQueueAtStore()) {
                // Any count above zero, e.g. 0.5, takes the pending branch, while zero or a
                // negative count adds stock normally.
                Double currentCount = view.getVolumeBasedOnFlowReport(em);
              
                // item still on shelf: keep the pack as a pending delegate entry instead of adding stock
                if (currentCount > 0) {
                    System.out.println("Queue Transfer: Item still on shelf >>>>> " + currentCount);
                    // This branch reads the supplier's id directly, so it needs supplier info,
                    // even though the email step above tolerates null.
                    Supplier supplier = getProvider().getSupplierInfo();                       
                    Supplier msup1 = em.find(Supplier.class, supplier.getId());
                    newInventoryPack.setType(AuditTypes.DELEGATES_PENDING);
                    // The signature is built from supplier, destination and delegate ops before
                    // persist, so whatever it sets on the pack is present when persist runs.
                    newInventoryPack.createSignature(supplier,destinationStore, deleops);
                    // After persist the pack is managed, so the supplier and item set on the next
                    // lines are written at flush without another persist or merge.
                    em.persist(newInventoryPack);
                    newInventoryPack.setSupplier(msup1);
                    ShopItem otem = view.loadFreshItemObject(em);
                    newInventoryPack.setItem(otem);
                }else {
                    addStockOps = new AddNewStockPackOperation(addedByStaff, addedByStaff, 
                            getProvider().getSupplierInfo(), newInventoryPack, AuditTypes.UPDATE_VIRTUAL_STORE,
                        view, destinationStore, getProvider().getArrivalDate(), deleops);
                    // The tag is set before performBusiness, so the provider keeps this item id
                    // even if adding the pack throws. The pending branch above never sets it.
                    getProvider().setLastOperationTag(view.getItemId());
                    addStockOps.performBusiness(em);
                }
                
            } else {
                addStockOps = new AddNewStockPackOperation(addedByStaff, addedByStaff, 
                        getProvider().getSupplierInfo(), newInventoryPack, AuditTypes.UPDATE_VIRTUAL_STORE,
                    view, destinationStore, getProvider().getArrivalDate(), deleops);
                getProvider().setLastOperationTag(view.getItemId());
                addStockOps.performBusiness(em);
            } 
            
              
            // COMMIT_OK is returned for both the pending path and the stock-adding path, always
            // with the matched view's item id.
            return new ErrorReasonPack(ErrorReason.COMMIT_OK, view.getItemId());
        }
    } 
    
   
    
}
