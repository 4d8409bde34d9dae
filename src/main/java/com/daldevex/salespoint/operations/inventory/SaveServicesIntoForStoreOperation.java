/*
 * Registers a service as a stock item, either directly in inventory or through a ShopServicePack
 * tied to a virtual store. performBusiness saves the service entity and runs the superclass save.
 * It then either stores the pack with the created view's barcode or writes the created item id
 * back onto the service. The barcode check, the created-item reload and updateStockDirectly all
 * branch on whether vstorepack is set. With a pack they use its virtual store id; without one they
 * use the superclass check or plain item-id lookups. updateStockDirectly adds one NewStockPack of
 * type SERVICES, priced from the pack or the service.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopServicePack;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.CreateShopItemFromHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.math.BigDecimal;

import javax.persistence.EntityManager;

public class SaveServicesIntoForStoreOperation extends SaveItemsIntoStoreOperation {
    /**
     * Saved at the start of performBusiness and later read for its id, prices, picture and name,
     * so it must be non-null.
     */
    private ShopServices services;
    /**
     * Null only when built with the first constructor, which sends every branch below down the
     * direct-inventory path.
     */
    private ShopServicePack vstorepack;
    
    
    public SaveServicesIntoForStoreOperation(IStockDataProvider provider, ShopServices services,
            UserKeys addedByStaff, String destStoreId) {
        super(provider, true, addedByStaff, destStoreId);
        this.services      = services; 
    }
    
    public SaveServicesIntoForStoreOperation(IStockDataProvider provider, ShopServices services,
            UserKeys addedByStaff, ShopServicePack vstorepack, String destStoreId) {
        super(provider, true, addedByStaff, destStoreId);
        this.services      = services; 
        this.vstorepack    = vstorepack;
    }
    
    /**
     * vstorepack must be non-null here, because the destination store id is read from it inside
     * the super call.
     */
    public SaveServicesIntoForStoreOperation(IStockDataProvider provider, ShopServices services,
            UserKeys addedByStaff, ShopServicePack vstorepack) {
        super(provider, true, addedByStaff, vstorepack.getVirtualStoreId());
        this.services      = services; 
        this.vstorepack    = vstorepack;
    }
    
    @Override
    protected boolean confirmBarcodeAvailable(EntityManager em, String barcode) throws Exception {
        // With a pack, availability is checked within the pack's virtual store; otherwise the
        // superclass check decides.
        if (vstorepack != null) {
            Boolean available = new LocateShopItemByBarCodeOperation.isBarcodeNOTAlreadyUsedForStore(barcode, 
                     vstorepack.getVirtualStoreId()).performBusiness(em);
            System.out.println("Confirming availability: " + barcode + ", available: " + available);
            return available;
        } else {
            Boolean available = super.confirmBarcodeAvailable(em, barcode);
            System.out.println("Confirming availability: " + barcode + ", available: " + available);
            return available;
        }
        
    }
    
    @Override
    public ShopItemView loadCreatedItem(EntityManager em, Long itemId) throws Exception {
        
        if (vstorepack != null) {
            return new LoadShopItemViewByItemIdOperation.
                ByStoreId(itemId, vstorepack.getVirtualStoreId()).performBusiness(em);
        } else {
            return new LoadShopItemViewByItemIdOperation(itemId).
                performBusiness(em);
        } 
    }
    
    @Override
    public ShopItemView performBusiness(EntityManager em) throws Exception {
        // A null id means a new service, which is persisted; otherwise it is merged. Either way
        // this happens before the superclass save runs.
        if (this.services.getId() == null) {
            em.persist(services);
        } else {
            em.merge(services);
        }
        
        // dd must be non-null, since its item id and barcode are read below.
        ShopItemView dd = super.performBusiness(em);
        System.out.println("Item: " + dd);
        System.out.println("services Item: " + services);
        System.out.println("services Item dd.getItemId(): " + dd.getItemId());
        System.out.println("vstorepack Item: " + vstorepack);
        if (this.vstorepack != null) {
            if (this.vstorepack.getId() == null) {
                 // setItemBarcode is called twice; the second call wins, so the pack stores the
                 // created view's barcode, not the service id.
                 vstorepack.setItemBarcode(services.getServiceId());
                 // A service pack is saved with a required quantity of one.
                 vstorepack.setQtyRequired(1d);
                 vstorepack.setItemBarcode(dd.getBarcode());
                 em.persist(vstorepack);
                 // The link is set after persist; the pack is managed by then, so the link is
                 // written at flush.
                 vstorepack.setShopServices(services);
            } else {
                 vstorepack.setItemBarcode(services.getServiceId());
                 vstorepack.setQtyRequired(1d);
                 vstorepack.setItemBarcode(dd.getBarcode());
                 em.merge(vstorepack);
                 vstorepack.setShopServices(services);
            }
        } else { //this is linking directly to the inventory entry 
            // Records the created inventory item id on the service; updateStockDirectly reads it
            // to load the view when no pack is set.
            services.setInventoryEntryId(dd.getItemId());
        }
        return dd;
    }  
    
    @Override
    protected ErrorReasonPack updateStockDirectly(EntityManager em, Double displayQty, 
        Long sellingCost, Long discountValue, CreateShopItemFromHumanTypeOperation operation,
        HumanType human, ItemType type, ItemLabel label, ItemColor color, 
        ItemSize size, UnitPrice price, String barcode, Boolean existing) throws Exception {
        
        UserKeys ukey = getAddedByStaff();
        ShopItemView view;
        // Uses the first view tagged with the service id in the pack's virtual store. List.get(0)
        // throws IndexOutOfBoundsException if none matches.
        if (this.vstorepack != null) {
            view = new LoadShopItemViewByTagOperation.LoadShopItemViewByTagForLocalOperation(
                services.getServiceId(), 
                this.vstorepack.getVirtualStoreId()).performBusiness(em).get(0);
        } else {
            // Relies on an inventory entry id already stored on the service, such as the one
            // written at the end of performBusiness.
            view = new LoadShopItemViewByItemIdOperation(services.getInventoryEntryId()).
               performBusiness(em);
            System.out.println("Loaded view directly without service: ");
            System.out.println("Loaded ShopItemview for Service UPdate: " + getProvider().getItemDescriptionStr());
            System.out.println("Loaded ShopItemview for Service: " + view);
        }
        
            NewStockPack newInventoryPack = new NewStockPack();
            newInventoryPack.setBatchUniqueTag(getProvider().getUniqueBatchCode());
            // Unlike the virtual store saves, which post zero, the posted quantity here is the
            // entered quantity.
            newInventoryPack.setPostedQuantity(getProvider().getQtyEntered());  
            newInventoryPack.setExpireDate(getProvider().getExpiryDate());
            newInventoryPack.setItemDescription(getProvider().getItemDescriptionStr());
            
            newInventoryPack.setItemTag(services.getServiceId());
            newInventoryPack.setNewStockDate(getProvider().getArrivalDate());
            newInventoryPack.setNewStockTime(getProvider().getArrivalDate());
            newInventoryPack.setQuantity(displayQty);
            // With a pack, the selling and carton prices and both store ids come from the pack.
            // Cost always comes from the service.
            if (this.vstorepack != null) {
               newInventoryPack.setUnitSellingPrice(vstorepack.getPriceOfService());
               newInventoryPack.setStoreCode(vstorepack.getVirtualStoreId());
               newInventoryPack.setStoreId(vstorepack.getVirtualStoreId());
               newInventoryPack.setUnitPurchasedPrice(services.getCostOfProduction()); 
               // Built from the cost's long value, so a fractional cost such as 12.75 would be
               // stored as 12.
               newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(services.getCostOfProduction().longValue()));
               newInventoryPack.setUnitCartonPrice(vstorepack.getPriceOfService()); 
            } else {
               newInventoryPack.setUnitSellingPrice(services.getPriceOfService());
               newInventoryPack.setUnitPurchasedPrice(services.getCostOfProduction());     
               newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(services.getCostOfProduction().longValue()));     
               newInventoryPack.setUnitCartonPrice(services.getPriceOfService());
            }    
            newInventoryPack.setType(AuditTypes.SERVICES);
            newInventoryPack.setCartonQty(getProvider().getQtyPerCarton());
            newInventoryPack.setPictureUrl(services.getPicture1());
            // The staff member's email fills the supplier email field.
            newInventoryPack.setSupplierEmail(ukey.getEmailAddress());
            AddNewStockPackOperation addStockOps;
           
            // This constructor takes the service name and id in place of a supplier and
            // ShopConnection. The service itself is attached separately before performBusiness
            // runs.
            addStockOps = new AddNewStockPackOperation(ukey, ukey, 
              newInventoryPack, AuditTypes.SERVICES,
              view, services.getServiceName(), getProvider().getArrivalDate(),
              services.getServiceId());
            addStockOps.setServices(services);
            addStockOps.performBusiness(em);
            // Set only after the stock pack is added, so a failure in performBusiness leaves the
            // provider tag and last item id unchanged.
            getProvider().setLastOperationTag(view.getItemId());
            setLastItemId(view.getItemId());
            
            return new ErrorReasonPack(ErrorReason.COMMIT_OK, view.getItemId());
    }
}
