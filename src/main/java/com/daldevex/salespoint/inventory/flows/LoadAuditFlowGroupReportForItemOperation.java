/*
 * Builds grouped audit reports over stock movement rows (ShopItemFlow), with one read operation
 * for each filter combination. Each operation keeps its filter values from construction. When
 * performBusiness runs with an EntityManager, it issues one JPQL query whose SELECT NEW passes the
 * aggregated columns straight into a report row constructor: summed quantity, row count, flow type
 * and summed sold price, plus a date, poster, batch code or item id where the query also groups by
 * those. The filters are one item id, one barcode, a date range, or a list of ShopItemView whose
 * ids or barcodes fill an IN clause through QueryINParamBuilder. The operations share no state
 * with one another.
 */
package com.daldevex.salespoint.inventory.flows;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.QueryINParamBuilder;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Totals every flow of one item by type, across all dates. For example, three flows of one type
 * with qtyFlow 2, 3 and -1 and soldPrice 10, 15 and 0 become one AuditFlowGroup holding 4, 3, that
 * type and 25. No ORDER BY is given, so the database decides the order of the type rows.
 */
public class LoadAuditFlowGroupReportForItemOperation extends AbstractReadListOperation<AuditFlowGroup> {

    private Long itemId;

    public LoadAuditFlowGroupReportForItemOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<AuditFlowGroup> performBusiness(EntityManager em) throws Exception {
        // The AuditFlowGroup constructor arguments must match the order and types of the four
        // select expressions, and a mismatch fails only when the query runs. An item with no flows
        // gives an empty list, because GROUP BY then yields no groups.
        return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroup(" +
                " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice) )" +
                " FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id" +
                " GROUP BY f.type ")
                .setParameter("id", itemId)
                .getResultList();
    }

    /**
     * For one item, totals flows per type and per flowDateValue, oldest date first, giving a
     * day-by-day breakdown.
     */
    public static class LoadAuditFlowByDateByTypeForItemOperation extends AbstractReadListOperation<AuditFlowDateGroup> {

        private Long itemId;

        public LoadAuditFlowByDateByTypeForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<AuditFlowDateGroup> performBusiness(EntityManager em) throws Exception {
            // Three types and the PROCESS mode are excluded by inequality. Only rows whose
            // cardinal and qtyFlow have the same magnitude are kept, whatever their signs:
            // cardinal -5 with qtyFlow 5 passes, while cardinal 4 with qtyFlow 5 is dropped. A
            // flow with a null type or mode is dropped too, since a != comparison with null is
            // never true in JPQL.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowDateGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id), f.type, f.flowDateValue, SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id AND f.type != :state1 AND f.type != :state2 AND f.type != :state3 AND f.mode != :mode1 AND ABS(f.cardinal) = ABS(f.qtyFlow)" +
                    " GROUP BY  f.type, f.flowDateValue" +
                    " ORDER BY f.flowDateValue ASC")
                    .setParameter("state1",AuditTypes.INVOICED)
                    .setParameter("state2",AuditTypes.OUT_GOING)
                    .setParameter("state3",AuditTypes.NEW_REMOTE_STORE)
                    .setParameter("mode1",AuditMode.PROCESS)
                    .setParameter("id", itemId)
                    .getResultList();
        }
    }

    /**
     * Uses the same grouping as the daily breakdown plus the poster, newest date first, with no
     * type, mode or cardinal filter. One date can therefore yield several rows per type, one for
     * each poster.
     */
    public static class LoadAuditFlowByDateByTypeByStaffForItemOperation extends AbstractReadListOperation<AuditFlowStaffDateGroup> {

        private Long itemId;

        public LoadAuditFlowByDateByTypeByStaffForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<AuditFlowStaffDateGroup> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowStaffDateGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id), f.type, f.flowDateValue, SUM(f.soldPrice),f.postedBy )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id" +
                    " GROUP BY f.type, f.flowDateValue, f.postedBy " +
                    " ORDER BY f.flowDateValue DESC")
                    .setParameter("id", itemId)
                    .getResultList();
        }
    }

    /**
     * Covers every item rather than one: it takes only a date range and keeps flows of the
     * ADDED_SUPPLIES, DELEGATES and NEW_STOCK types, grouped by batch code, date value and type,
     * newest first.
     */
    public static class LoadAuditFlowGroupIdForItemOperation extends AbstractReadListOperation<AuditFlowGroupId> {

        private Date start ;
        private Date end;

        public LoadAuditFlowGroupIdForItemOperation(Date start , Date end) {
            this.start = start ;
            this.end = end;
        }

        @Override
        public List<AuditFlowGroupId> performBusiness(EntityManager em) throws Exception {
            // Rows are filtered on flowDate but grouped and sorted on flowDateValue. Both bounds
            // are inclusive and, being bound as TIMESTAMP, keep their time of day, so an end value
            // at midnight leaves out later times on that day.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroupId(" +
                    " SUM(f.qtyFlow), COUNT(f.id), f.batchCode, f.flowDateValue, SUM(f.soldPrice) , f.type )" +
                    " FROM ShopItemFlow f WHERE f.flowDate >= :start1 AND f.flowDate <= :end1 AND (f.type =:t1 OR f.type=:t2 OR f.type=:t3)  " +
                    " GROUP BY f.batchCode, f.flowDateValue, f.type" +
                    " ORDER BY f.flowDateValue DESC")
                    .setParameter("start1",start,TemporalType.TIMESTAMP)
                    .setParameter("end1",end,TemporalType.TIMESTAMP)
                    .setParameter("t1",AuditTypes.ADDED_SUPPLIES)
                    .setParameter("t2",AuditTypes.DELEGATES)
                    .setParameter("t3",AuditTypes.NEW_STOCK)
                    .getResultList();
        }
    }

    /**
     * Computes the same per-type totals for one item as the undated report, limited to flows whose
     * flowDate lies between start and end, both ends included.
     */
    public static class LoadAuditFlowGroupReportForItemByDateOperation extends AbstractReadListOperation<AuditFlowGroup> {

        private Long itemId;
        private Date start ;
        private Date end;

        public LoadAuditFlowGroupReportForItemByDateOperation(Long itemId , Date start , Date end) {
            this.itemId = itemId;
            this.start = start ;
            this.end = end;
        }

        @Override
        public List<AuditFlowGroup> performBusiness(EntityManager em) throws Exception {

            return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE i.id=:id AND f.flowDate >= :start1 AND f.flowDate <= :end1" +
                    " GROUP BY f.type ")
                    .setParameter("start1",start,TemporalType.TIMESTAMP)
                    .setParameter("end1",end,TemporalType.TIMESTAMP)
                    .setParameter("id", itemId)
                    .getResultList();
        }
    }

    /**
     * Matches flows by the barcode stored on each flow (f.itembarcode) rather than by item id,
     * within an inclusive date range.
     */
    public static class LoadAuditFlowGroupReportForItemByDateByBarcodeOperation extends AbstractReadListOperation<AuditFlowGroup> {

        private String barcode;
        private Date start ;
        private Date end;

        public LoadAuditFlowGroupReportForItemByDateByBarcodeOperation(String barcode , Date start , Date end) {
            this.barcode = barcode;
            this.start = start ;
            this.end = end;
        }

        @Override
        public List<AuditFlowGroup> performBusiness(EntityManager em) throws Exception {

            // Although the filter is on the flow's barcode, the inner JOIN on f.item still drops
            // any flow with no linked item.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE f.itembarcode=:id AND f.flowDate >= :start1 AND f.flowDate <= :end1" +
                    " GROUP BY f.type ")
                    .setParameter("start1",start,TemporalType.TIMESTAMP)
                    .setParameter("end1",end,TemporalType.TIMESTAMP)
                    .setParameter("id", barcode)
                    .getResultList();
        }
    }

    /**
     * Gives per-type totals over all dates for the flows carrying one barcode. As in the dated
     * variant, the inner join leaves out flows without a linked item.
     */
    public static class LoadAuditFlowGroupReportForItemByBarcodeOperation extends AbstractReadListOperation<AuditFlowGroup> {

        private String barcode;

        public LoadAuditFlowGroupReportForItemByBarcodeOperation(String barcode) {
            this.barcode = barcode;
        }

        @Override
        public List<AuditFlowGroup> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE f.itembarcode=:id" +
                    " GROUP BY f.type ")
                    .setParameter("id", barcode)
                    .getResultList();
        }
    }

    /**
     * Gives per-type totals across a set of items, matched by each view's barcode rather than its
     * item id, with no date limit. Rows from all the views are summed together, not per item.
     */
    public static class LoadAuditFlowGroupReportForItemByListOperation extends AbstractReadListOperation<AuditFlowGroup> {

        private List<ShopItemView> superSetItems ;

        public LoadAuditFlowGroupReportForItemByListOperation(List<ShopItemView> superSetItems ) {
            this.superSetItems = superSetItems;
        }

        @Override
        public List<AuditFlowGroup> performBusiness(EntityManager em) throws Exception {

            List<String> itemIds = new ArrayList<>();

            // Collects barcodes in list order and keeps duplicates; a null superSetItems throws
            // NullPointerException here.
            for (ShopItemView view : superSetItems) {
                itemIds.add(view.getBarcode());
            }

            // The builder turns the collected values into the text placed inside IN ( ), read back
            // as params. For an empty view list that text is blank and the query is skipped.
            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
            StringBuilder params = builder.getQueryKeysBuilder();

            // an empty IN ( ) clause would be invalid, so skip the query
            if (params.toString().trim().equalsIgnoreCase("")) {
                // Logs the collected keys and returns a new empty list, so callers get no rows
                // rather than an exception.
                Global.logError(this, "No element found : " + itemIds);
                return new ArrayList<AuditFlowGroup>();
            }

            Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE f.itembarcode IN ( " + params.toString() + " )" +
                    " GROUP BY f.type ");
            // The query handed to the builder was built from the builder's own key text, so this
            // call must come after getQuery and before getResultList.
            builder.adjustQuery(q);
            return q.getResultList();
        }
    }

    /**
     * Gives per-type totals across a set of items matched by item id, limited to an inclusive
     * flowDate range and summed over all items together.
     */
    public static class LoadAuditFlowGroupReportForItemByListByDateOperation extends AbstractReadListOperation<AuditFlowGroup> {

        private List<ShopItemView> superSetItems ;
        private Date start ;
        private Date end;

        public LoadAuditFlowGroupReportForItemByListByDateOperation(List<ShopItemView> superSetItems , Date start , Date end) {
            this.superSetItems = superSetItems;
            this.start = start ;
            this.end = end;
        }

        @Override
        public List<AuditFlowGroup> performBusiness(EntityManager em) throws Exception {

            List<Long> itemIds = new ArrayList<>();

            for (ShopItemView view : superSetItems) {
                // Only each view's item id is read here, unlike the barcode-based list operation.
                itemIds.add(view.getItemId());
            }

            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
            StringBuilder params = builder.getQueryKeysBuilder();

            if (params.toString().trim().equalsIgnoreCase("")) {
                Global.logError(this, "No element found : " + itemIds);
                return new ArrayList<AuditFlowGroup>();
            }

            Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE f.flowDate >= :start1 AND f.flowDate <= :end1 AND i.id IN ( " + params.toString() + " )" +
                    " GROUP BY f.type ");
            // The date parameters are set after the builder adjusts the query. Every named
            // parameter in the text must be bound before getResultList runs.
            builder.adjustQuery(q);
            q.setParameter("start1",start,TemporalType.TIMESTAMP);
            q.setParameter("end1",end,TemporalType.TIMESTAMP);
            return q.getResultList();
        }
    }

    /**
     * Uses the same filters as the dated item-list totals but splits them per flowDateValue. There
     * is no ORDER BY, so the database decides the order of the date rows.
     */
    public static class LoadAuditFlowDateGroupForItemByListByDateOperation extends AbstractReadListOperation<AuditFlowDateGroup> {

        private List<ShopItemView> superSetItems ;
        private Date start ;
        private Date end;

        public LoadAuditFlowDateGroupForItemByListByDateOperation(List<ShopItemView> superSetItems , Date start , Date end) {
            this.superSetItems = superSetItems;
            this.start = start ;
            this.end = end;
        }

        @Override
        public List<AuditFlowDateGroup> performBusiness(EntityManager em) throws Exception {

            List<Long> itemIds = new ArrayList<>();

            for (ShopItemView view : superSetItems) {
                itemIds.add(view.getItemId());
            }

            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
            StringBuilder params = builder.getQueryKeysBuilder();

            // Blank key text, as for an empty view list, is logged and turned into an empty result
            // instead of running a query with an empty IN list.
            if (params.toString().trim().equalsIgnoreCase("")) {
                Global.logError(this, "No element found : " + itemIds);
                return new ArrayList<AuditFlowDateGroup>();
            }

            Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowDateGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id), f.type, f.flowDateValue, SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE f.flowDate >= :start1 AND f.flowDate <= :end1 AND i.id IN ( " + params.toString() + " )" +
                    " GROUP BY f.type, f.flowDateValue " );
            builder.adjustQuery(q);
            q.setParameter("start1",start,TemporalType.TIMESTAMP);
            q.setParameter("end1",end,TemporalType.TIMESTAMP);
            return q.getResultList();
        }
    }

    /**
     * Uses the same filters again but groups by type and item id, so each item keeps its own
     * totals, with i.id passed as the fifth AuditFlowGroupByItem argument. For example, two listed
     * items that each have flows of one type in range give two rows.
     */
    public static class LoadAuditFlowGroupReportForItemByListByDateByItemsOperation extends AbstractReadListOperation<AuditFlowGroupByItem> {

        private List<ShopItemView> superSetItems ;
        private Date start ;
        private Date end;

        public LoadAuditFlowGroupReportForItemByListByDateByItemsOperation(List<ShopItemView> superSetItems , Date start , Date end) {
            this.superSetItems = superSetItems;
            this.start = start ;
            this.end = end;
        }

        @Override
        public List<AuditFlowGroupByItem> performBusiness(EntityManager em) throws Exception {

            List<Long> itemIds = new ArrayList<>();

            for (ShopItemView view : superSetItems) {
                itemIds.add(view.getItemId());
            }

            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
            StringBuilder params = builder.getQueryKeysBuilder();

            if (params.toString().trim().equalsIgnoreCase("")) {
                Global.logError(this, "No element found : " + itemIds);
                return new ArrayList<AuditFlowGroupByItem>();
            }

            // The GROUP BY lists f.type and i.id because both appear unaggregated in the select;
            // dropping either would make the query invalid.
            Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroupByItem(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice), i.id)" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE f.flowDate >= :start1 AND f.flowDate <= :end1 AND i.id IN ( " + params.toString() + " )" +
                    " GROUP BY f.type, i.id " );
            builder.adjustQuery(q);
            q.setParameter("start1",start,TemporalType.TIMESTAMP);
            q.setParameter("end1",end,TemporalType.TIMESTAMP);
            return q.getResultList();
        }
    }

    /**
     * Gives per-type totals across a set of items matched by item id, with no date limit, summed
     * over all the items together.
     */
    public static class LoadAuditFlowGroupReportForItemByList2Operation extends AbstractReadListOperation<AuditFlowGroup> {

        private List<ShopItemView> superSetItems ;

        public LoadAuditFlowGroupReportForItemByList2Operation(List<ShopItemView> superSetItems) {
            this.superSetItems = superSetItems;
        }

        @Override
        public List<AuditFlowGroup> performBusiness(EntityManager em) throws Exception {

            List<Long> itemIds = new ArrayList<>();

            for (ShopItemView view : superSetItems) {
                itemIds.add(view.getItemId());
            }

            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
            StringBuilder params = builder.getQueryKeysBuilder();

            if (params.toString().trim().equalsIgnoreCase("")) {
                Global.logError(this, "No element found : " + itemIds);
                return new ArrayList<AuditFlowGroup>();
            }

            Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroup(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice) )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE i.id IN ( " + params.toString() + " )" +
                    " GROUP BY f.type "  );
            // As in the other list operations, the builder adjusts the query before results are
            // read.
            builder.adjustQuery(q);
            return q.getResultList();
        }
    }

    /**
     * Works like the undated item-list totals but also groups per item, returning one
     * AuditFlowGroupByItem for each type and item pair.
     */
    public static class LoadAuditFlowGroupReportForItemByList2ItemsOperation extends AbstractReadListOperation<AuditFlowGroupByItem> {

        private List<ShopItemView> superSetItems ;

        public LoadAuditFlowGroupReportForItemByList2ItemsOperation(List<ShopItemView> superSetItems) {
            this.superSetItems = superSetItems;
        }

        @Override
        public List<AuditFlowGroupByItem> performBusiness(EntityManager em) throws Exception {

            List<Long> itemIds = new ArrayList<>();

            for (ShopItemView view : superSetItems) {
                itemIds.add(view.getItemId());
            }

            QueryINParamBuilder builder = new QueryINParamBuilder(itemIds);
            StringBuilder params = builder.getQueryKeysBuilder();

            // Unlike the other list operations, blank key text here returns an empty list without
            // logging anything.
            if (params.toString().trim().equalsIgnoreCase("")) {
                return new ArrayList<AuditFlowGroupByItem>();
            }

            Query q = getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.flows.AuditFlowGroupByItem(" +
                    " SUM(f.qtyFlow), COUNT(f.id),f.type,SUM(f.soldPrice), i.id )" +
                    " FROM ShopItemFlow f JOIN f.item i WHERE i.id IN ( " + params.toString() + " )" +
                    " GROUP BY f.type, i.id "  );
            builder.adjustQuery(q);
            return q.getResultList();
        }
    }
}
