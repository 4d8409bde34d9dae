/*
 * Builds ShopItemView rows for items moved by DelegateOps transfers. JPQL constructor expressions
 * join each transfer pack to its item, the item's price and five descriptor entities: human type,
 * item type, label, color and size. All of these are inner joins, so a pack whose item lacks any
 * of them is dropped from every result. Two row shapes are used: a per-pack shape of 25 values
 * carrying the pack id and delegateId, and a grouped shape of 23 values that sums quantities per
 * item. The classes differ only in filter: one DelegateOps, a destination connection, a sentDate
 * range for that connection, or one item for it.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListShopItemViewsForDelegateOperation extends AbstractReadListOperation<ShopItemView> {

    private DelegateOps ops;
    private static final String TRANSFER_LIST="(s.id,s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType," +
            "l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice," +
            "pack.type,s.storeCode,s.sellOnline) ";
    public ListShopItemViewsForDelegateOperation(DelegateOps ops) {
        this.ops = ops;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // This returns one row per pack of this DelegateOps. The third to fifth values carry the
        // price's priceSum, the pack's unitItemDiscount and the pack's quantity. The sixteenth
        // value is pack.exitTime, where the grouped shape puts supplyDate. The argument order must
        // match a ShopItemView constructor exactly, because the values are passed by position.
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                "(s.id,s.batchNo,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType," +
                "l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,pack.exitTime,s.expireDate," +
                "s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId) " +
                "FROM DelegateOps i JOIN i.transferItems pack JOIN pack.item s JOIN s.price p " +
                "JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE i.id=:iid").setParameter("iid", ops.getId()).getResultList();
    }

    // Totals of all items transferred to a store, grouped per item
    public static class ListShopItemViewsForDestinationStoreOperation extends AbstractReadListOperation<ShopItemView> {

        private Long opsid;

        public ListShopItemViewsForDestinationStoreOperation(ShopConnection ops) {
            // The id is read at construction, so the connection must be non-null here, while the
            // Long constructor below stores the id as given.
            opsid = ops.getId();
        }

        public ListShopItemViewsForDestinationStoreOperation(Long ops) {
            opsid = ops;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Rows are grouped per item over all transfers to the connection. The third value sums
            // quantity times unitItemBalanceSalePlusVat and the fifth sums quantity, so packs of 3
            // at 10 and 5 at 12 give 8 units worth 90. Cost and carton price come from the item's
            // price, and the barcode comes from the pack.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                    "(s.id,s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType," +
                    "l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice," +
                    "pack.type,s.storeCode,s.sellOnline) " +
                    "FROM DelegateOps i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p " +
                    "JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ccc.id=:iid GROUP BY s").setParameter("iid", opsid).getResultList();
        }
    }

    // Totals per item of transfers to a store sent within a date range
    public static class ListShopItemViewsForDestinationStoreByDateOperation extends AbstractReadListOperation<ShopItemView> {

        private Long opsid;
        private Date startdate;
        private Date endDate;

        /**
         * The connection id is read immediately, and the two dates are kept for binding when the
         * query runs.
         */
        public ListShopItemViewsForDestinationStoreByDateOperation(ShopConnection ops, Date start, Date end) {
            opsid = ops.getId();
            startdate = start;
            endDate = end;
        }

        public ListShopItemViewsForDestinationStoreByDateOperation(Long ops) {
            opsid = ops;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // This uses the same grouped shape but keeps only DelegateOps whose sentDate lies
            // between the bounds, both inclusive and compared as timestamps. A whole operation
            // falls in or out of the range, so the sums cover only packs of operations inside it.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                    "(s.id,s.batchNo,SUM(pack.quantity * pack.unitItemBalanceSalePlusVat),p.costPrice,SUM(pack.quantity),s.alertVolume,h.humanType,t.wearType," +
                    "l.labelName,c.colorName,z.moreInfo,s.shelfLocation,pack.barcode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice," +
                    "pack.type,s.storeCode,s.sellOnline) " +
                    "FROM DelegateOps i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p " +
                    "JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " +
                    "WHERE ccc.id=:iid AND i.sentDate  >= :date1 AND i.sentDate <= :date2 GROUP BY s")
                    .setParameter("date1", startdate, TemporalType.TIMESTAMP)
                    .setParameter("date2", endDate, TemporalType.TIMESTAMP).setParameter("iid", opsid).getResultList();
        }
    }

    // Every single transferred pack for a store, without grouping
    public static class ListShopItemViewsForDestinationStoreNonGroupOperation extends AbstractReadListOperation<ShopItemView> {

        private Long opsid;

        public ListShopItemViewsForDestinationStoreNonGroupOperation(ShopConnection ops) {
            opsid = ops.getId();
        }

        public ListShopItemViewsForDestinationStoreNonGroupOperation(Long ops) {
            opsid = ops;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // This is ungrouped: one row per pack across every transfer to the connection, in the
            // same 25-value shape as the single-operation list. Each row therefore carries that
            // pack's own quantity and discount rather than totals.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                    "(s.id,s.batchNo,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType," +
                    "l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,pack.exitTime,s.expireDate," +
                    "s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId) " +
                    "FROM DelegateOps i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p " +
                    "JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ccc.id=:iid").setParameter("iid", opsid).getResultList();
        }
    }

    // Every transferred pack of one item for a store
    public static class ListShopItemViewsForDestinationStoreNonGroupForItemOperation extends AbstractReadListOperation<ShopItemView> {

        private Long opsid;
        /**
         * Only getItemId() is used from this view, as the item filter, and it is read when the
         * query runs.
         */
        private ShopItemView itemId;

        public ListShopItemViewsForDestinationStoreNonGroupForItemOperation(ShopItemView itemId, ShopConnection ops) {
            opsid = ops.getId();
            this.itemId = itemId;
        }

        public ListShopItemViewsForDestinationStoreNonGroupForItemOperation(ShopItemView itemId, Long ops) {
            opsid = ops;
            this.itemId = itemId;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // This shape differs from the other per-pack lists: pack.delegateId fills the batch
            // slot and pack.exitTime fills all three time slots. As a result, the view's batch and
            // date fields carry each pack's delegate id and exit time.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView" +
                    "(s.id,pack.delegateId,p.priceSum,pack.unitItemDiscount,pack.quantity,s.alertVolume,h.humanType,t.wearType," +
                    "l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,pack.exitTime,pack.exitTime,pack.exitTime," +
                    "s.qtyPerCarton,s.comesInCartons,pack.id,s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,pack.delegateId) " +
                    "FROM DelegateOps i JOIN i.connection ccc JOIN i.transferItems pack JOIN pack.item s JOIN s.price p " +
                    "JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ccc.id=:iid AND s.id=:sid")
                    .setParameter("iid", opsid).setParameter("sid", itemId.getItemId()).getResultList();
        }
    }

}
