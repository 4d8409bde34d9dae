/*
 * Groups write and count operations that link shop items to suppliers. They assign one item or a
 * batch of items to a supplier, count the items under a supplier, and delete a supplier after
 * detaching its items. Each operation loads managed entities by id through the given EntityManager
 * and changes them in place, so changes are saved through the persistence context rather than by
 * explicit merges.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class AddSupplierToItemEntryOperation extends AbstractWriteDataOperation {

    private Long supplier;
    private Long shopItem;

    public AddSupplierToItemEntryOperation(Long supplier, Long shopItem) {
        this.supplier = supplier;
        this.shopItem = shopItem;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // Both ids are looked up by primary key; no flush is issued here, so the change is written
        // when the surrounding persistence context flushes.
        ShopItem item = em.find(ShopItem.class, shopItem);
        Supplier sup = em.find(Supplier.class, supplier);
        item.setSupplier(sup);

    }

    /**
     * Assigns one supplier to many items given as view rows, looking up each row's item id in
     * turn.
     */
    public static class AddSupplierForItemsEntryOperation extends AbstractWriteDataOperation {

        private Long supplier;
        private List<ShopItemView> shopItems;

        public AddSupplierForItemsEntryOperation(Long supplier, List<ShopItemView> shopItems) {
            this.supplier = supplier;
            this.shopItems = shopItems;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // The supplier is loaded once and shared by every item in the list.
            Supplier sup = em.find(Supplier.class, supplier);

            for (ShopItemView shopItem1 : shopItems) {

                ShopItem item = em.find(ShopItem.class, shopItem1.getItemId());
                item.setSupplier(sup);

            }
            em.flush();
        }

    }

    public static class CountItemsUnderSupplier extends CountingDataOperation {

        private Long supplier;

        public CountItemsUnderSupplier(Long supplier) {
            this.supplier = supplier;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Counts items through the supplier's shopItems association, so only items reachable
            // from that supplier count; a null result becomes zero.
            Long count = (Long) getQuery(em, "SELECT COUNT(i.id) FROM Supplier s JOIN s.shopItems i WHERE s.id=:sid").setParameter("sid", supplier).getSingleResult();

            if (count == null) {
                return 0L;
            }

            return count;
        }
    }

    public final static class DeleteSupplierOperation extends AbstractWriteDataOperation {

        private Long supplier;

        public DeleteSupplierOperation(Long supplier) {
            this.supplier = supplier;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Supplier sup = em.find(Supplier.class, supplier);
            // Each item is unlinked before removal so that no item keeps a reference to the
            // removed supplier.
            List<ShopItem> items = sup.getShopItems();
            for (ShopItem shopItem1 : items) {
                shopItem1.setSupplier(null);
            }

            em.remove(sup);
        }

    }

}
