/*
 * Releases part of a queued stock entry to the shelf and leaves the remainder queued on the
 * original entry. After checking the requested amount against the entry's ordered quantity, it
 * clones the entry with createCopy into a new ADDED_SUPPLIES pack that holds only the released
 * amount. It then moves that amount into the item's volumes and generates a stock flow from the
 * clone. As in the full release, the price change is audited before the unit price is overwritten;
 * supplier returns are not processed here.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;

import ha.lang.L;

import java.math.RoundingMode;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * ReleaseSomeItemFromBufferStockOperation
 * Releases part of a queued stock entry to the shelf.
 *
 */
public class ReleaseSomeItemFromBufferStockOperation extends AbstractQueueManagementOperation  {

    private NewStockPack buffer;
    private ShopItem item;
    private UserKeys user;
    /**
     * Amount requested by the caller; performBusiness rejects it when it exceeds the entry's
     * ordered quantity.
     */
    private Double amountToRelease;
    /**
     * Set only when validation fails, just before the exception is thrown, so callers can read the
     * message after catching it.
     */
    private String operationRemarks;

    /**
     * ReleaseSomeItemFromBufferStockOperation
     * @param entity queued stock entry to release from
     * @param item item receiving the stock
     * @param staff user performing the release
     * @param amountToRelease quantity to release
     */
    public ReleaseSomeItemFromBufferStockOperation(NewStockPack entity, ShopItem item, UserKeys staff, Double amountToRelease) {
        this.buffer = entity;
        this.item = item;
        this.user = staff;
        this.amountToRelease = amountToRelease;
    }

    public ReleaseSomeItemFromBufferStockOperation(NewStockPack entity, ShopItem item, UserKeys staff, String transactionNo, Double amountToRelease) {
        this.buffer = entity;
        this.item = item;
        this.user = staff;
        this.amountToRelease = amountToRelease;
    }

