/*
 * Applies an edited price record to a shop item, writes a price audit, and queues a shelf label
 * for reprinting when the selling price moved. The view object supplies the before values and the
 * barcode, and the UnitPrice argument supplies the after values. If the view's barcode no longer
 * matches the stored item, the call goes to the barcode update operation instead, and none of the
 * price changes are written.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UnitPriceAudit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateBarcodeForItemOperation;

import ha.lang.L;

import java.util.Date;

import javax.persistence.EntityManager;

public class UpdateShopitemSalesPriceValueOperation extends AbstractWriteDataOperation {

    private ShopItemView item;
    private UnitPrice newPrice;
    private UserKeys ukeys;
    private LINT license;

    public UpdateShopitemSalesPriceValueOperation(ShopItemView item, UnitPrice newPrice, UserKeys ukeys, LINT license) {
        this.item = item;
        this.newPrice = newPrice;
        this.ukeys = ukeys;
        this.license = license;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // A mismatch means the view carries a new barcode. Returning here leaves the price record,
        // audit and label schedule untouched.
        ShopItem si = item.loadItemObject(em);
        if (!si.getBarCode().equals(item.getBarcode())) {
            new UpdateBarcodeForItemOperation(si, ukeys, item.getBarcode(), license).performBusiness(em);
            return;
        }
        em.merge(newPrice);
        // This step can only switch the carton discount on. A price with bulk pricing disabled
        // leaves the item's existing flag as it was.
        if (newPrice.getEnableBulkpricing()) {
            si.setApplyCartonDiscount(Boolean.TRUE);
        }
        si.setQtyPerCarton(newPrice.getBulkVolumeBasic());
        si.setLastUpdatedTime(new Date());

        Long newDiscountRange = newPrice.getDiscountRangeHigh();

        System.out.println("Promo: " + newPrice.getPromoUnitPrice());
        System.out.println("Bulk: " + newPrice.getBulkUnitPrice());
        UnitPriceAudit priceAudit = new UnitPriceAudit();
        priceAudit.setChangeDate(new Date());
        priceAudit.setChangeTime(new Date());
        priceAudit.setChangedBy(ukeys.getStaffId());
        priceAudit.setChangedByName(ukeys.getFullname());
        priceAudit.setComment(L.say("Modified Selling Price", new String[]{""}));
        // Before values come from the view object and after values from newPrice, so the audit
        // records whatever difference lies between those two inputs.
        priceAudit.setDiscountHighBefore(item.getDiscountRangeHigh());
        newPrice.setDiscountRangeHigh(newDiscountRange);
        priceAudit.setDiscountHighAfter(newDiscountRange);
        priceAudit.setCostPriceBefore(item.getCostPrice());
        priceAudit.setCostPriceAfter(newPrice.getCostPrice());
        priceAudit.setPriceBefore(item.getUnitPrice());
        priceAudit.setPriceAfter(newPrice.getPriceSum());
        em.persist(priceAudit);
        priceAudit.setUnitPrice(newPrice);
        // Example: a view price of 250 and a new sum of 300 queue one label, while a new sum of
        // 250 queues none.
        if (!item.getUnitPrice().equals(newPrice.getPriceSum())) {
            LabelPrintSchedule printSchedule = new LabelPrintSchedule();
            printSchedule.setPrinted(Boolean.FALSE);
            printSchedule.setSetDate(new Date());
            printSchedule.setItemDescription(item.getItemDescription());
            printSchedule.setItemBarCode(item.getBarcode());
            printSchedule.setQuantity(item.getVolumeAsInt());
            printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
            printSchedule.setComments(L.say("Price Of Item Has Changed", new String[]{""}));
            em.persist(printSchedule);
        }

        // Flushing writes the merge and both persists before the method returns, so database
        // errors surface inside this operation.
        em.flush();

    }
}
