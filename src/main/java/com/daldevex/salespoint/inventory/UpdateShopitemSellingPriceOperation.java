/*
 * Sets a new selling price on a shop item's stored price record, copies promo and carton prices
 * from the view object onto it, writes a price audit, and queues a label reprint when the price
 * changed. A caller passes either a whole UnitPrice, whose price sum becomes the new value, or
 * just a Long value. With a Long value, the stored price record is loaded and edited in place.
 * copyOverAll decides whether the new value and the carton price also spread to the loyalty,
 * internet and bulk promo fields.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.Global;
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

import javax.persistence.EntityManager;

public class UpdateShopitemSellingPriceOperation extends AbstractWriteDataOperation {

    private ShopItemView itemViewObj;
    private UnitPrice newPrice;
    private UserKeys ukeys;
    private boolean copyOverAll;
    /**
     * Set directly by the Long constructor. With the UnitPrice constructor it stays null until
     * performBusiness fills it from that price's sum.
     */
    private Long newpriceValue;

    public UpdateShopitemSellingPriceOperation(UserKeys ukeys, ShopItemView updateCostObject, UnitPrice newprice, boolean copyOverAll) {
        this.itemViewObj = updateCostObject;
        this.newPrice = newprice;
        this.ukeys = ukeys;
        this.copyOverAll = copyOverAll;
    }

    public UpdateShopitemSellingPriceOperation(UserKeys ukeys, ShopItemView updateCostObject, Long newpriceValue, boolean copyOverAll) {
        this.itemViewObj = updateCostObject;
        this.ukeys = ukeys;
        this.newpriceValue = newpriceValue;
        this.copyOverAll = copyOverAll;
    }


    @Override
    public void performBusiness(EntityManager em) throws Exception {
        UnitPrice oldPrice = itemViewObj.loadUnitPriceObject(em);
        // read before the stored price object may be reused and overwritten below
        Long oldUnitPrice = oldPrice.getPriceSum();
        if (newPrice != null) {
            newpriceValue = newPrice.getPriceSum();

        } else {
            // From here on, oldPrice and newPrice are the same object, so in this path the audit's
            // discount and cost figures come out equal before and after.
            newPrice = oldPrice;
            newPrice.setPriceSum(newpriceValue);
        }

        Long oldDiscountPrice = oldPrice.getDiscountRangeHigh();
        Long oldCostPrice = oldPrice.getCostPrice();
        Long newDiscountRange = newPrice.getDiscountRangeHigh();
        System.out.println("Old: " + oldDiscountPrice);
        System.out.println("New: " + newDiscountRange);
        System.out.println("Promo: " + newPrice.getPromoUnitPrice());
        System.out.println("Bulk: " + newPrice.getBulkUnitPrice());
        UnitPriceAudit priceAudit = new UnitPriceAudit();
        priceAudit.setChangeDate(new Date());
        priceAudit.setChangeTime(new Date());
        priceAudit.setChangedBy(ukeys.getStaffId());
        priceAudit.setChangedByName(ukeys.getFullname());
        priceAudit.setComment(L.say("Modified Selling Price", new String[]{""}));
        ShopItem si = itemViewObj.loadItemObject(em);
        si.setLastUpdatedTime(new Date());

        priceAudit.setPriceBefore(oldUnitPrice);
        newPrice.setPriceSum(newpriceValue);
        // With copyOverAll, the loyalty price takes the view's promo price rather than the new
        // selling price, while the internet price takes the new selling price.
        if (copyOverAll) {
            newPrice.setLoyaltyPrice(itemViewObj.getUnitPromoPrice());
            newPrice.setInternetSellingPrice(newpriceValue);
            newPrice.setPromoUnitPrice(itemViewObj.getUnitPromoPrice());
        } else {
            newPrice.setPriceSum(newpriceValue);
            newPrice.setPromoUnitPrice(itemViewObj.getUnitPromoPrice());
        }
        // if bulk
        if (copyOverAll) {
            // With copyOverAll, one carton price from the view fills the bulk, bulk promo and
            // loyalty bulk prices. Otherwise only the bulk price is overwritten, and the other two
            // keep their stored values.
            newPrice.setBulkUnitPrice(itemViewObj.getCartonPrice());
            newPrice.setBulkUnitPromoPrice(itemViewObj.getCartonPrice());
            newPrice.setLoyaltyBulkPrice(itemViewObj.getCartonPrice());
        } else {
            newPrice.setBulkUnitPrice(itemViewObj.getCartonPrice());
        }
        priceAudit.setPriceAfter(newpriceValue);
        Global.log(this, newPrice);
        em.merge(newPrice);
        priceAudit.setDiscountHighBefore(oldDiscountPrice);
        newPrice.setDiscountRangeHigh(newDiscountRange);
        priceAudit.setDiscountHighAfter(newDiscountRange);
        priceAudit.setCostPriceBefore(oldCostPrice);
        priceAudit.setCostPriceAfter(newPrice.getCostPrice());

        // The audit row is persisted before it is linked to the price, and because it is then
        // managed, the flush at the end also writes that link.
        em.persist(priceAudit);
        priceAudit.setUnitPrice(newPrice);
        // Example: an old sum of 400 and a new value of 450 queue one unprinted label marked as a
        // stock update, while 400 to 400 queues nothing.
        if (!oldUnitPrice.equals(newpriceValue)) {
            LabelPrintSchedule printSchedule = new LabelPrintSchedule();
            printSchedule.setPrinted(Boolean.FALSE);
            printSchedule.setSetDate(new Date());
            printSchedule.setItemDescription(itemViewObj.getItemDescription());
            printSchedule.setItemBarCode(itemViewObj.getBarcode());
            printSchedule.setQuantity(itemViewObj.getVolumeAsInt());
            printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
            printSchedule.setComments(L.say("Price Of Item Has Changed", new String[]{""}));
            em.persist(printSchedule);
        }

        em.flush();

    }
}
