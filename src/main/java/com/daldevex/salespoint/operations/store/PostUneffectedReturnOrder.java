/*
 * Records the return of one supplied line to its supplier, guarded so the same line cannot be
 * booked twice. It builds a key from the line's batch tag, item id and line id. It goes ahead only
 * if the line is unprocessed and no stock flow with that key is found. In that case it updates the
 * item's store volume, writes an outbound stock flow and a cost-priced sales pack, and marks the
 * line processed. Otherwise it throws.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

public class PostUneffectedReturnOrder extends AbstractWriteDataOperation {
    /**
     * The caller's user. It is reloaded as a managed entity for the stock flow, while the sales
     * pack is given this field as it stands.
     */
    private UserKeys approvedBy;            
    private NewStockPack returnLineItem;
    
    public PostUneffectedReturnOrder( UserKeys approvedBy, NewStockPack retSupplier  ) {
        this.approvedBy = approvedBy;       
        this.returnLineItem = retSupplier;
    }

    @Override public void performBusiness(EntityManager em) throws Exception {
        
        UserKeys napprovedBy = em.find(UserKeys.class, approvedBy.getId());
        
        // The item and its price are taken from the line's own relation rather than reloaded
        // through em.find.
        ShopItem item = returnLineItem.getItem();        
        UnitPrice price = item.getPrice();       
        String ikey = returnLineItem.getBatchUniqueTag()+""+item.getId()+""+returnLineItem.getId();
        //check if posted
        boolean exists = new StockFlowOperation.CheckProductExistsInInvoiceOperation(ikey).performBusiness(em);
        
        // Both conditions must hold: the line's processed flag is false and no flow exists under
        // the key.
        if(!returnLineItem.getProcessed() && !exists ){
            
            StoreSupply supplyOrder = returnLineItem.getStoreSupply();
            
            HarmonySettings salesSettings = new HarmonySettings();
            ShopItemFlow flow = new ShopItemFlow();
               
            flow.setItemDescription(item.getItemDescription());
            flow.setFlowDate(returnLineItem.getNewStockTime());

            AuditTypes auditType = AuditTypes.RETURNSUPPLIER;
            flow.setQtyFlow(-returnLineItem.getQuantity());

            flow.setCardinal(returnLineItem.getQuantity());
            // Holds the negated line quantity; the same value is later used as the sales pack
            // quantity.
            Double qtyToReduce = -returnLineItem.getQuantity();

            //latest value:
            boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", Boolean.TRUE);

            // The strict inventory setting decides whether the current volume is recounted from
            // stock flows or read from the item's stored value.
            if (enablestrict){

                // A closing date forty years ahead, at end of day, so the count takes in every
                // flow dated up to that point.
                Date closingDate = CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.nextNYears(40));

                StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(item.getId(), closingDate);
                Double currentCount = count.performBusiness(em);
                
                item.setVolumeInStore(currentCount- qtyToReduce);

            }else  {

                Double currentCount = item.getVolumeInStore();

                item.setVolumeInStore(currentCount - qtyToReduce);
            }
 
            // The item is merged because it came through the line's relation rather than em.find.
            em.merge(item);

            flow.setShopId(item.getStoreCode());
            flow.setType(auditType);
            flow.setRemarks(returnLineItem.getRemarks());
            // The flow is an outbound RETURNSUPPLIER entry. Its flow quantity is the negative line
            // quantity, while the cardinal is the positive quantity.
            flow.setMode(AuditMode.OUT);
            flow.setCostPrice(returnLineItem.getUnitPurchasedPrice());
            // Cost, sold price and transfer price all use the line's unit purchase price.
            flow.setSoldPrice(returnLineItem.getUnitPurchasedPrice());

            flow.setAuditEntryId(ikey);    

            flow.setShelfPrice(price.getPriceSum());
            flow.setMemberPrice(price.getLoyaltyPrice());
            flow.setItembarcode(returnLineItem.getBarcode());
            flow.setBatchCode(returnLineItem.getBatchUniqueTag());
            // Both references use the supply order's reference, which ties the flow to the
            // original supply.
            flow.setSalesRef(supplyOrder.getSupplyReference());
            flow.setTransactionRef(supplyOrder.getSupplyReference());
            flow.setCurrency(price.getCurrency().getCcCode());
            flow.setExchangeRate(price.getExchangeRate());
            flow.setGroupId( item.getBatchNo() );
            flow.setLastUpdatedTime(new Date());
            flow.setTransfersUnitPrice(returnLineItem.getUnitPurchasedPrice());

            //update item details
            flow.setSupplyTime(item.getCreationTime());
            flow.setSupplyDate(item.getCreationDate());
            flow.setManufactureDate(item.getCreationDate());

            // Persisted first, then linked to the item and the managed user.
            em.persist(flow);
            flow.setItem(item);
            flow.setApprovedBy(napprovedBy);
            flow.setPostedBy(napprovedBy);
            flow.setStaff(napprovedBy.getFullname());

            Double qtyReduced = qtyToReduce;

            // The sales pack is priced at unit purchase cost, with zero discount, zero VAT and a
            // zero VAT rate, so its price, net balance and gross balance are all equal to that
            // cost.
            SalesPack pack = new SalesPack();
            pack.setQuantity(qtyReduced);
            pack.setExitTime(returnLineItem.getNewStockTime());
            pack.setExitDate(returnLineItem.getNewStockTime());

            pack.setBarcode(item.getItemTagCode());
            pack.setDelegateId(returnLineItem.getBatchUniqueTag());

            Long pCost = returnLineItem.getUnitPurchasedPrice();

        
            pack.setUnitItemDiscount(0L);
            pack.setUnitItemPrice(pCost);
            pack.setUnitItemBalanceExlVat(pCost);

            pack.setUnitItemVatAmount(0L);
            pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
            pack.setUnitItemBalanceSalePlusVat(pCost);

            pack.setUnitCostPrice(pCost);

            pack.setLastUpdatedTime(new Date());
            pack.setItemDescription(returnLineItem.getItemDescription());
            pack.setTaxable(Boolean.FALSE);
            pack.setVatIncluded(Boolean.TRUE);
            pack.setVatPercent(0f);
            // Replaces the item tag code set above, so the pack keeps the return line's barcode.
            pack.setBarcode(returnLineItem.getBarcode());
            pack.setCacheDesc(item.getCacheDesc());
            pack.setCategoryTagId(item.getCategoryTagId());
            pack.setParentbarCode(item.getParentBarCode());
            pack.setStoreCode(item.getStoreCode());

            pack.setAuditType(auditType);

            pack.setPromotion("");
            pack.setRemarks(returnLineItem.getRemarks());

            pack.setBatchCode(returnLineItem.getBatchUniqueTag());

            em.persist(pack);
            pack.setItem(item);

            pack.setApprovedBy(approvedBy);
            pack.setAssignedTo(approvedBy);
         
            // Marking the line processed is what stops a second run through the guard above,
            // alongside the flow key check.
            returnLineItem.setProcessed(Boolean.TRUE);
            
            em.merge(returnLineItem);
            
            em.flush();
        }else{
            
            // Reached when the line is already processed or a flow with the same key exists, and
            // nothing is written in that case.
            throw new Exception("Order already effected");
        }
    }
    
}
