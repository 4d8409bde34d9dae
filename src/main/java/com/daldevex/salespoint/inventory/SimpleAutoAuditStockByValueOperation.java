/*
 * Reconciles one shop item's stock with an audited count. The difference is the volume from the
 * item's flow report minus the audited volume. A positive difference is removed as WRONG_INVENTORY
 * through StockRemovalDataOperation. A negative difference becomes an UPDATE_STOCK pack for its
 * absolute value, added through AddNewStockPackOperation; at zero only the expiry date changes.
 * For example, recorded 12 and audited 9 remove 3, while recorded 5 and audited 8 add a pack of 3.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Performs an adjustment on stocks based on the given information e.g.
 * on a stock taking exercise or something else
 */
public class SimpleAutoAuditStockByValueOperation extends AbstractWriteDataOperation {

    private ShopItemView view;

    private UserKeys userKey;

    public SimpleAutoAuditStockByValueOperation(ShopItemView view, UserKeys userKey) {
        super();
        this.userKey = userKey;
        this.view = view;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {


        // Managed copy of the user, passed as both actor and approver to whichever operation runs.
        UserKeys userApproved = em.find(UserKeys.class, userKey.getId());

        int state = 0;

        ShopItem item = em.find(ShopItem.class, view.getItemId());

        // Recorded volume is computed from the flow report through em, not read from a stored
        // field.
        Double recorded = view.getVolumeBasedOnFlowReport(em);
        Double diff = recorded - view.getAuditedVolume();

        // Written to the managed item before either branch, so the expiry date updates even when
        // the counts already agree.
        item.setExpireDate(view.getExpireDate());

        if (!view.getBarcode().equalsIgnoreCase(item.getBarCode())) {

        }

        if (diff > 0) {
            // Removes the surplus recorded volume, with a 16-character key from
            // CommonRandomNoUtils as its reference.
            StockRemovalDataOperation reduceOperation = new StockRemovalDataOperation(
                    userApproved, AuditTypes.WRONG_INVENTORY, diff,
                    CommonRandomNoUtils.generateKey(16),
                    userApproved, view);

            reduceOperation.performBusiness(em);
        }

        if (diff < 0) {
            // The pack quantity must be positive, so the shortfall's sign is dropped here.
            diff = Math.abs(diff);
            NewStockPack newInventoryPack = new NewStockPack();
            newInventoryPack.setArrivalDate(new Date());
            newInventoryPack.setAutoAdjustInvoice(Boolean.FALSE);
            newInventoryPack.setType(AuditTypes.UPDATE_STOCK);
            newInventoryPack.setBatchUniqueTag(item.getBatchNo());
            newInventoryPack.setPostedQuantity(diff);
            newInventoryPack.setExpireDate(item.getExpireDate());
            newInventoryPack.setItemDescription(item.getItemDescription());
            newInventoryPack.setItemTag(item.getBarCode());
            newInventoryPack.setNewStockDate(new Date());
            // Replaces the arrival date set above with the item's creation time.
            newInventoryPack.setArrivalDate(item.getCreationTime());
            newInventoryPack.setNewStockTime(new Date());
            newInventoryPack.setCacheDesc(view.getItemDescription() + ", " + view.getBarcode());
            newInventoryPack.setRemarks("Updated Stock from audit");
            newInventoryPack.setStoreCode(item.getStoreCode());
            newInventoryPack.setQuantity(diff);
            newInventoryPack.setCartonQty(item.getQtyPerCarton());
            // Selling and purchase prices come from the item's current price record, with the
            // exact purchase price built from the same long value.
            newInventoryPack.setUnitSellingPrice(item.getPrice().getPriceSum());
            newInventoryPack.setUnitPurchasedPrice(item.getPrice().getCostPrice());
            newInventoryPack.setUnitPurchasedPriceExact(BigDecimal.valueOf(item.getPrice().getCostPrice()));
            newInventoryPack.setPictureUrl("");
            newInventoryPack.setSupplierEmail(item.getSupplierEmail());

            Supplier supp = item.getSupplier();

            AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(
                    userApproved, userApproved,
                    supp, newInventoryPack, AuditTypes.UPDATE_STOCK,
                    view, newInventoryPack.getRemarks(), new Date(), CommonRandomNoUtils.generateKey(16));

            addNewStock.performBusiness(em);
        }

        // Flushes whichever adjustment ran, or only the expiry change when the difference is zero.
        em.flush();

    }
}