    public String getOperationRemarks() {
        return operationRemarks;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception{
        NewStockPack invoiceEntry = em.find(NewStockPack.class, this.buffer.getId());
        UserKeys keys = em.find(UserKeys.class, this.user.getId());

        ShopItem stockItem = em.find(ShopItem.class, this.item.getId());
        UnitPrice price = stockItem.getPrice();

        // this is the retail quantity
        Double orderedQty = invoiceEntry.getOrderedQty();
        // Both checks throw before any entity is touched. An entry with nothing ordered is
        // rejected, and so is a request larger than the ordered quantity: ordered 4 with a request
        // of 6 fails the second check.
        if(orderedQty <= 0){
            String remark = L.say("Less than zero and will be ignored", new Object[]{stockItem.getItemDescription(), stockItem.getVolumeInStore(), orderedQty});
            System.out.println(remark);
            operationRemarks = remark;
            throw  new Exception(remark);
        } else if(this.amountToRelease > orderedQty){
            String remark = L.say("Queue operation for #1 has less retail quantity #2 than requeted quantity #3 to return to queue", new Object[]{stockItem.getItemDescription(), orderedQty, this.amountToRelease});
            System.out.println(remark);
            operationRemarks = remark;
            throw  new Exception( remark);
        }

        /*
        clone a new pack from the provided buffer holding the released quantity
        */
        NewStockPack newPack = createCopy(buffer);
        newPack.setQuantity(this.amountToRelease);
        newPack.setNewStockTime(new Date());
        newPack.setNewStockDate(new Date());
        newPack.setArrivalDate(new Date());

        newPack.setOrderedQty(this.amountToRelease);
        // The clone's category tag holds the source entry's webId, which links it back to its
        // source, and the clone gets a fresh random webId of its own.
        newPack.setCategoryTagId(invoiceEntry.getWebId());
        newPack.setWebId(CommonRandomNoUtils.getRandomUUID());

        newPack.setType(AuditTypes.ADDED_SUPPLIES);
        newPack.setRemarks("Queue transfer to shelf");
        // Total cost is the exact unit purchase price times the released amount, rounded half-up
        // to a whole number: 12.5 times 3 is 37.5, stored as 38.
        newPack.setTotalPurchasedPrice(CommonMathsUtil.multiplyAsBig(invoiceEntry.getUnitPurchasedPriceExact(), this.amountToRelease).setScale(0, RoundingMode.HALF_UP).longValue());
        newPack.setPostedQuantity(this.amountToRelease);
        em.persist(newPack);

        // Associations are set after persist, while the new pack is managed.
        newPack.setItem(stockItem);
        newPack.setSalesStore(invoiceEntry.getSalesStore());
        newPack.setAddedBy(keys);
        newPack.setSupplier(invoiceEntry.getSupplier());
        newPack.setApprovedBy(keys);

        System.out.println("Attempting to deduct...." + this.amountToRelease);
        stockItem.setExpireDate(invoiceEntry.getExpireDate());
        stockItem.setSupplyDate(new Date());
        // Only the released amount moves: volume 30, shelf 15 and a release of 4 give volume 34,
        // volumeAtStock 4 and shelf 11.
        stockItem.setVolumeInStore(this.amountToRelease + stockItem.getVolumeInStore());
        stockItem.setVolumeAtStock(this.amountToRelease);
        stockItem.setQtyOnShelf(stockItem.getQtyOnShelf() - this.amountToRelease);

        stockItem.setBatchNo(invoiceEntry.getBatchUniqueTag());
        stockItem.setParentBatchNo(invoiceEntry.getItemArrivalCode());
        stockItem.setSupplierTriggerType("");

        /*recalculate the alert volume as the reorder-level percentage of the released quantity*/
        stockItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(stockItem.getReOrderLevelRate().floatValue(), this.amountToRelease.doubleValue()));

        StoreSupply supplyInvoice = invoiceEntry.getStoreSupply();
        if (supplyInvoice != null) {
            stockItem.setSupplier(supplyInvoice.getSupplier());
            stockItem.setSupplierEmail(supplyInvoice.getSupplier().getSalesOrderEmail());
            stockItem.setSupplierMobile(supplyInvoice.getSupplier().getSalesOrderMobileLine());
        }

        // Posted quantity accumulates over partial releases while the ordered quantity shrinks:
        // ordered 10 and posted 0, released 4, leave 6 ordered and 4 posted, and the entry is
        // flagged processed even with a remainder.
        invoiceEntry.setPostedQuantity(invoiceEntry.getPostedQuantity()+ this.amountToRelease);
        invoiceEntry.setOrderedQty(invoiceEntry.getOrderedQty() - this.amountToRelease);
        invoiceEntry.setRemarks("Purchased stock release");
        invoiceEntry.setProcessed(true);

        // The flow is built from the clone, not the source entry, so it carries only the released
        // quantity.
        new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(newPack, user).performBusiness(em);

        // Old price and cost are captured before the UnitPrice is overwritten below.
        UnitPriceAudit priceAudit = new UnitPriceAudit();
        priceAudit.setChangeDate(new Date());
        priceAudit.setChangeTime(new Date());
        priceAudit.setChangedBy(this.user.getStaffId());
        priceAudit.setChangedByName(this.user.getFullname());
        priceAudit.setComment(L.say("Queue Release", new String[]{""}));

        priceAudit.setPriceBefore(price.getPriceSum());
        priceAudit.setPriceAfter(invoiceEntry.getUnitSellingPrice());
        priceAudit.setDiscountHighBefore(0L);
        priceAudit.setDiscountHighAfter(0L);

        priceAudit.setCostPriceBefore(price.getCostPrice());
        priceAudit.setCostPriceAfter(invoiceEntry.getUnitPurchasedPrice());
        em.persist(priceAudit);
        priceAudit.setUnitPrice(price);
        price.setCostPrice(invoiceEntry.getUnitPurchasedPrice());

        price.setPriceSum( invoiceEntry.getUnitSellingPrice());
        // A carton price of zero leaves the existing carton and bulk prices unchanged.
        if (invoiceEntry.getUnitCartonPrice() > 0) {
            price.setCartonSellingPrice(invoiceEntry.getUnitCartonPrice());
            price.setBulkUnitPrice(invoiceEntry.getUnitCartonPrice());
        }
        System.out.println("Attempting to deduct...." + invoiceEntry);
        System.out.println("Attempting to deduct...." + keys);

        // The flush writes the clone, the item, the audit and the updated source entry before the
        // method returns.
        em.merge(invoiceEntry);
        em.flush();
    }
}
