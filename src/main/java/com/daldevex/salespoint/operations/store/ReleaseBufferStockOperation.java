/*
 * Releases the whole queued quantity of a stock entry into the item's store volume, then writes it
 * as posted supplies. The entry, user and item are reloaded by id. Item quantities, batch and
 * supplier fields are updated, and a stock flow is generated from the entry. The price change is
 * recorded in a UnitPriceAudit before the UnitPrice is overwritten with the entry's prices. Last,
 * each supplier return linked to the same batch, barcode and supplier is booked as a negative
 * SalesPack, audited through PostAuditForRelease and marked processed.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllArrivalAndQueuedForItemOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ReleaseBufferStockOperation extends AbstractWriteDataOperation {

    /**
     * Queued entry passed by the caller; only its id is used, to load the managed row.
     */
    private NewStockPack buffer;
    private ShopItem item;
    private UserKeys user;

    /**
     * ReleaseBufferStockOperation
     *
     * @param entity queued stock entry to release
     * @param item item receiving the stock
     * @param staff user performing the release
     */
    public ReleaseBufferStockOperation(NewStockPack entity, ShopItem item, UserKeys staff) {
        this.buffer = entity;
        this.item = item;
        this.user = staff;
    }

    /**
     * Builds the operation the same way as the three-argument constructor; transactionNo is not
     * stored.
     */
    public ReleaseBufferStockOperation(NewStockPack entity, ShopItem item, UserKeys staff, String transactionNo) {
        this.buffer = entity;
        this.item = item;
        this.user = staff;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // The operation works on managed copies loaded by id, so the changes below are written
        // when the transaction commits.
        NewStockPack invoiceEntry = em.find(NewStockPack.class, this.buffer.getId());
        UserKeys keys = em.find(UserKeys.class, this.user.getId());

        ShopItem stockItem = em.find(ShopItem.class, this.item.getId());
        UnitPrice price = stockItem.getPrice();

        // this is the retail quantity
        Double availableQty = invoiceEntry.getOrderedQty();
        System.out.println("Attempting to deduct...." + availableQty);
        stockItem.setExpireDate(invoiceEntry.getExpireDate());
        stockItem.setSupplyDate(new Date());
        // The whole ordered quantity moves from shelf to store. For example, ordered 10, volume 30
        // and shelf 15 give volume 40, volumeAtStock 10 and shelf 5. This runs before the alert
        // volume, so that base uses the raised volume.
        stockItem.setVolumeInStore(availableQty + stockItem.getVolumeInStore());
        stockItem.setVolumeAtStock(availableQty);
        stockItem.setQtyOnShelf(stockItem.getQtyOnShelf() - availableQty);

        stockItem.setBatchNo(invoiceEntry.getBatchUniqueTag());
        stockItem.setParentBatchNo(invoiceEntry.getItemArrivalCode());
        stockItem.setSupplierTriggerType("");

        // recalculate the alert volume as the reorder-level percentage of the stock
        stockItem.setAlertVolume(CommonMathsUtil.calculateXPercentageOfYAsDouble(stockItem.getReOrderLevelRate().floatValue(), stockItem.getVolumeInStore().doubleValue()));

        Supplier supplier = invoiceEntry.getSupplier();
        // Pending delegate entries take the supplier from the entry itself and become DELEGATES.
        // Any other entry becomes ADDED_SUPPLIES and takes the supplier from its StoreSupply; when
        // there is no StoreSupply, the item's supplier fields are left as they were.
        if (invoiceEntry.getEntryType() == AuditTypes.DELEGATES_PENDING) {
            invoiceEntry.setType(AuditTypes.DELEGATES);

            stockItem.setSupplier(supplier);
            stockItem.setSupplierEmail(supplier.getSalesOrderEmail());
            stockItem.setSupplierMobile(supplier.getSalesOrderMobileLine());
        } else {
            invoiceEntry.setType(AuditTypes.ADDED_SUPPLIES);
            StoreSupply supplyInvoice = invoiceEntry.getStoreSupply();
            if (supplyInvoice != null) {
                stockItem.setSupplier(supplyInvoice.getSupplier());
                stockItem.setSupplierEmail(supplyInvoice.getSupplier().getSalesOrderEmail());
                stockItem.setSupplierMobile(supplyInvoice.getSupplier().getSalesOrderMobileLine());
            }
        }

        // All of the available quantity is posted, so the ordered quantity drops to zero: ordered
        // 10 becomes posted 10 and ordered 0.
        invoiceEntry.setPostedQuantity(availableQty);
        invoiceEntry.setOrderedQty(invoiceEntry.getOrderedQty() - availableQty);
        invoiceEntry.setRemarks("Purchased stock release");
        invoiceEntry.setProcessed(true);

        // Runs after the entry's type, quantities and processed flag are set, so the flow is
        // created from the updated entry.
        new StockFlowOperation.CreateStockFlowFromNewStockPackOperation(invoiceEntry, user).performBusiness(em);

        // The audit reads the old price and cost before they are overwritten below; reversing this
        // order would make the before and after values the same.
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
        // The audit is linked to the price after persist, while it is already managed.
        priceAudit.setUnitPrice(price);

        price.setCostPrice(invoiceEntry.getUnitPurchasedPrice());
        price.setPriceSum(invoiceEntry.getUnitSellingPrice());
        // Carton and bulk prices are copied only when the entry's carton price is above zero; a
        // zero value keeps the current carton pricing.
        if (invoiceEntry.getUnitCartonPrice() > 0) {
            price.setCartonSellingPrice(invoiceEntry.getUnitCartonPrice());
            price.setBulkUnitPrice(invoiceEntry.getUnitCartonPrice());
        }

        System.out.println("Attempting to deduct...." + invoiceEntry);
        System.out.println("Attempting to deduct...." + keys);

        // Returns are matched on the entry's batch tag, barcode and supplier, and each one is
        // applied once in the loop below.
        List<NewStockPack> retSuppliers = new ListAllArrivalAndQueuedForItemOperation.LoadAllRelatedReturnArrivalInvoiceEntryPackForItem(invoiceEntry.getBatchUniqueTag(), invoiceEntry.getBarcode(), supplier).performBusiness(em);
        /*book each related supplier return as a sales pack*/
        System.out.println("We are applying a return MANDATE: " + retSuppliers);

        for (NewStockPack retSupplier : retSuppliers) {
            // The returned quantity is negated so the pack is booked as a negative sale.
            Double qtyReduced = -retSupplier.getQuantity();
            AuditTypes atype = AuditTypes.RETURNSUPPLIER;

            SalesPack pack = new SalesPack();
            pack.setQuantity(qtyReduced);
            pack.setExitTime(retSupplier.getNewStockTime());
            pack.setExitDate(retSupplier.getNewStockTime());
            pack.setBarcode(retSupplier.getBarcode());
            // For these packs the delegate id is the return's supply reference, while
            // PostUpdatedReturnOrder uses the batch tag.
            pack.setDelegateId(retSupplier.getSupplyReference());

            Long pCost = retSupplier.getUnitPurchasedPrice();

            pack.setUnitItemDiscount(0L);

            pack.setUnitItemPrice(pCost);
            pack.setUnitItemBalanceExlVat(pCost);
            pack.setUnitItemVatAmount(0L);

            pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
            pack.setUnitItemBalanceSalePlusVat(pCost);

            pack.setUnitCostPrice(pCost);
            pack.setLastUpdatedTime(new Date());
            pack.setItemDescription(retSupplier.getItemDescription());
            pack.setTaxable(Boolean.FALSE);
            pack.setVatIncluded(Boolean.TRUE);
            pack.setVatPercent(0F);

            pack.setBarcode(retSupplier.getBarcode());
            pack.setCacheDesc(stockItem.getCacheDesc());

            pack.setCategoryTagId(stockItem.getCategoryTagId());
            pack.setParentbarCode(stockItem.getParentBarCode());

            pack.setAuditType(atype);
            // The return's remarks fill both the promotion and the remarks fields.
            pack.setPromotion(retSupplier.getRemarks());
            pack.setRemarks(retSupplier.getRemarks());
            pack.setBatchCode(retSupplier.getBatchUniqueTag());
            pack.setStoreCode(stockItem.getStoreCode());
            em.persist(pack);

            pack.setItem(stockItem);

            pack.setApprovedBy(keys);
            pack.setAssignedTo(keys);
            pack.setSuppliedBy(supplier);

            //flag return suppliers queue as posted
            retSupplier.setProcessed(true);
            new PostAuditForRelease(pack, keys, retSupplier).performBusiness(em);
            // qtyReduced is negative, so this adds the returned quantity to the volume: volume 40
            // with a return of 3 becomes 43.
            stockItem.setVolumeInStore(stockItem.getVolumeInStore() - qtyReduced);
            em.merge(retSupplier);
        }

        // The entry is merged only after the loop, and the flush then writes the item, price,
        // audit and pack changes together.
        em.merge(invoiceEntry);
        em.flush();
    }

}
