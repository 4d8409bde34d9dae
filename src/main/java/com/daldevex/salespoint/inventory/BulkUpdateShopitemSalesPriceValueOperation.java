/*
 * Applies edited prices from a list of item views, one item at a time. For each item it can first
 * run a simple stock audit, then merges the view's new UnitPrice and copies its basic bulk volume
 * to the item's carton quantity. It then writes a UnitPriceAudit with before and after values, and
 * queues a label reprint when the selling price changed. Everything uses the caller's
 * EntityManager and is flushed once at the end.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class BulkUpdateShopitemSalesPriceValueOperation extends AbstractWriteDataOperation {

    private List<ShopItemView> itemsList;
    private UserKeys ukeys;
    /**
     * The two-argument constructor leaves this false, so that form never runs the audit.
     */
    private boolean auditVol;

    public BulkUpdateShopitemSalesPriceValueOperation(List<ShopItemView> itemsList, UserKeys ukeys, boolean auditVol) {
        this.itemsList = itemsList;
        this.ukeys = ukeys;
        this.auditVol = auditVol;
    }

    public BulkUpdateShopitemSalesPriceValueOperation(List<ShopItemView> itemsList, UserKeys ukeys) {
        this.itemsList = itemsList;
        this.ukeys = ukeys;
    }
    
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        
        for (ShopItemView item : itemsList) {
            if(auditVol) {
                // The audit runs before the price is touched, using the same user keys as the
                // price change.
                SimpleAutoAuditStockByValueOperation addItem = new SimpleAutoAuditStockByValueOperation(item, ukeys);
                addItem.performBusiness(em);
            }
            
            
            ShopItem si = item.loadItemObject(em);
            
            UnitPrice newPrice = item.loadUnitPriceObject();
            // The managed copy that merge returns is not kept, so the lines below read the view's
            // own UnitPrice instance, which holds the same new values.
            em.merge(newPrice);
            si.setQtyPerCarton(newPrice.getBulkVolumeBasic());
            System.out.println("Promo: " + newPrice.getPromoUnitPrice());
            System.out.println("Bulk: " + newPrice.getBulkUnitPrice());

            UnitPriceAudit priceAudit = new UnitPriceAudit();
            priceAudit.setChangeDate(new Date());
            priceAudit.setChangeTime(new Date());
            // The staff id and full name are copied from the keys as given, without reloading
            // them.
            priceAudit.setChangedBy(ukeys.getStaffId());
            priceAudit.setChangedByName(ukeys.getFullname());
            priceAudit.setComment(L.say("Modified Price", ""));
            priceAudit.setDiscountHighBefore(item.getDiscountRangeHigh());

            // Before values come from the view's current fields and after values from the new
            // price, so an unchanged price logs equal pairs.
            priceAudit.setCostPriceBefore(item.getCostPrice());
            priceAudit.setCostPriceAfter(newPrice.getCostPrice());

            priceAudit.setPriceBefore(item.getUnitPrice());
            priceAudit.setPriceAfter(newPrice.getPriceSum());

            em.persist(priceAudit);
            // A label is queued only when the price sum differs from the view's unit price, for
            // example 100 changing to 120. Its quantity is the item's volume as an integer.
            if (!item.getUnitPrice().equals(newPrice.getPriceSum())) {

                LabelPrintSchedule printSchedule = new LabelPrintSchedule();

                printSchedule.setPrinted(false);
                printSchedule.setSetDate(new Date());
                printSchedule.setItemDescription(item.getItemDescription());
                printSchedule.setItemBarCode(item.getBarcode());
                printSchedule.setQuantity(item.getVolumeAsInt());
                printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
                printSchedule.setComments(L.say("Price Of Item Has Changed",""));

                em.persist(printSchedule);

            }
        }

        // Audits, labels and item changes for all items are written in this one flush, after the
        // loop has finished.
        em.flush();
    }
    
}
