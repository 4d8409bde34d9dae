/*
 * Records a damaged or missing quantity for one item. The given SalesPack is persisted and tied to
 * the item, its barcode and the reloaded approving user. The quantity is then taken off both the
 * store volume and the item size's present quantity. StockReductionDueToWastageOperation finally
 * writes the loss audit, using the item's web track id as the transaction id.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;

import javax.persistence.EntityManager;

public class DamagedOrMissingItemOperation extends AbstractWriteDataOperation{

    private Long itemId;
    private SalesPack pack;
    private UserKeys key;
    private AuditTypes atype;

    public DamagedOrMissingItemOperation(Long itemId, Long storeId, SalesPack pack, UserKeys key, AuditTypes atype) {
        this.itemId = itemId;
        this.pack    = pack;
        this.key    = key;
        this.atype = atype;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        ShopItem item = em.find(ShopItem.class, itemId);
        UserKeys keys = em.find(UserKeys.class, key.getId());
        String transactionId = item.getUniqueItemWebTrackId();
        // The pack is persisted first, so the item, barcode and approver set afterwards are
        // written with it when the context flushes.
        em.persist(pack);
        pack.setItem(item);
        pack.setBarcode(item.getBarCode());

        if (atype != AuditTypes.WRONG_INVENTORY) {
            pack.setItem(item);
        }
        pack.setApprovedBy(keys);

        // The quantity is captured before the volumes change and is the amount passed to the
        // wastage audit.
        double itemQty = pack.getQuantity();

        // Both counters drop by the same quantity, so a store volume of 10 and a pack of 3 leave
        // 7.
        item.setVolumeInStore(item.getVolumeInStore() - pack.getQuantity());
        item.getItemSize().setPresentQty(item.getItemSize().getPresentQty() - pack.getQuantity());
        
        StockReductionDueToWastageOperation wastageOps = new StockReductionDueToWastageOperation();
        // The wastage audit receives the key as passed in, not the reloaded keys, together with
        // the item's price object and the audit type.
        wastageOps.performAuditOperation(em, item.getPrice(), item, key, itemQty, atype, transactionId);
    }

}
