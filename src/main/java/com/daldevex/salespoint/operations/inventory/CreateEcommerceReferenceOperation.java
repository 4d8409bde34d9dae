/*
 * Records an online-delegated outflow for each item view. For every view it builds a SalesPack
 * holding the view's invoice volume, the item's cost price and zero sale amounts, and persists it.
 * It then links the item and the reloaded user as approver and assignee, and runs
 * CreateStockFlowFromSalesPackOperation with the same EntityManager.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateEcommerceReferenceOperation extends AbstractWriteDataOperation{

    private final List<ShopItemView> items;
    private final String domain;
    private final UserKeys user;
    /**
     * Store code written onto every pack created by this operation.
     */
    private final String pulishStoreId;

    public CreateEcommerceReferenceOperation(List<ShopItemView> items, String domain, UserKeys user, String pulishStoreId) {
        this.items = items;
        this.domain = domain;
        this.user = user;
        this.pulishStoreId = pulishStoreId;
    }
    
    
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        
        // Reloading the user gives a managed instance to set as approver and assignee; user must
        // be non-null and carry an id.
        UserKeys keys = em.find(UserKeys.class, user.getId());
        
       for (ShopItemView itemv : items) {
            // The invoice volume, not the processing volume, becomes the pack quantity.
            Double qtyReduced = itemv.getInvoiceVolume();
            UnitPrice price = itemv.loadUnitPriceObject(em);
            ShopItem item = itemv.loadFreshItemObject(em);
            String comment = "";
            SalesPack pack = createPack(domain, qtyReduced, price, item, comment);
            // The item and the user are set after persist; the pack is then managed, so JPA still
            // tracks these changes.
            em.persist(pack);
            pack.setItem(item);
            pack.setApprovedBy(keys);
            pack.setAssignedTo(keys);
            // The flow is built from the persisted pack after the item and user are set, so it
            // sees them.
            StockFlowOperation.CreateStockFlowFromSalesPackOperation creatFlow = new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack);
            creatFlow.performBusiness(em);
        }
        
    }

    /**
     * The domain is stored as the delegate id. Every selling amount is 0 and VAT is 0%, so the
     * unit cost price is the only money value on the pack.
     */
    private SalesPack createPack(String domain, Double qtyReduced, UnitPrice price, ShopItem item, String comment) {
        SalesPack pack = new SalesPack();
        pack.setQuantity(qtyReduced);
        pack.setExitTime(new Date());
        pack.setExitDate(new Date());
        pack.setBarcode(item.getBarCode());
        pack.setDelegateId(domain);
        pack.setStoreCode(this.pulishStoreId);
        
        pack.setUnitItemDiscount(0L);  
        pack.setUnitItemPrice(0L);
        pack.setUnitItemBalanceExlVat(0L);
        pack.setUnitItemVatAmount(0L);
        pack.setUnitItemBalanceSalePlusVat(0L);

        pack.setUnitCostPrice(price.getCostPrice());
        pack.setItemDescription(item.getItemDescription());

        pack.setTaxable(Boolean.FALSE);
        pack.setVatIncluded(Boolean.TRUE);
        pack.setVatPercent(0.0F);

        pack.setBarcode(item.getBarCode());
        pack.setCacheDesc(item.getCacheDesc());
        pack.setCategoryTagId(item.getCategoryTagId());
        pack.setParentbarCode(item.getParentBarCode());
        pack.setAuditType(AuditTypes.DELEGATED_ONLINE);
        pack.setRemarks(comment);
        return pack;
    }
    
}
