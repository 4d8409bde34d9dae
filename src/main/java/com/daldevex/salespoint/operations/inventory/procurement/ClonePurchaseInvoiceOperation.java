/*
 * Marks a supply invoice approved and posted to inventory after releasing its pending stock packs,
 * the same way approval does it but with no ledger postings. It runs whether or not the invoice is
 * already approved. The packs are loaded through the listing operation and released one by one on
 * the same EntityManager before the invoice flags change.
 */
package com.daldevex.salespoint.operations.inventory.procurement;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ListNewStockPackForStoreSupplyInvoiceOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ClonePurchaseInvoiceOperation extends AbstractWriteDataOperation {

    private final StoreSupply purchaseInvoice;
    private final UserKeys approvedBy;

    public ClonePurchaseInvoiceOperation(String newInvoiceNo, StoreSupply purchaseInvoice, UserKeys approvedBy) {
        this.purchaseInvoice = purchaseInvoice;
        this.approvedBy = approvedBy;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        final StoreSupply invoiceEntry = em.find(StoreSupply.class, purchaseInvoice.getId());
        final UserKeys approvedByM = em.find(UserKeys.class, approvedBy.getId());
        final List<NewStockPack> invoiceItems = new ListNewStockPackForStoreSupplyInvoiceOperation(purchaseInvoice).performBusiness(em);
        for (NewStockPack item : invoiceItems) {
            final ShopItem storeItem = item.getItem();
            // Only packs of type DELEGATES_PENDING or NEW_STOCK_PENDING are released; every other
            // entry type is skipped.
            if (item.getEntryType() == AuditTypes.DELEGATES_PENDING || item.getEntryType() == AuditTypes.NEW_STOCK_PENDING) {
                new ReleaseBufferStockOperation(item, storeItem, approvedBy).performBusiness(em);
            }
        }
        // The flags are set on the managed invoice found above, and the approval time is the clock
        // at run time, not the supply date.
        invoiceEntry.setApproved(Boolean.TRUE);
        invoiceEntry.setPostedToInventory(Boolean.TRUE);
        invoiceEntry.setApprovedBy(approvedByM);
        invoiceEntry.setApprovedTime(new Date());
    }
}
