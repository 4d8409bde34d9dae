/*
 * Posts one supplier-return line item in a single unit of work. It first builds a key from the
 * batch tag, item id and line id, and checks whether a stock flow already carries that key. If one
 * does, that flow is adjusted by the line's quantity. Otherwise a new outgoing RETURNSUPPLIER flow
 * and a matching SalesPack are written, the item's store volume is recalculated, and the line item
 * is marked processed. The item row stays write-locked until the transaction ends, so concurrent
 * postings for the same item run one after another.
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
import javax.persistence.LockModeType;

/**
 * Posts a supplier return line item as an outgoing stock flow and sales pack,
 * or updates the existing stock flow if the return was already posted.
 */
public class PostUpdatedReturnOrder extends AbstractWriteDataOperation {

    /**
     * User passed in by the caller; only its id is used to load a managed copy, except where the
     * sales pack links to this instance directly.
     */
    private UserKeys approvedBy;
    /**
     * Return line supplied by the caller; its quantity, prices, batch tag and times feed the flow
     * and the pack.
     */
    private NewStockPack returnLineItem;

    /**
     * @param estaff user approving the return
     * @param invoice return line item to post
     */
    public PostUpdatedReturnOrder(UserKeys estaff, NewStockPack invoice) {
        this.approvedBy = estaff;
        this.returnLineItem = invoice;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Both the approver and the item are reloaded by id, so every later change applies to
        // managed entities of this EntityManager and is written on commit.
        UserKeys approver = em.find(UserKeys.class, this.approvedBy.getId());
        ShopItem detachedItem = this.returnLineItem.getItem();

        ShopItem item = em.find(ShopItem.class, detachedItem.getId());
        // lock the item so concurrent updates are serialized
        em.lock(item, LockModeType.PESSIMISTIC_WRITE);

        UnitPrice price = item.getPrice();

        /*
        key built from the batch tag, the item id and the line item id
        */
        String invoiceKey = this.returnLineItem.getBatchUniqueTag()+""+item.getId()+""+ this.returnLineItem.getId();

        // The same key is stored as the new flow's auditEntryId further down, so a second posting
        // of this line takes the update branch instead of inserting again.
        boolean exists = new StockFlowOperation.CheckProductExistsInInvoiceOperation(invoiceKey).performBusiness(em);

        if(exists){

            /*updating a previous return order: load the original flow and adjust it */
            ShopItemFlow existingFlow = (ShopItemFlow) getQuery(em, "SELECT f FROM ShopItemFlow f WHERE f.auditEntryId=:key").setParameter("key", invoiceKey).getSingleResult();
            System.out.println(">>> Invoice return does exists: "+invoiceKey);

            // A flow created here starts with qtyFlow equal to the negated quantity and cardinal
            // equal to the quantity, so re-posting the same quantity moves both toward zero:
            // quantity 5 turns qtyFlow -5 into 0 and cardinal 5 into 0.
            existingFlow.setQtyFlow(existingFlow.getQtyFlow() + this.returnLineItem.getQuantity());
            existingFlow.setCardinal(existingFlow.getCardinal() - this.returnLineItem.getQuantity());
            existingFlow.setLastUpdatedTime(new Date());
            existingFlow.setItemDescription(item.getItemDescription());
            em.merge(existingFlow);
            // existingFlow came from a query and is already managed, so setting these fields after
            // merge still reaches the database on flush or commit.
            existingFlow.setPostedBy(approver);
            existingFlow.setStaff(approver.getFullname());
        } else {
            //create a new return order line item

            System.out.println(">>> Invoice return does not exists: " + invoiceKey);

            StoreSupply storeSupply = this.returnLineItem.getStoreSupply();
            HarmonySettings salesSettings = new HarmonySettings();

            ShopItemFlow flow = new ShopItemFlow();
            flow.setItemDescription(item.getItemDescription());
            flow.setFlowDate(this.returnLineItem.getNewStockTime());

            AuditTypes atype = AuditTypes.RETURNSUPPLIER;

            // Outgoing flows carry a negative qtyFlow and a positive cardinal; the update branch
            // above relies on these signs.
            flow.setQtyFlow(-this.returnLineItem.getQuantity());
            flow.setCardinal(this.returnLineItem.getQuantity());

            Double qtyToReduce = -this.returnLineItem.getQuantity();
            // With the strict policy on, the store volume is rebuilt from the recorded stock
            // flows; with it off, the volume stored on the item is used.
            boolean enablestrict = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.enable.strict.inventory", Boolean.TRUE);

            if(enablestrict){

                // The count runs up to a bound forty years ahead, so it covers flows dated up to
                // then and not only those up to today.
                Date closingDate = CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.nextNYears(40)); // +40 years
                StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(item.getId(), closingDate);
                Double currentCount = count.performBusiness(em);
                // qtyToReduce is negative, so subtracting it adds the returned quantity: a count
                // of 50 with 5 returned gives 55.
                item.setVolumeInStore(currentCount - qtyToReduce);
            } else {
                Double currentCount = item.getVolumeInStore();
                item.setVolumeInStore(currentCount - qtyToReduce);
            }

            em.merge(item);
            flow.setShopId(item.getStoreCode());
            flow.setType(atype);
            flow.setRemarks(this.returnLineItem.getRemarks());
            flow.setMode(AuditMode.OUT);
            flow.setCostPrice(this.returnLineItem.getUnitPurchasedPrice());
            flow.setSoldPrice(this.returnLineItem.getUnitPurchasedPrice());
            flow.setAuditEntryId(invoiceKey);
            // Shelf and member prices come from the item's current UnitPrice, while the cost and
            // sold prices come from the return line's purchase price.
            flow.setShelfPrice(price.getPriceSum());
            flow.setMemberPrice(price.getLoyaltyPrice());
            flow.setItembarcode(this.returnLineItem.getBarcode());

            flow.setBatchCode(this.returnLineItem.getBatchUniqueTag());

            flow.setSalesRef(storeSupply.getSupplyReference());
            flow.setTransactionRef(storeSupply.getSupplyReference());

            flow.setCurrency(price.getCurrency().getCcCode());
            flow.setExchangeRate(price.getExchangeRate());

            flow.setGroupId(item.getBatchNo());
            flow.setLastUpdatedTime(new Date());
            flow.setTransfersUnitPrice(this.returnLineItem.getUnitPurchasedPrice());
            flow.setSupplyTime(item.getCreationTime());
            flow.setSupplyDate(item.getCreationDate());
            flow.setManufactureDate(item.getCreationDate());

            // Associations are set after persist; the flow is managed by then, so these values are
            // still written at flush.
            em.persist(flow);
            flow.setItem(item);
            flow.setApprovedBy(approver);
            flow.setPostedBy(approver);
            flow.setStaff(approver.getFullname());

            Double qtyReduced = qtyToReduce;

            /*
            sales pack recording the return
            */
            SalesPack pack = new SalesPack();
            // The pack quantity is the same negative value as the flow quantity, so the return is
            // booked as a negative sale.
            pack.setQuantity(qtyReduced);
            pack.setExitTime(this.returnLineItem.getNewStockTime());
            pack.setExitDate(this.returnLineItem.getNewStockTime());
            pack.setBarcode(item.getItemTagCode());

            /*
            the delegate id of a return line item is its batch unique tag
            */
            pack.setDelegateId(this.returnLineItem.getBatchUniqueTag());

            Long pCost = this.returnLineItem.getUnitPurchasedPrice();

            // Returns are recorded at purchase cost with no discount, no VAT and a zero VAT rate,
            // so the price, the net amount and the gross amount are all equal.
            pack.setUnitItemDiscount(0L);
            pack.setUnitItemPrice(pCost);
            pack.setUnitItemBalanceExlVat(pCost);
            pack.setUnitItemVatAmount(0L);
            pack.setUnitItemVatAmountExact(BigDecimal.ZERO);

            pack.setUnitItemBalanceSalePlusVat(pCost);

            pack.setUnitCostPrice(pCost);
            pack.setLastUpdatedTime(new Date());
            pack.setItemDescription(this.returnLineItem.getItemDescription());
            pack.setTaxable(Boolean.FALSE);
            pack.setVatIncluded(Boolean.TRUE);
            pack.setVatPercent(0F);
            // This overwrites the barcode set a few lines above, so the pack keeps the return
            // line's barcode and not the item's tag code.
            pack.setBarcode(this.returnLineItem.getBarcode());
            pack.setCacheDesc(item.getCacheDesc());

            pack.setCategoryTagId(item.getCategoryTagId());
            pack.setParentbarCode(item.getParentBarCode());

            pack.setAuditType(atype);
            pack.setPromotion("");
            pack.setRemarks(this.returnLineItem.getRemarks());
            pack.setBatchCode(this.returnLineItem.getBatchUniqueTag());
            pack.setStoreCode(item.getStoreCode());

            em.persist(pack);
            pack.setItem(item);
            pack.setApprovedBy(this.approvedBy);
            pack.setAssignedTo(this.approvedBy);

            // The line item is a detached instance from the caller; merge copies its processed
            // flag onto the managed row.
            this.returnLineItem.setProcessed(Boolean.TRUE);
            em.merge(this.returnLineItem);

            // Flushing here sends the inserts and updates before the method returns, so database
            // errors surface inside this call.
            em.flush();

        }

    }

}
