package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.ItemPerfBean;
import com.daldevex.salespoint.inventory.ItemProfitPerfBean;
import com.daldevex.salespoint.operations.sales.SalesSummingOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Ranks items by total quantity over all SOLD packs, with no date filter. The nested classes
 * follow the same pattern: an aggregate as the first selected column, one row per item, ordered by
 * that column through col_0_0_, so reordering the constructor arguments changes the sort key.
 */
public class ListShopItemsAccordingToSoldOperation extends AbstractReadListOperation<ShopItemView> {

    /**
     * Max number of records to be returned. Usually designed to return
     * performance report cuts preferably for top and bottom
     */
    private int maxCount;
    /**
     * Can be top or bottom, use values DESC or ASC
     */
    private String sortMode;

    /**
     * Setup to pull results over all sales
     *
     * @param maxCount number limit of results to pull
     * @param sortMode can be top or bottom [top = DESC, bottom = ASC], default
     * is DESC
     */
    public ListShopItemsAccordingToSoldOperation(int maxCount, String sortMode) {
        this.maxCount = maxCount;
        this.sortMode = sortMode;
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Any value other than ASC, in any letter case, becomes DESC. sortMode is appended to the
        // query text, so this keeps that text to one of the two keywords. The result is written
        // back to the field, so later runs see the normalized value.
        if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
            sortMode = "DESC";
        }
        LinkedList<ShopItemView> views = new LinkedList<ShopItemView>();
        // col_0_0_ is the alias Hibernate gives the first selected column
        List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.quantity) AS a,i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
        // There is one row per item id with at least one SOLD pack; items that never sold are
        // absent, so ASC lists the weakest sellers among those that did sell. setMaxResults throws
        // IllegalArgumentException on a negative maxCount, and setFirstResult(0) always starts at
        // the top row.
        for (ItemPerfBean itemPerfBean : perf) {
            views.add(itemPerfBean.getView(em));
        }
        return views;
    }

    public static class ListShopItemsAccordingToMarginOperation extends AbstractReadListOperation<ShopItemView> {

        private int maxCount;
        private String sortMode;

        /**
         * Setup to pull results over all sales
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC],
         * default is DESC
         */
        public ListShopItemsAccordingToMarginOperation(int maxCount, String sortMode) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same rule as the outer class: anything other than ASC becomes DESC and is stored
            // back into the field.
            if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
                sortMode = "DESC";
            }
            LinkedList<ShopItemView> views = new LinkedList<ShopItemView>();
            // Margin here is the per-unit difference times the pack quantity, summed over pack
            // rows. Packs of 3 units and of 1 unit, each at 120 ex VAT against a cost of 100, give
            // 80 in total. Rows rank by this sum.
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM((s.unitItemBalanceExlVat - s.unitCostPrice) * s.quantity) AS a,SUM(s.quantity),i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
            for (ItemPerfBean itemPerfBean : perf) {
                views.add(itemPerfBean.getView(em));
            }
            return views;
        }
    }

    public static final class ListItemsThatDidNotSellInPeriodOperation extends DateBasedQueryOperation<ShopItemView> {

        private Date startDate;
        private Date endDate;
        private int maxCount;
        private String sortMode;

        /**
         * With this constructor maxCount stays 0 and sortMode stays null; the 0 is passed to
         * setMaxResults unchanged.
         */
        public ListItemsThatDidNotSellInPeriodOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public ListItemsThatDidNotSellInPeriodOperation(Date startDate, Date endDate, int maxCount, String sortMode) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.maxCount = maxCount;
            this.sortMode = sortMode;
        }

        /**
         * @return the endDate
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * @param endDate the endDate to set
         */
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * @return the startDate
         */
        public Date getStartDate() {
            return startDate;
        }

        /**
         * @param startDate the startDate to set
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        /**
         * Inner joins drop any item lacking a price, humanType, itemType, itemLabel, itemColor or
         * itemSize. An item is excluded if any SOLD pack has an exitTime between start and end,
         * both ends inclusive, and only rows whose services is 0 are kept. Grouping by barCode and
         * batchNo gives one row per barcode and batch. This filter uses exitTime, while the
         * ranking queries filter on exitDate.
         */
        @SuppressWarnings("unchecked")
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(COUNT(s.id),s.batchNo,SUM(s.volumeInStore * p.costPrice),p.costPrice,SUM(s.volumeInStore),s.alertVolume,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,s.qtyPerCarton,s.comesInCartons,p.cartonSellingPrice,s.classType,s.storeCode,s.sellOnline)  " + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z " + " WHERE s NOT IN (SELECT pp.item FROM SalesPack pp " + " WHERE pp.exitTime >= :start AND pp.exitTime <= :end AND pp.type=:tp) " 
                    + "AND s.services=0 "            
                    + " GROUP BY s.barCode,s.batchNo")
                    .setParameter("start", startDate).setParameter("end", endDate).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
        }
    }

    public static final class ListItemsThatDidNeverSold extends AbstractReadListOperation<ShopItemView> {
 
        @Override
         public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same joins and services filter as the period query, but a SOLD pack at any time
            // excludes the item, and no row limit applies.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p)  "
                   + " FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z "
                    + " WHERE s NOT IN (SELECT pp.item FROM SalesPack pp WHERE pp.type=:tp) " 
                            + "AND s.services=0 "            ) 
                    .setParameter("tp", AuditTypes.SOLD.getAuditName()).getResultList();
        }
    }

    public static class ListShopItemsAccordingToSoldByDateOperation extends DateBasedQueryOperation<ShopItemView> {

        private int maxCount;
        private String sortMode;
        private Date startDate;
        private Date endDate;

        /**
         * Setup to pull results from date, gets from the first date of the
         * current year to the last date of the current month
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC],
         * default is DESC
         */
        public ListShopItemsAccordingToSoldByDateOperation(int maxCount, String sortMode) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            // Dates are computed once, at construction, so an instance kept past the end of the
            // month still queries the old window until the setters move it.
            this.startDate = CommonDateUtils.getFirstDateOfTheYear();
            this.endDate = CommonDateUtils.getLastDateForMonth(new Date());
        }

        /**
         * Setup to pull the top 100 results, gets from the first date of the
         * current year to the last date of the current month
         *
         */
        public ListShopItemsAccordingToSoldByDateOperation() {
            // The subclasses' no-argument constructors land here, so they get the top 100, DESC,
            // over the window from the first date of the year to the last date of the current
            // month.
            this.maxCount = 100;
            this.sortMode = "DESC";
            this.startDate = CommonDateUtils.getFirstDateOfTheYear();
            this.endDate = CommonDateUtils.getLastDateForMonth(new Date());
        }

        /**
         * Setup to pull the top 100 results from date
         *
         * @param start start date of query filter
         * @param end end date of query filter
         */
        public ListShopItemsAccordingToSoldByDateOperation(Date start, Date end) {
            this.maxCount = 100;
            this.sortMode = "DESC";
            this.startDate = start;
            this.endDate = end;
        }

        /**
         * Setup to pull results from date
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC],
         * default is DESC
         * @param startDate start date of query filter
         * @param endDate end date of query filter
         */
        public ListShopItemsAccordingToSoldByDateOperation(int maxCount, String sortMode, Date startDate, Date endDate) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * @return the endDate
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * @param endDate end date of query filter
         */
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * @return the maxCount
         */
        @Override
        public int getMaxCount() {
            // Overrides the base class getter, and the subclasses' queries read maxCount through
            // it.
            return maxCount;
        }

        /**
         * @param maxCount number limit of results to pull
         */
        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setSortMode(String sortMode) {
            this.sortMode = sortMode;
        }

        public String getSortMode() {
            return sortMode;
        }

        /**
         * @return the startDate
         */
        public Date getStartDate() {
            return startDate;
        }

        /**
         * @param startDate start date of query filter
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same rule as the outer class: anything other than ASC becomes DESC and is stored
            // back into the field.
            if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
                sortMode = "DESC";
            }
            List<ShopItemView> views = new ArrayList<ShopItemView>();
            // Both date bounds are inclusive. The order is by SUM(s.quantity), the first selected
            // column.
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.quantity) AS a,i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("start", startDate).setParameter("end", endDate).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
            for (ItemPerfBean itemPerfBean : perf) {
                views.add(itemPerfBean.getView(em));
            }
            return views;
        }
    }

    public static class ListShopItemsAccordingToMarginByDateOperation extends ListShopItemsAccordingToSoldByDateOperation {

        public ListShopItemsAccordingToMarginByDateOperation() {
        }

        public ListShopItemsAccordingToMarginByDateOperation(Date start, Date end) {
            super(start, end);
        }

        public ListShopItemsAccordingToMarginByDateOperation(int maxCount, String sortMode) {
            super(maxCount, sortMode);
        }

        public ListShopItemsAccordingToMarginByDateOperation(int maxCount, String sortMode, Date startDate, Date endDate) {
            super(maxCount, sortMode, startDate, endDate);
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // The parent's fields are private, so this reads and normalizes through the accessors;
            // setSortMode makes the change persist on the instance.
            if (getSortMode() == null || !getSortMode().equalsIgnoreCase("ASC")) {
                setSortMode("DESC");
            }
            // The period total is the denominator for each row's share, fetched with the same
            // start and end as the item query.
            Long sales = new SalesSummingOperation.TotalSalesOverPeriod(getStartDate(), getEndDate()).performBusiness(em);
            List<ShopItemView> views = new ArrayList<ShopItemView>();
            // col_0_0_ here is gross sales, price including VAT times quantity, so rows rank by
            // sales value rather than margin. The third column is margin, (price - cost) *
            // quantity: 4 units at 150 costing 110 give 600 sales and 160 margin.
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.unitItemBalanceSalePlusVat * s.quantity) AS a,SUM(s.quantity), SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) , i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + getSortMode()).setParameter("start", getStartDate()).setParameter("end", getEndDate()).setParameter("tp", AuditTypes.SOLD.getAuditName()).setMaxResults(getMaxCount()).getResultList();
            for (ItemPerfBean itemPerfBean : perf) {
                ShopItemView view = itemPerfBean.getView(em);
                view.setVolume(itemPerfBean.getTotalUnits());
                view.setTotalMargins(itemPerfBean.getTotalMargin());
                view.setTotalQtySold(itemPerfBean.getTotalUnits());
                view.setTotalSales(itemPerfBean.getTotalSold());
                // Period total first, item amount second; every share calculation in this file
                // passes its arguments in this order.
                Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(sales, itemPerfBean.getTotalSold());
                System.out.println("Total Sales: " + sales + ", Sales Percent: " + perfVal);
                view.setPercentageSalesPerf(perfVal);
                views.add(view);
            }
            return views;
        }
    }

    public static class ByProfit extends ListShopItemsAccordingToSoldByDateOperation {

        public ByProfit() {
        }

        public ByProfit(Date start, Date end) {
            super(start, end);
        }

        public ByProfit(int maxCount, String sortMode) {
            // Unlike the parent's two-argument constructor, this window runs from the first date
            // of the current month to the moment of construction.
            super(maxCount, sortMode, CommonDateUtils.getFirstDateForMonthOfDate(new Date()), new Date());
        }

        public ByProfit(int maxCount, String sortMode, Date startDate, Date endDate) {
            super(maxCount, sortMode, startDate, endDate);
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same rule as the parent: anything other than ASC becomes DESC and is stored back.
            if (getSortMode() == null || !getSortMode().equalsIgnoreCase("ASC")) {
                setSortMode("DESC");
            }
            System.out.println("Searching for date: " + getStartDate() + " - " + getEndDate());
            // The denominator here is the period's total profit, not total sales.
            Long profit = new SalesSummingOperation.TotalProfitOverPeriod(getStartDate(), getEndDate()).performBusiness(em);
            List<ShopItemView> views = new ArrayList<ShopItemView>();
            // The first selected column is total margin, (price - cost) * quantity, so col_0_0_
            // sorts by profit. The alias a on the gross sales column plays no part in the order. A
            // pack of 4 units at 150 with a cost of 110 adds 160 margin and 600 sales.
            List<ItemProfitPerfBean> perf = (List<ItemProfitPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemProfitPerfBean(SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) ,SUM(s.quantity), SUM(s.unitItemBalanceSalePlusVat * s.quantity) AS a , i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + getSortMode()).setParameter("start", getStartDate()).setParameter("end", getEndDate()).setParameter("tp", AuditTypes.SOLD.getAuditName()).setMaxResults(getMaxCount()).getResultList();

            for (ItemProfitPerfBean itemPerfBean : perf) {
                ShopItemView view = itemPerfBean.getView(em);
                view.setVolume(itemPerfBean.getTotalUnits());
                view.setTotalMargins(itemPerfBean.getTotalMargin());
                view.setTotalQtySold(itemPerfBean.getTotalUnits());
                view.setTotalSales(itemPerfBean.getTotalSold());
                // Item margin is divided against the period's total profit, so percentageSalesPerf
                // holds a share of profit in this report, not a share of sales.
                Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(profit, itemPerfBean.getTotalMargin());
                System.out.println("Total Profit: " + profit + ", Sales Percent: " + perfVal);
                view.setPercentageSalesPerf(perfVal);
                views.add(view);
            }
            return views;
        }
    }

    public static class BasedOnHits extends ListShopItemsAccordingToSoldByDateOperation {

        public BasedOnHits() {
        }

        public BasedOnHits(Date start, Date end) {
            super(start, end);
        }

        public BasedOnHits(int maxCount, String sortMode) {
            super(maxCount, sortMode);
        }

        public BasedOnHits(int maxCount, String sortMode, Date startDate, Date endDate) {
            super(maxCount, sortMode, startDate, endDate);
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Only null or empty is replaced; any other string is kept as given, and it does not
            // reach the query below.
            if (getSortMode() == null || getSortMode().equalsIgnoreCase("")) {
                setSortMode("DESC");
            }
            Long sales = new SalesSummingOperation.TotalSalesOverPeriod(getStartDate(), getEndDate()).performBusiness(em);
            List<ShopItemView> views = new ArrayList<ShopItemView>();
            // The query text always ends with DESC and no row limit is set, so every sold item in
            // the period comes back, largest gross sales first, whatever sortMode or maxCount
            // hold.
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.unitItemBalanceSalePlusVat * s.quantity) AS a,SUM(s.quantity), SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) , i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + "DESC").setParameter("start", getStartDate()).setParameter("end", getEndDate()).setParameter("tp", AuditTypes.SOLD.getAuditName()).getResultList();
            for (ItemPerfBean itemPerfBean : perf) {
                ShopItemView view = itemPerfBean.getView(em);
                view.setVolume(itemPerfBean.getTotalUnits());
                view.setTotalMargins(itemPerfBean.getTotalMargin());
                view.setTotalQtySold(itemPerfBean.getTotalUnits());
                view.setTotalSales(itemPerfBean.getTotalSold());
                Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(sales, itemPerfBean.getTotalSold());
                view.setPercentageSalesPerf(perfVal);
                views.add(view);
            }
            return views;
        }
    }

    public static class BasedOnSales extends ListShopItemsAccordingToSoldByDateOperation {

        public BasedOnSales() {
        }

        public BasedOnSales(Date start, Date end) {
            super(start, end);
        }

        public BasedOnSales(int maxCount, String sortMode) {
            super(maxCount, sortMode);
        }

        public BasedOnSales(int maxCount, String sortMode, Date startDate, Date endDate) {
            super(maxCount, sortMode, startDate, endDate);
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Only null or empty is replaced; any other string is kept as given, and it does not
            // reach the query below.
            if (getSortMode() == null || getSortMode().equalsIgnoreCase("")) {
                setSortMode("DESC");
            }
            Long sales = new SalesSummingOperation.TotalSalesOverPeriod(getStartDate(), getEndDate()).performBusiness(em);

            List<ShopItemView> views = new ArrayList<ShopItemView>();
            // Same query as BasedOnHits: fixed DESC order on gross sales and no row limit.
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.unitItemBalanceSalePlusVat * s.quantity) AS a,SUM(s.quantity), SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) , i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + "DESC").setParameter("start", getStartDate()).setParameter("end", getEndDate()).setParameter("tp", AuditTypes.SOLD.getAuditName()).getResultList();
            for (ItemPerfBean itemPerfBean : perf) {
                ShopItemView view = itemPerfBean.getView(em);
                view.setVolume(itemPerfBean.getTotalUnits());
                view.setTotalMargins(itemPerfBean.getTotalMargin());
                view.setTotalQtySold(itemPerfBean.getTotalUnits());
                view.setTotalSales(itemPerfBean.getTotalSold());
                Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(sales, itemPerfBean.getTotalSold());

                view.setPercentageSalesPerf(perfVal);
                views.add(view);
            }
            return views;
        }
    }

    /**
     * This will report up to a threshold of a specific percentage in sales, the
     * idea here is to establish the crucial products that contribute to the
     * percentage of sales of the business
     */
    public static final class ReportOfSalesContributionToPercentageByProducts extends DateBasedQueryOperation<ShopItemView> {

        private Date startDate;
        private Date endDate;
        private Double percentageOfSales;

        public ReportOfSalesContributionToPercentageByProducts(Date startDate, Date endDate, Double percentageOfSales) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.percentageOfSales = percentageOfSales;
        }

        /**
         * @return the endDate
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * @param endDate the endDate to set
         */
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * @return the startDate
         */
        public Date getStartDate() {
            return startDate;
        }

        /**
         * @param startDate the startDate to set
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

            Long sales = new SalesSummingOperation.TotalSalesOverPeriod(getStartDate(), getEndDate()).performBusiness(em);

            List<ShopItemView> views = new ArrayList<ShopItemView>();
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.unitItemBalanceSalePlusVat * s.quantity) AS a,SUM(s.quantity), SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) , i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + "DESC").setParameter("start", getStartDate()).setParameter("end", getEndDate()).setParameter("tp", AuditTypes.SOLD.getAuditName()).getResultList();
            // percentageOfSales is compared with a running sum of the values
            // calculatePercentXValueofYTotal returns, so it must be given on that same scale.
            Double aggregage = 0.0d;
            for (ItemPerfBean itemPerfBean : perf) {
                System.out.println("Ag: " + aggregage + ", " + percentageOfSales);
                // Rows arrive in descending gross sales, and the check runs before the share is
                // added, so the item that crosses the target is still included. With a target of
                // 80 and shares 50, 25, 10, 8 the running total goes 0, 50, 75, 85: the third item
                // is kept because 75 < 80, and the fourth is not. percentageOfSales must be
                // non-null, since this comparison unboxes it.
                if (aggregage < percentageOfSales) {
                    ShopItemView view = itemPerfBean.getView(em);
                    view.setVolume(itemPerfBean.getTotalUnits());
                    view.setTotalMargins(itemPerfBean.getTotalMargin());
                    view.setTotalQtySold(itemPerfBean.getTotalUnits());
                    view.setTotalSales(itemPerfBean.getTotalSold());
                    Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(sales, itemPerfBean.getTotalSold());

                    view.setPercentageSalesPerf(perfVal);
                    views.add(view);
                    aggregage = aggregage + perfVal;
                }
            }
            return views;
        }
    }

    /**
     * Reports the products whose sold quantity is more than the given
     * percentage of the total sales over the period
     */
    public static final class ReportOfSalesContributionThresholdByProducts extends DateBasedQueryOperation<ShopItemView> {

        private Date startDate;
        private Date endDate;
        private Double percentageOfSales;

        public ReportOfSalesContributionThresholdByProducts(Date startDate, Date endDate, Double percentageOfSales) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.percentageOfSales = percentageOfSales;
        }

        /**
         * @return the endDate
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * @param endDate the endDate to set
         */
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * @return the startDate
         */
        public Date getStartDate() {
            return startDate;
        }

        /**
         * @param startDate the startDate to set
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {

            Long sales = new SalesSummingOperation.TotalSalesOverPeriod(getStartDate(), getEndDate()).performBusiness(em);

            List<ShopItemView> views = new ArrayList<ShopItemView>();
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.unitItemBalanceSalePlusVat * s.quantity) AS a,SUM(s.quantity), SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) , i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + "DESC").setParameter("start", getStartDate()).setParameter("end", getEndDate()).setParameter("tp", AuditTypes.SOLD.getAuditName()).getResultList();
            Double aggregage = 0.0d;
            // threshold is computed from percentageOfSales and the period's sales total, and each
            // row's getTotalUnits() is compared against it.
            Double threshold = CommonMathsUtil.calculateXPercentageOfYAsDouble(percentageOfSales, sales.doubleValue());
            for (ItemPerfBean itemPerfBean : perf) {
                // The comparison is strict, so an item whose getTotalUnits() equals the threshold
                // is left out. Each row is judged on its own, with nothing accumulated across
                // rows.
                if (threshold < itemPerfBean.getTotalUnits()) {
                    ShopItemView view = itemPerfBean.getView(em);
                    view.setVolume(itemPerfBean.getTotalUnits());
                    view.setTotalMargins(itemPerfBean.getTotalMargin());
                    view.setTotalQtySold(itemPerfBean.getTotalUnits());
                    view.setTotalSales(itemPerfBean.getTotalSold());
                    Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(sales, itemPerfBean.getTotalSold());

                    view.setPercentageSalesPerf(perfVal);
                    views.add(view);
                }
            }
            return views;
        }
    }

    /**
     * Returns the raw per item sold quantities over a period
     */
    public static final class ListShopItemsAccordingToSoldByDateForReviewOperation extends DateBasedQueryOperation<ItemPerfBean> {

        private int maxCount;
        private String sortMode;
        private Date startDate;
        private Date endDate;

        /**
         * Setup to pull results from the first date of the current month to
         * now
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC],
         * default is DESC
         */
        public ListShopItemsAccordingToSoldByDateForReviewOperation(int maxCount, String sortMode) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            // The window runs from the first date of the current month to the moment of
            // construction, and stays fixed for later runs.
            this.startDate = CommonDateUtils.getFirstDateForMonthOfDate(new Date());
            this.endDate = new Date();
        }

        /**
         * Setup to pull results from date
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC],
         * default is DESC
         * @param startDate start date of query filter
         * @param endDate end date of query filter
         */
        public ListShopItemsAccordingToSoldByDateForReviewOperation(int maxCount, String sortMode, Date startDate, Date endDate) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * @return the endDate
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * @param endDate end date of query filter
         */
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * @return the startDate
         */
        public Date getStartDate() {
            return startDate;
        }

        /**
         * @param startDate start date of query filter
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ItemPerfBean> performBusiness(EntityManager em) throws Exception {
            // Same rule as the outer class: anything other than ASC becomes DESC and is stored
            // back into the field.
            if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
                sortMode = "DESC";
            }
            // The beans are returned as queried, with no getView lookup per row.
            return (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.quantity) AS a,i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("start", startDate).setParameter("end", endDate).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
        }
    }

    /**
     * Returns the raw per item totals over a period. The total here is for
     * sales prices without quantity
     */
    public static final class ListShopItemsAccordingToSoldPricesByDateForReviewOperation extends DateBasedQueryOperation<ItemPerfBean> {

        private int maxCount;
        private String sortMode;
        private Date startDate;
        private Date endDate;

        /**
         * Setup to pull results, dates have to be set before running
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC]
         */
        public ListShopItemsAccordingToSoldPricesByDateForReviewOperation(int maxCount, String sortMode) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
        }

        /**
         * Setup to pull results from date
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC]
         * @param startDate start date of query filter
         * @param endDate end date of query filter
         */
        public ListShopItemsAccordingToSoldPricesByDateForReviewOperation(int maxCount, String sortMode, Date startDate, Date endDate) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * @return the endDate
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * @param endDate end date of query filter
         */
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * @return the startDate
         */
        public Date getStartDate() {
            return startDate;
        }

        /**
         * @param startDate start date of query filter
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ItemPerfBean> performBusiness(EntityManager em) throws Exception {
            // Same rule as the outer class: anything other than ASC becomes DESC and is stored
            // back into the field.
            if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
                sortMode = "DESC";
            }
            // The unit price is summed once per pack without quantity: packs of 1 and of 10 units,
            // both at 150, give 300.
            return (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.unitItemBalanceSalePlusVat) AS a,i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("start", startDate).setParameter("end", endDate).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
        }
    }

    /**
     * Fetches biggest selling products according to amount
     */
    public static final class HighestGrossing extends DateBasedQueryOperation<ShopItemView> {

        private int maxCount;
        private String sortMode;
        private Date startDate;
        private Date endDate;

        /**
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC]
         * @param startDate start date of query filter
         * @param endDate end date of query filter
         */
        public HighestGrossing(int maxCount, String sortMode, Date startDate, Date endDate) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * @return the endDate
         */
        public Date getEndDate() {
            return endDate;
        }

        /**
         * @param endDate end date of query filter
         */
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        /**
         * @return the startDate
         */
        public Date getStartDate() {
            return startDate;
        }

        /**
         * @param startDate start date of query filter
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same rule as the outer class: anything other than ASC becomes DESC and is stored
            // back into the field.
            if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
                sortMode = "DESC";
            }
            Long sales = new SalesSummingOperation.TotalSalesOverPeriod(getStartDate(), getEndDate()).performBusiness(em);

            // Unit price times pack quantity, summed over packs: packs of 1 and of 10 units at 150
            // give 1650. The units and margin sums fill the bean's other totals.
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.unitItemBalanceSalePlusVat * s.quantity) AS a,SUM(s.quantity), SUM((s.unitItemBalanceSalePlusVat - s.unitCostPrice) * s.quantity) , i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("start", startDate).setParameter("end", endDate).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
            List<ShopItemView> views = new ArrayList<ShopItemView>();
            for (ItemPerfBean itemPerfBean : perf) {
                ShopItemView sItem = itemPerfBean.getView(em);

                sItem.setVolume(itemPerfBean.getTotalUnits());
                sItem.setTotalMargins(itemPerfBean.getTotalMargin());
                sItem.setTotalQtySold(itemPerfBean.getTotalUnits());
                sItem.setTotalSales(itemPerfBean.getTotalSold());
                Double perfVal = CommonMathsUtil.calculatePercentXValueofYTotal(sales, itemPerfBean.getTotalSold());

                sItem.setPercentageSalesPerf(perfVal);
                System.out.println("sItem.getVolume(): " + sItem.getVolume());
                // The filter reads the volume just set from getTotalUnits(), and it runs after
                // setMaxResults, so the list can hold fewer than maxCount views.
                if (sItem.getVolume() > 0) {
                    views.add(sItem);
                }

            }
            return views;

        }
    }

    /**
     * Meant to fetch the highest supplier over a period; currently returns
     * null
     */
    public static final class HighestSupplier extends AbstractReadListOperation<Supplier> {

        private Date startDate;
        private Date endDate;
        private Long itemId;

        /**
         *
         * @param startDate start date of query filter
         * @param endDate end date of query filter
         * @param itemId id of the item
         */
        public HighestSupplier(Date startDate, Date endDate, Long itemId) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.itemId = itemId;
        }

        @Override
        public List<Supplier> performBusiness(EntityManager em) throws Exception {
            return null;
        }
    }

    /**
     * Fetches biggest selling products according to quantity sold
     */
    public static final class FastestMoving extends AbstractReadListOperation<ShopItemView> {

        private int maxCount;
        private String sortMode;
        private Date startDate;
        private Date endDate;

        /**
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC]
         * @param startDate start date of query filter
         * @param endDate end date of query filter
         */
        public FastestMoving(int maxCount, String sortMode, Date startDate, Date endDate) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same rule as the outer class: anything other than ASC becomes DESC and is stored
            // back into the field.
            if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
                sortMode = "DESC";
            }
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.quantity) AS a,i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("start", startDate).setParameter("end", endDate).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
            List<ShopItemView> views = new ArrayList<ShopItemView>();
            for (ItemPerfBean itemPerfBean : perf) {
                ShopItemView sItem = itemPerfBean.getView(em);

                // Filtering happens after the row limit, so fewer than maxCount views may come
                // back; the volume tested is the one getView fills in.
                if (sItem.getVolume() > 0) {
                    views.add(sItem);
                }

            }
            return views;

        }
    }

    /**
     * For POS, the biggest selling products according to quantity sold
     */
    public static final class ForPOS extends AbstractReadListOperation<ShopItemView> {

        private int maxCount;
        private String sortMode;
        private Date startDate;
        private Date endDate;

        /**
         * Pulls from the first date of the current month to now
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC]
         */
        public ForPOS(int maxCount, String sortMode) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            // The window runs from the first date of the current month to the moment of
            // construction; sales recorded after that are outside it even if the instance is
            // reused.
            this.startDate = CommonDateUtils.getFirstDateForMonthOfDate(new Date());
            this.endDate = new Date();
        }

        /**
         *
         * @param maxCount number limit of results to pull
         * @param sortMode can be top or bottom [top = DESC, bottom = ASC]
         * @param startDate start date of query filter
         * @param endDate end date of query filter
         */
        public ForPOS(int maxCount, String sortMode, Date startDate, Date endDate) {
            this.maxCount = maxCount;
            this.sortMode = sortMode;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Same rule as the outer class: anything other than ASC becomes DESC and is stored
            // back into the field.
            if (sortMode == null || !sortMode.equalsIgnoreCase("ASC")) {
                sortMode = "DESC";
            }
            List<ItemPerfBean> perf = (List<ItemPerfBean>) getQuery(em, "SELECT NEW com.daldevex.salespoint.inventory.ItemPerfBean(SUM(s.quantity) AS a,i.barCode,i.itemDescription,i.volumeInStore, i.id) FROM ShopItem i JOIN i.salesPacks s WHERE s IS NOT NULL AND s.type=:tp AND s.exitDate >= :start AND s.exitDate <= :end GROUP BY i.barCode,i.id ORDER BY col_0_0_ " + sortMode).setParameter("start", startDate).setParameter("end", endDate).setParameter("tp", AuditTypes.SOLD.getAuditName()).setFirstResult(0).setMaxResults(maxCount).getResultList();
            List<ShopItemView> views = new ArrayList<ShopItemView>();
            for (ItemPerfBean itemPerfBean : perf) {
                ShopItemView sItem = itemPerfBean.getView(em);
                // Filtering happens after the row limit, so fewer than maxCount views may come
                // back; the volume tested is the one getView fills in.
                if (sItem.getVolume() > 0) {
                    views.add(sItem);
                }
            }
            return views;

        }
    }
}
