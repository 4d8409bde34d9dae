/*
 * Puts part or all of a pack that is not SOLD back into its item's store volume. The pack and the
 * item are both re-read under pessimistic write locks, so concurrent returns wait and the checks
 * see current values. A quantity above the pack's, or a pack whose type equals the SOLD audit
 * name, raises an exception before anything changes.
 */
package com.daldevex.salespoint.operations.sales.returnitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class ReturnReservedSalesPackToStockOperation extends AbstractWriteDataOperation{

    private SalesPack itemPack;
    private Double quantity;

    public ReturnReservedSalesPackToStockOperation(SalesPack itemPack, Double quantity) {
        this.itemPack = itemPack;
        this.quantity = quantity;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        SalesPack mpack = em.find(SalesPack.class, itemPack.getId(), LockModeType.PESSIMISTIC_WRITE);
        ShopItem item = mpack.getItem();
        // lock the item before checking the quantity against the pack
        ShopItem mitem = em.find(ShopItem.class, item.getId(), LockModeType.PESSIMISTIC_WRITE);
        if(quantity > mpack.getQuantity()){
            throw new Exception("You Cannot Return Items To Stock Greater Than The Items Recorded As Reserved or Lost");
        }
        if(mpack.getType().equalsIgnoreCase(AuditTypes.SOLD.getAuditName())){
            throw new Exception("You Must Use Return Item Operation To Handle SOLD Audit Stock");
        }
        // whole pack returned: detach and remove it
        if(Double.compare(quantity, mpack.getQuantity()) == 0){
            // Associations are cleared before the pack is removed; the item gains the full
            // quantity either way.
            mpack.setQuantity(0.0);
            mpack.setCustomer(null);
            mpack.setSales(null);
            mpack.setApprovedBy(null);
            em.remove(mpack);
            mitem.setVolumeInStore(mitem.getVolumeInStore() + quantity);
        } else{ // else reduce quantity
            // For a partial return, a 5.0 pack returning 2.0 keeps 3.0, and the item gains 2.0.
            mpack.setQuantity(mpack.getQuantity() - quantity);
            mitem.setVolumeInStore(mitem.getVolumeInStore() + quantity);
        }
    }    
}
