package com.daldevex.salespoint.inventory.flows;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * The stock flow log of the items: one ShopItemFlow row per movement of stock. qtyFlow holds the
 * quantity moved and cardinal its signed effect on the stock (+qty for an IN type, -qty for an OUT
 * type, 0 for a PROCESS type), so the sum of cardinal is the stock an item should hold.
 *
 * Date filters work on flowDateValue, the day of the flow: a single date counts that day, a
 * close date counts up to and including that day, an opening date counts the days before it.
 * The sums give 0 when no row matches.
 */
public class StockFlowOperation {

    private static final String VIEW_SELECT = "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
            + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)"
            + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t"
            + " JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z ";

    /** Types that bring stock in from a supplier or another store. */
    private static final List<AuditTypes> SUPPLIES = Arrays.asList(AuditTypes.NEW_STOCK, AuditTypes.NEW_STOCK_REMOTE,
            AuditTypes.NEW_STOCK_ONLINE, AuditTypes.ADDED_SUPPLIES, AuditTypes.UPDATE_STOCK, AuditTypes.DELEGATES,
            AuditTypes.NEW_REMOTE_STORE);

    /** Types that bring back stock that had left. */
    private static final List<AuditTypes> RETURNS = Arrays.asList(AuditTypes.RETURN_ITEMS,
            AuditTypes.CANCELLED_ORDER_ITEMS, AuditTypes.DELEGATED_RETURN, AuditTypes.REMOTE_STORE_RETURNED,
            AuditTypes.RENT_RETURN);

    /** Types of stock adjusted up by hand. */
    private static final List<AuditTypes> MANUAL_ADDITIONS = Arrays.asList(AuditTypes.UPDATE_STOCK, AuditTypes.UPDATE,
            AuditTypes.ADJUSTED_STOCK, AuditTypes.UPDATE_STOCK_WEB);

    /** Types of stock leaving by a sale. */
    private static final List<AuditTypes> SALES = Arrays.asList(AuditTypes.SOLD, AuditTypes.SOLD_ONLINE);

    /** A flow whose cardinal does not follow its mode. */
    private static final String WRONG_FLOW = "((f.mode = :inMode AND f.cardinal <> f.qtyFlow)"
            + " OR (f.mode = :outMode AND f.cardinal + f.qtyFlow <> 0)"
            + " OR (f.mode = :processMode AND f.cardinal <> 0))";

    private static void bindModes(Query q) {
        q.setParameter("inMode", AuditMode.IN);
        q.setParameter("outMode", AuditMode.OUT);
        q.setParameter("processMode", AuditMode.PROCESS);
    }

    /**
     * The signed stock effect of a quantity moved under a type.
     */
    static double cardinalOf(AuditTypes type, double qty) {
        if (type.getAuditMode() == AuditMode.IN) {
            return qty;
        }
        if (type.getAuditMode() == AuditMode.OUT) {
            return -qty;
        }
        return 0.0;
    }

    /**
     * A single sum over the flows; dates are bound as days.
     */
    private abstract static class FlowSumOperation extends AbstractReadDataOperation<Double> {

        private String jpql;
        private final Map<String, Object> values = new LinkedHashMap<String, Object>();

        protected void query(String jpql) {
            this.jpql = jpql;
        }

        protected void bind(String name, Object value) {
            values.put(name, value);
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            Query q = getQuery(em, jpql);
            for (Map.Entry<String, Object> value : values.entrySet()) {
                if (value.getValue() instanceof Date) {
                    q.setParameter(value.getKey(), (Date) value.getValue(), TemporalType.DATE);
                } else {
                    q.setParameter(value.getKey(), value.getValue());
                }
            }
            Number sum = (Number) q.getSingleResult();
            return sum == null ? 0.0 : sum.doubleValue();
        }
    }

    /**
     * A sum over one item's flows.
     */
    private abstract static class ItemFlowSumOperation extends FlowSumOperation {

        protected void query(String select, Long itemId, String condition) {
            query(select + " FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id" + condition);
            bind("id", itemId);
        }
    }

    /**
     * A sum over the flows of every item sharing a barcode and a supplier.
     */
    private abstract static class VendorFlowSumOperation extends FlowSumOperation {

        protected void query(String select, String barcode, Supplier vendor, String condition) {
            query(select + " FROM ShopItemFlow f JOIN f.item i WHERE f.itembarcode=:code AND i.supplier=:vendor" + condition);
            bind("code", barcode);
            bind("vendor", vendor);
        }
    }

    /**
     * The stock of an item by its flows, up to a day when one is given.
     */
    public static class CountStockFlowForItemByParametersOperation extends ItemFlowSumOperation {

        public CountStockFlowForItemByParametersOperation(Long itemId) {
            query("SELECT SUM(f.cardinal)", itemId, "");
        }

        public CountStockFlowForItemByParametersOperation(Long itemId, Date closeDate) {
            query("SELECT SUM(f.cardinal)", itemId, " AND f.flowDateValue <= :close");
            bind("close", closeDate);
        }
    }

    /**
     * The stock of an item before a day.
     */
    public static class CountStockFlowForItemForOpeningByParametersOperation extends ItemFlowSumOperation {

        public CountStockFlowForItemForOpeningByParametersOperation(Long itemId, Date openDate) {
            query("SELECT SUM(f.cardinal)", itemId, " AND f.flowDateValue < :open");
            bind("open", openDate);
        }
    }

    /**
     * The stock of all items before a day.
     */
    public static class CountStockFlowForInventoryForOpeningByParametersOperation extends FlowSumOperation {

        public CountStockFlowForInventoryForOpeningByParametersOperation(Date openDate) {
            query("SELECT SUM(f.cardinal) FROM ShopItemFlow f WHERE f.flowDateValue < :open");
            bind("open", openDate);
        }
    }

    /**
     * The stock of all items of a barcode from a supplier.
     */
    public static class CountStockFlowForItemByParametersByBarcodeForVendorOperation extends VendorFlowSumOperation {

        public CountStockFlowForItemByParametersByBarcodeForVendorOperation(String barcode, Supplier vendor) {
            query("SELECT SUM(f.cardinal)", barcode, vendor, "");
        }
    }

    /**
     * The stock of an item less what is invoiced and not yet out.
     */
    public static class CountStockFlowInvoiceOperation extends ItemFlowSumOperation {

        public CountStockFlowInvoiceOperation(Long itemId) {
            query("SELECT SUM(CASE WHEN f.type = :invoiced THEN -f.qtyFlow ELSE f.cardinal END)", itemId, "");
            bind("invoiced", AuditTypes.INVOICED);
        }
    }

    /**
     * The cost value of an item's stock up to a day.
     */
    public static class SumValueFlowForItemByParametersOperation extends ItemFlowSumOperation {

        public SumValueFlowForItemByParametersOperation(Long itemId, Date closeDate) {
            query("SELECT SUM(f.cardinal * f.costPrice)", itemId, " AND f.flowDateValue <= :close");
            bind("close", closeDate);
        }
    }

    /**
     * The cost value of the stock added to an item between two days.
     */
    public static class SumValueAdditionsToStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public SumValueAdditionsToStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow * f.costPrice)", itemId,
                    " AND f.mode = :mode AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.IN);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The cost value of the stock taken from an item between two days.
     */
    public static class SumDeductionsToStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public SumDeductionsToStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow * f.costPrice)", itemId,
                    " AND f.mode = :mode AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.OUT);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The cost value of the stock added to an item on a day, or between two days.
     */
    public static class SumAdditionsToStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public SumAdditionsToStockOnDateForItemByParametersOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow * f.costPrice)", itemId, " AND f.mode = :mode AND f.flowDateValue = :date");
            bind("mode", AuditMode.IN);
            bind("date", date);
        }

        public SumAdditionsToStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow * f.costPrice)", itemId,
                    " AND f.mode = :mode AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.IN);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The price value of the stock taken from an item on a day, or between two days.
     */
    public static class SumPricesDeductionsToStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public SumPricesDeductionsToStockOnDateForItemByParametersOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow * f.soldPrice)", itemId, " AND f.mode = :mode AND f.flowDateValue = :date");
            bind("mode", AuditMode.OUT);
            bind("date", date);
        }

        public SumPricesDeductionsToStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow * f.soldPrice)", itemId,
                    " AND f.mode = :mode AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.OUT);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * All the stock ever supplied to an item.
     */
    public static class CountAllSupplyFlowForItemByParametersOperation extends ItemFlowSumOperation {

        public CountAllSupplyFlowForItemByParametersOperation(Long itemId) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type IN (:types)");
            bind("types", SUPPLIES);
        }
    }

    /**
     * All the stock of an item ever sold or invoiced.
     */
    public static class CountAllSoldOrInvoicedFlowForItemByParametersOperation extends ItemFlowSumOperation {

        public CountAllSoldOrInvoicedFlowForItemByParametersOperation(Long itemId) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type IN (:types)");
            bind("types", Arrays.asList(AuditTypes.SOLD, AuditTypes.SOLD_ONLINE, AuditTypes.INVOICED));
        }
    }

    /**
     * All the quantity of an item ever moved under one type.
     */
    public static class CountAllTimeFlowForItemByParametersOperation extends ItemFlowSumOperation {

        public CountAllTimeFlowForItemByParametersOperation(Long itemId, AuditTypes type) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type = :type");
            bind("type", type);
        }
    }

    /**
     * The quantity of an item moved under one type between two days.
     */
    public static class CountAllTimeFlowForItemByParametersByDateOperation extends ItemFlowSumOperation {

        public CountAllTimeFlowForItemByParametersByDateOperation(Long itemId, AuditTypes type, Date startDate, Date endDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.type = :type AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("type", type);
            bind("start", startDate);
            bind("close", endDate);
        }
    }

    /**
     * The quantity of an item sold, in all or on a day.
     */
    public static class CountStockSoldForItemByParametersOperation extends ItemFlowSumOperation {

        public CountStockSoldForItemByParametersOperation(Long itemId) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type IN (:types)");
            bind("types", SALES);
        }

        public CountStockSoldForItemByParametersOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type IN (:types) AND f.flowDateValue = :date");
            bind("types", SALES);
            bind("date", date);
        }
    }

    /**
     * The quantity of an item sold on a day.
     */
    public static class CountSoldStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public CountSoldStockOnDateForItemByParametersOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type IN (:types) AND f.flowDateValue = :date");
            bind("types", SALES);
            bind("date", date);
        }
    }

    /**
     * The quantity of an item sold from one day to another, both included.
     */
    public static class CountSoldItemBtwDatesOperation extends ItemFlowSumOperation {

        public CountSoldItemBtwDatesOperation(Long itemId, Date startDate, Date endDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.type IN (:types) AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("types", SALES);
            bind("start", startDate);
            bind("close", endDate);
        }
    }

    /**
     * The quantity supplied to an item from one day to another, both included.
     */
    public static class CountSuppliedItemBtwDatesOperation extends ItemFlowSumOperation {

        public CountSuppliedItemBtwDatesOperation(Long itemId, Date startDate, Date endDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.type IN (:types) AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("types", SUPPLIES);
            bind("start", startDate);
            bind("close", endDate);
        }
    }

    /**
     * The quantity of an item moved under one type on a day, or between two days.
     */
    public static class CountForAuditTypeStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public CountForAuditTypeStockOnDateForItemByParametersOperation(Long itemId, Date date, AuditTypes type) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type = :type AND f.flowDateValue = :date");
            bind("type", type);
            bind("date", date);
        }

        public CountForAuditTypeStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate, AuditTypes type) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.type = :type AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("type", type);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity of a barcode from a supplier moved under one type up to a day, or between two
     * days.
     */
    public static class CountForAuditTypeStockOnDateForItemByByBarcodeOperation extends VendorFlowSumOperation {

        public CountForAuditTypeStockOnDateForItemByByBarcodeOperation(String barcode, Supplier vendor, Date closeDate, AuditTypes type) {
            query("SELECT SUM(f.qtyFlow)", barcode, vendor, " AND f.type = :type AND f.flowDateValue <= :close");
            bind("type", type);
            bind("close", closeDate);
        }

        public CountForAuditTypeStockOnDateForItemByByBarcodeOperation(String barcode, Supplier vendor, Date startDate, Date closeDate,
                AuditTypes type) {
            query("SELECT SUM(f.qtyFlow)", barcode, vendor,
                    " AND f.type = :type AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("type", type);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity of a barcode supplied by a supplier up to a day.
     */
    public static class CountSuppliedForAuditTypeStockOnDateForItemByByBarcodeOperation extends VendorFlowSumOperation {

        public CountSuppliedForAuditTypeStockOnDateForItemByByBarcodeOperation(String barcode, Supplier vendor, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", barcode, vendor, " AND f.type IN (:types) AND f.flowDateValue <= :close");
            bind("types", SUPPLIES);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity taken from an item other than by sales (damages, losses, transfers and other
     * adjustments) up to a day.
     */
    public static class CountOtherAuditOrDamagesStockForItemByParametersOperation extends ItemFlowSumOperation {

        public CountOtherAuditOrDamagesStockForItemByParametersOperation(Long itemId, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.mode = :mode AND f.type NOT IN (:types) AND f.flowDateValue <= :close");
            bind("mode", AuditMode.OUT);
            bind("types", SALES);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity taken from an item other than by sales on a day, or between two days.
     */
    public static class CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation extends ItemFlowSumOperation {

        public CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.mode = :mode AND f.type NOT IN (:types) AND f.flowDateValue = :date");
            bind("mode", AuditMode.OUT);
            bind("types", SALES);
            bind("date", date);
        }

        public CountOtherAuditOrDamagesStockForItemByParametersBtwDatesOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.mode = :mode AND f.type NOT IN (:types) AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.OUT);
            bind("types", SALES);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * All the quantity taken from an item up to a day.
     */
    public static class CountAllDeductionsForItemByParametersOperation extends ItemFlowSumOperation {

        public CountAllDeductionsForItemByParametersOperation(Long itemId, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.mode = :mode AND f.flowDateValue <= :close");
            bind("mode", AuditMode.OUT);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity added to an item on a day, or between two days.
     */
    public static class CountAdditionsToStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public CountAdditionsToStockOnDateForItemByParametersOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.mode = :mode AND f.flowDateValue = :date");
            bind("mode", AuditMode.IN);
            bind("date", date);
        }

        public CountAdditionsToStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.mode = :mode AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.IN);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity added to an item by hand between two days.
     */
    public static class CountManualAdditionsToStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public CountManualAdditionsToStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.type IN (:types) AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("types", MANUAL_ADDITIONS);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity added to an item between two days, returns left out.
     */
    public static class CountAdditionsToStockOnDateForItemWithoutReturnByParametersOperation extends ItemFlowSumOperation {

        public CountAdditionsToStockOnDateForItemWithoutReturnByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.mode = :mode AND f.type NOT IN (:types) AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.IN);
            bind("types", RETURNS);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity taken from an item on a day, or between two days.
     */
    public static class CountDeductionsToStockOnDateForItemByParametersOperation extends ItemFlowSumOperation {

        public CountDeductionsToStockOnDateForItemByParametersOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.mode = :mode AND f.flowDateValue = :date");
            bind("mode", AuditMode.OUT);
            bind("date", date);
        }

        public CountDeductionsToStockOnDateForItemByParametersOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.mode = :mode AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("mode", AuditMode.OUT);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity returned to an item up to a day.
     */
    public static class CountReturnAdditionsToStockForItemByParametersOperation extends ItemFlowSumOperation {

        public CountReturnAdditionsToStockForItemByParametersOperation(Long itemId, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type IN (:types) AND f.flowDateValue <= :close");
            bind("types", RETURNS);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity returned to an item on a day, or between two days.
     */
    public static class CountReturnAdditionsToStockForItemByDatesOperation extends ItemFlowSumOperation {

        public CountReturnAdditionsToStockForItemByDatesOperation(Long itemId, Date date) {
            query("SELECT SUM(f.qtyFlow)", itemId, " AND f.type IN (:types) AND f.flowDateValue = :date");
            bind("types", RETURNS);
            bind("date", date);
        }

        public CountReturnAdditionsToStockForItemByDatesOperation(Long itemId, Date startDate, Date closeDate) {
            query("SELECT SUM(f.qtyFlow)", itemId,
                    " AND f.type IN (:types) AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("types", RETURNS);
            bind("start", startDate);
            bind("close", closeDate);
        }
    }

    /**
     * The quantity of an item moved under one type between two days.
     */
    public static class CountStockFlowByParametersForTypeOperation extends ItemFlowSumOperation {

        public CountStockFlowByParametersForTypeOperation(AuditTypes type, ShopItemView view, Date startDate, Date endDate) {
            query("SELECT SUM(f.qtyFlow)", view.getItemId(),
                    " AND f.type = :type AND f.flowDateValue >= :start AND f.flowDateValue <= :close");
            bind("type", type);
            bind("start", startDate);
            bind("close", endDate);
        }
    }

    /**
     * The net quantity of the flows under the where condition and parameters set on it (alias f,
     * its item i).
     */
    public static class CountStockFlowByParametersOperation extends AbstractReadDataOperation<Double> {

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            Number sum = (Number) start("SELECT SUM(f.cardinal) FROM ShopItemFlow f JOIN f.item i").condition().query(em)
                    .getSingleResult();
            return sum == null ? 0.0 : sum.doubleValue();
        }
    }

    /**
     * The cost value of the flows under the where condition and parameters set on it (alias f,
     * its item i).
     */
    public static class CountStockFlowValueByParametersOperation extends CountingDataOperation {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Number sum = (Number) start("SELECT SUM(f.cardinal * f.costPrice) FROM ShopItemFlow f JOIN f.item i").condition()
                    .query(em).getSingleResult();
            return sum == null ? 0L : doubleToLong(sum.doubleValue());
        }
    }

    /**
     * Counts the flows under the where condition and parameters set on it (alias f, its item i).
     */
    public static class CountAllShopItemFlowOperation extends CountingDataOperation {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            return (Long) start("SELECT COUNT(f.id) FROM ShopItemFlow f JOIN f.item i").condition().query(em).getSingleResult();
        }
    }

    /**
     * The flows under the where condition, ordering and paging set on it, newest first unless
     * ordered otherwise.
     */
    public static class ListAllStockFlowOperation extends AccountsManager.ListAllStockFlowOperation {
    }

    /**
     * The flows of the item named by the where condition set on it.
     */
    public static class ListAllStockFlowForItemOperation extends AccountsManager.ListAllStockFlowOperation {
    }

    /**
     * All the flows of an item, in no set order.
     */
    public static class ListAllFlowItemsForItemOperation extends AbstractReadListOperation<ShopItemFlow> {

        private final Long itemId;

        public ListAllFlowItemsForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id")
                    .setParameter("id", itemId)
                    .getResultList();
        }
    }

    /**
     * The flows of an item that change its stock, oldest first.
     */
    public static class ListFlowReportForItemOperation extends AbstractReadListOperation<ShopItemFlow> {

        private final Long itemId;

        public ListFlowReportForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id AND f.mode <> :mode ORDER BY f.flowDate ASC")
                    .setParameter("id", itemId)
                    .setParameter("mode", AuditMode.PROCESS)
                    .getResultList();
        }
    }

    /**
     * Every flow of an item, oldest first.
     */
    public static class ListAllFlowReportForItemOperation extends AbstractReadListOperation<ShopItemFlow> {

        private final Long itemId;

        public ListAllFlowReportForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id ORDER BY f.flowDate ASC")
                    .setParameter("id", itemId)
                    .getResultList();
        }
    }

    /**
     * The flows of an item with no type, or the NULL (deleted/unknown) type.
     */
    public static class ListFlowReportWithNullForItemOperation extends AbstractReadListOperation<ShopItemFlow> {

        private final Long itemId;

        public ListFlowReportWithNullForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id AND (f.type IS NULL OR f.type = :type)"
                    + " ORDER BY f.flowDate ASC")
                    .setParameter("id", itemId)
                    .setParameter("type", AuditTypes.NULL)
                    .getResultList();
        }
    }

    /**
     * The flows of an item not yet sent online.
     */
    public static class ListUnSynchedFlowReportForItemOperation extends AbstractReadListOperation<ShopItemFlow> {

        private final Long itemId;

        public ListUnSynchedFlowReportForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id"
                    + " AND (f.synchedOnline IS NULL OR f.synchedOnline = :synched) ORDER BY f.flowDate ASC")
                    .setParameter("id", itemId)
                    .setParameter("synched", Boolean.FALSE)
                    .getResultList();
        }
    }

    /**
     * The flows of the NULL (deleted) type not yet sent online.
     */
    public static class ListAllUnSynchedDeleteFlowOperation extends AbstractReadListOperation<ShopItemFlow> {

        @Override
        public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT f FROM ShopItemFlow f WHERE f.type = :type"
                    + " AND (f.synchedOnline IS NULL OR f.synchedOnline = :synched)")
                    .setParameter("type", AuditTypes.NULL)
                    .setParameter("synched", Boolean.FALSE)
                    .getResultList();
        }
    }

    /**
     * The types an item's flows were recorded under.
     */
    public static class ListAuditTypesForFlowReportForItemOperation extends AbstractReadListOperation<AuditTypes> {

        private final Long itemId;

        public ListAuditTypesForFlowReportForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<AuditTypes> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT DISTINCT f.type FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id AND f.type IS NOT NULL")
                    .setParameter("id", itemId)
                    .getResultList();
        }
    }

    /**
     * The flow recorded under an audit entry id, or null.
     */
    public static class LoadProductAuditFlowInInvoiceOperation extends AbstractReadDataOperation<ShopItemFlow> {

        private final String auditEntryId;

        public LoadProductAuditFlowInInvoiceOperation(String auditEntryId) {
            this.auditEntryId = auditEntryId;
        }

        @Override
        public ShopItemFlow performBusiness(EntityManager em) throws Exception {
            List<ShopItemFlow> flows = getQuery(em, "SELECT f FROM ShopItemFlow f WHERE f.auditEntryId=:key")
                    .setParameter("key", auditEntryId)
                    .getResultList();
            return flows.isEmpty() ? null : flows.get(0);
        }
    }

    /**
     * Whether a flow is recorded under an audit entry id.
     */
    public static class CheckProductExistsInInvoiceOperation extends AbstractReadDataOperation<Boolean> {

        private final String auditEntryId;

        public CheckProductExistsInInvoiceOperation(String auditEntryId) {
            this.auditEntryId = auditEntryId;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            Long count = (Long) getQuery(em, "SELECT COUNT(f.id) FROM ShopItemFlow f WHERE f.auditEntryId=:key")
                    .setParameter("key", auditEntryId)
                    .getSingleResult();
            return count > 0;
        }
    }

    /**
     * Whether a new stock pack carries a signature (its webId).
     */
    public static class CheckNewStockPackExistsInInvoiceOperation extends AbstractReadDataOperation<Boolean> {

        private final String signature;

        public CheckNewStockPackExistsInInvoiceOperation(String signature) {
            this.signature = signature;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            Long count = (Long) getQuery(em, "SELECT COUNT(n.id) FROM NewStockPack n WHERE n.webId=:key")
                    .setParameter("key", signature)
                    .getSingleResult();
            return count > 0;
        }
    }

    /**
     * The view of a flow's item, or null when the flow has no item.
     */
    public static class LoadShopItemViewForFlowOperation extends AbstractReadDataOperation<ShopItemView> {

        private final ShopItemFlow flow;

        public LoadShopItemViewForFlowOperation(ShopItemFlow flow) {
            this.flow = flow;
        }

        @Override
        public ShopItemView performBusiness(EntityManager em) throws Exception {
            List<ShopItemView> views = getQuery(em, VIEW_SELECT + "WHERE s.id IN (SELECT i.id FROM ShopItemFlow f JOIN f.item i WHERE f.id=:fid)")
                    .setParameter("fid", flow.getId())
                    .getResultList();
            return views.isEmpty() ? null : views.get(0);
        }
    }

    /**
     * The items that have a flow whose cardinal does not follow its mode.
     */
    public static class FindAllWrongs extends AbstractReadListOperation<ShopItemView> {

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            Query q = getQuery(em, VIEW_SELECT + "WHERE s.id IN (SELECT i.id FROM ShopItemFlow f JOIN f.item i WHERE " + WRONG_FLOW + ")");
            bindModes(q);
            return q.getResultList();
        }
    }

    /**
     * The flows of an item whose cardinal does not follow their mode.
     */
    public static class FindAllWrongsForItem extends AbstractReadListOperation<ShopItemFlow> {

        private final ShopItemView item;

        public FindAllWrongsForItem(ShopItemView item) {
            this.item = item;
        }

        @Override
        public List<ShopItemFlow> performBusiness(EntityManager em) throws Exception {
            Query q = getQuery(em, "SELECT f FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id AND " + WRONG_FLOW + " ORDER BY f.flowDate ASC")
                    .setParameter("id", item.getItemId());
            bindModes(q);
            return q.getResultList();
        }
    }

    /**
     * Sets a flow's cardinal from its mode and quantity, and gives the view of its item; null
     * when the flow is gone.
     */
    public static class CorrectWrongAuditItems extends AbstractReadDataOperation<ShopItemView> {

        private final ShopItemFlow flow;

        public CorrectWrongAuditItems(ShopItemFlow flow) {
            this.flow = flow;
        }

        @Override
        public ShopItemView performBusiness(EntityManager em) throws Exception {
            ShopItemFlow mflow = em.find(ShopItemFlow.class, flow.getId());
            if (mflow == null || mflow.getMode() == null || mflow.getQtyFlow() == null) {
                return null;
            }
            double qty = mflow.getQtyFlow();
            if (mflow.getMode() == AuditMode.IN) {
                mflow.setCardinal(qty);
            } else if (mflow.getMode() == AuditMode.OUT) {
                mflow.setCardinal(-qty);
            } else {
                mflow.setCardinal(0.0);
            }
            mflow.setLastUpdatedTime(new Date());
            em.flush();
            return new LoadShopItemViewForFlowOperation(mflow).performBusiness(em);
        }
    }

    /**
     * Sets the day of every flow that has none from its flow date.
     */
    public static class UpdateDateForFlow extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            List<ShopItemFlow> flows = getQuery(em, "SELECT f FROM ShopItemFlow f WHERE f.flowDateValue IS NULL AND f.flowDate IS NOT NULL")
                    .getResultList();
            for (ShopItemFlow flow : flows) {
                flow.setFlowDateValue(flow.getFlowDate());
            }
            em.flush();
        }
    }

    /**
     * Sets the day of every flow of an item from its flow date.
     */
    public static class UpdateDateForFlowForItem extends AbstractWriteDataOperation {

        private final Long itemId;

        public UpdateDateForFlowForItem(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            List<ShopItemFlow> flows = new ListAllFlowItemsForItemOperation(itemId).performBusiness(em);
            for (ShopItemFlow flow : flows) {
                flow.setFlowDateValue(flow.getFlowDate());
            }
            em.flush();
        }
    }

    /**
     * Records the flow of a sales pack (a sale, transfer, loss or other exit) against its item,
     * posted by the given staff or else by the pack's approver.
     */
    public static class CreateStockFlowFromSalesPackOperation extends AbstractWriteDataOperation {

        private final SalesPack pack;
        private final UserKeys postedBy;
        private final UserKeys approvedBy;

        public CreateStockFlowFromSalesPackOperation(SalesPack pack) {
            this(pack, null);
        }

        public CreateStockFlowFromSalesPackOperation(SalesPack pack, UserKeys postedBy) {
            this(pack, postedBy, null);
        }

        CreateStockFlowFromSalesPackOperation(SalesPack pack, UserKeys postedBy, UserKeys approvedBy) {
            this.pack = pack;
            this.postedBy = postedBy;
            this.approvedBy = approvedBy;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            ShopItem item = em.find(ShopItem.class, pack.getItem().getId());
            AuditTypes atype = AuditTypes.valueOfStr(pack.getType());
            double qty = pack.getQuantity() == null ? 0.0 : pack.getQuantity();

            ShopItemFlow flow = new ShopItemFlow();
            flow.setFlowDate(pack.getExitTime() != null ? pack.getExitTime() : new Date());
            flow.setType(atype);
            flow.setQtyFlow(qty);
            flow.setCardinal(cardinalOf(atype, qty));
            flow.setShopId(pack.getStoreCode());
            flow.setRemarks(pack.getRemarks());
            flow.setCostPrice(pack.getUnitCostPrice());
            flow.setSoldPrice(pack.getUnitItemBalanceSalePlusVat());
            flow.setSoldTo(pack.getDestStoreCode());
            flow.setDestStoreId(pack.getDestStoreCode());
            flow.setItembarcode(pack.getBarcode() != null ? pack.getBarcode() : item.getBarCode());
            flow.setItemDescription(item.getItemDescription());
            flow.setBatchCode(pack.getBatchCode());
            flow.setGroupId(pack.getBatchCode());
            flow.setTransactionRef(pack.getDelegateId());
            flow.setSalesRef(pack.getDelegateId());
            flow.setExpireDate(item.getExpireDate());
            flow.setUnitOfMeasure(item.getUnitOfMeasure());
            if (item.getPrice() != null) {
                flow.setExchangeRate(item.getPrice().getExchangeRate());
            }
            flow.setLastUpdatedTime(new Date());
            em.persist(flow);

            flow.setItem(item);
            UserKeys poster = postedBy != null ? postedBy : pack.getApprovedBy();
            if (poster != null) {
                UserKeys uk = em.find(UserKeys.class, poster.getId());
                flow.setPostedBy(uk);
                flow.setStaff(uk.getFullname());
            }
            UserKeys approver = approvedBy != null ? approvedBy : pack.getApprovedBy();
            if (approver != null) {
                flow.setApprovedBy(em.find(UserKeys.class, approver.getId()));
            }
        }
    }

    /**
     * Records the flow of a sales pack posted by one staff and approved by another (the
     * production officer of a raw-material use).
     */
    public static class CreateStockFlowFromSalesPackForStaffOperation extends CreateStockFlowFromSalesPackOperation {

        public CreateStockFlowFromSalesPackForStaffOperation(SalesPack pack, UserKeys postedBy, UserKeys approvedBy) {
            super(pack, postedBy, approvedBy);
        }
    }

    /**
     * Records the flow of a new stock pack (an arrival, return or other entry) against its item,
     * posted by the given staff.
     */
    public static class CreateStockFlowFromNewStockPackOperation extends AbstractWriteDataOperation {

        private final NewStockPack pack;
        private final ShopItem item;
        private final UserKeys postedBy;

        public CreateStockFlowFromNewStockPackOperation(NewStockPack pack, UserKeys postedBy) {
            this(pack, null, postedBy);
        }

        public CreateStockFlowFromNewStockPackOperation(NewStockPack pack, ShopItem item, UserKeys postedBy) {
            this.pack = pack;
            this.item = item;
            this.postedBy = postedBy;
        }

        /**
         * The flow type: the pack's entry type, else its stored type.
         */
        protected AuditTypes flowType() {
            return pack.getEntryType() != null ? pack.getEntryType() : AuditTypes.valueOfStr(pack.getType());
        }

        protected double flowQuantity() {
            return pack.getQuantity() == null ? 0.0 : pack.getQuantity();
        }

        /**
         * Builds, persists and links the flow; subclasses may adjust it afterwards.
         */
        protected ShopItemFlow createFlow(EntityManager em) throws Exception {
            ShopItem mitem = em.find(ShopItem.class, (item != null ? item : pack.getItem()).getId());
            AuditTypes atype = flowType();
            double qty = flowQuantity();

            ShopItemFlow flow = new ShopItemFlow();
            flow.setFlowDate(pack.getNewStockTime() != null ? pack.getNewStockTime() : new Date());
            flow.setType(atype);
            flow.setQtyFlow(qty);
            flow.setCardinal(cardinalOf(atype, qty));
            flow.setShopId(pack.getStoreCode());
            flow.setRemarks(pack.getRemarks());
            flow.setCostPrice(pack.getUnitPurchasedPrice());
            flow.setShelfPrice(pack.getUnitSellingPrice());
            flow.setSoldPrice(0L);
            flow.setCurrency(pack.getCurrency());
            flow.setExchangeRate(pack.getExchangeRate());
            flow.setItembarcode(pack.getBarcode() != null ? pack.getBarcode() : mitem.getBarCode());
            flow.setItemDescription(mitem.getItemDescription());
            flow.setBatchCode(pack.getBatchUniqueTag());
            flow.setGroupId(pack.getBatchUniqueTag());
            flow.setTransactionRef(pack.getItemArrivalCode());
            flow.setWebId(pack.getWebId());
            flow.setCartonQty(pack.getCartonQty());
            flow.setUnitOfMeasure(mitem.getUnitOfMeasure());
            flow.setExpireDate(pack.getExpireDate());
            flow.setSupplyTime(pack.getArrivalDate());
            flow.setSupplyDate(pack.getArrivalDate());
            flow.setManufactureDate(pack.getArrivalDate());
            flow.setLastUpdatedTime(new Date());
            em.persist(flow);

            flow.setItem(mitem);
            UserKeys poster = postedBy != null ? postedBy : pack.getAddedBy();
            if (poster != null) {
                UserKeys uk = em.find(UserKeys.class, poster.getId());
                flow.setPostedBy(uk);
                flow.setStaff(uk.getFullname());
            }
            if (pack.getApprovedBy() != null) {
                flow.setApprovedBy(em.find(UserKeys.class, pack.getApprovedBy().getId()));
            }
            return flow;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            createFlow(em);
        }
    }

    /**
     * Records the flow of a new stock pack as approved, so later approvals leave it as it is.
     */
    public static class CreateImmutableStockFlowFromNewStockPackOperation extends CreateStockFlowFromNewStockPackOperation {

        public CreateImmutableStockFlowFromNewStockPackOperation(NewStockPack pack, UserKeys postedBy) {
            super(pack, postedBy);
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            createFlow(em).setTransApproved(Boolean.TRUE);
        }
    }

    /**
     * Records a quantity of a new stock pack going back from the shelf to the stock queue.
     */
    public static class CreateStockReturnFlowFromNewStockPackOperation extends CreateStockFlowFromNewStockPackOperation {

        private final Double returnedQty;

        public CreateStockReturnFlowFromNewStockPackOperation(NewStockPack pack, UserKeys postedBy, Double returnedQty) {
            super(pack, postedBy);
            this.returnedQty = returnedQty;
        }

        @Override
        protected AuditTypes flowType() {
            return AuditTypes.SHELF_TO_QUEUE;
        }

        @Override
        protected double flowQuantity() {
            return returnedQty == null ? 0.0 : returnedQty;
        }
    }
}
