/*
 * Builds read, count, sum and delete queries over SalesPack rows. Each one is a small operation
 * object: its constructor stores the filter values, and its performBusiness runs one JPQL
 * statement through the inherited getQuery with the EntityManager it is given. Most filter by a
 * shop item id through an inner join on s.item, while the batch sums filter by barcode, batch code
 * and supplier instead. Floating sums come back as Double and are null when no row matches, so
 * most sum operations turn null into zero, and money sums pass through doubleToLong to return a
 * Long. Parameters are bound on each call, so an instance holds nothing beyond its constructor
 * arguments.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists every sales pack linked to one shop item, with no filter on type or date.
 */
public class ListSalesPackForShopItemOperation extends
        AbstractReadListOperation<SalesPack> {

    private Long itemId;

    public ListSalesPackForShopItemOperation(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em)
            throws Exception {
        // Packs are picked by joining s.item and matching its key; there is no ORDER BY, so the
        // list comes in whatever order the database returns.
        return getQuery(em,
                "" +
                        "SELECT s FROM SalesPack s JOIN s.item i WHERE i.id=:id")
                .setParameter("id", itemId).getResultList();
    }

    /**
     * Same listing as the outer class, narrowed to packs whose exitTime is at or after startDate.
     */
    public static class ListSalesPackForShopItemFromDateOperation extends
            AbstractReadListOperation<SalesPack> {

        private Long itemId;
        private Date startDate;

        public ListSalesPackForShopItemFromDateOperation(Long itemId,
                                                         Date startDate) {
            this.itemId = itemId;
            this.startDate = startDate;
        }

        @Override
        public List<SalesPack> performBusiness(EntityManager em)
                throws Exception {
            // startDate is bound as a TIMESTAMP and compared with exitTime, so its time of day
            // takes part in the comparison, unlike the DATE bindings used by the range sums
            // further down.
            return getQuery(
                    em,
                    "" +
                            "SELECT s FROM SalesPack s JOIN s.item i WHERE i.id=:id AND s.exitTime >= :date1")
                    .setParameter("date1", startDate, TemporalType.TIMESTAMP)
                    .setParameter("id", itemId).getResultList();
        }
    }

    /**
     * Counts the item's sales packs of every type.
     */
    public static class CountSalesPackOperation extends CountingDataOperation {

        private Long itemId;

        public CountSalesPackOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // JPQL COUNT yields a Long, which is why the result is cast straight to Long; with no
            // matching pack it is 0, not null.
            return (Long) getQuery(
                    em,
                    "" +
                            "SELECT COUNT(s) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id ").setParameter(
                    "id", itemId).getSingleResult();

        }

    }

    /**
     * Sums the quantity of the item's packs whose exitDate equals today, leaving out packs of type
     * WRONG_INVENTORY.
     */
    public static class CountSalesPackQtyTodayOperation extends AbstractReadDataOperation<Double> {

        private Long itemId;

        public CountSalesPackQtyTodayOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {

            // The current moment from new Date() is bound with no TemporalType, so whether it
            // equals exitDate follows how exitDate is mapped; no null check follows, so the caller
            // gets null when no pack matches.
            return (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.quantity) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id AND s.exitDate=:eDate AND s.type !=:type").setParameter(
                    "id", itemId).setParameter("type", "WRONG_INVENTORY").setParameter("eDate", new Date()).getSingleResult();

        }

    }

    public static class CountAllOutgoingItemsCheckedButCancelledOperation extends AbstractReadDataOperation<Double> {

        private Long itemId;

        public CountAllOutgoingItemsCheckedButCancelledOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {

            // Sums quantity over the item's OUT_GOING_WEB packs, the ones the delete below clears.
            // There is no null check, so callers get null rather than 0 when nothing matches.
            return (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.quantity) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id AND s.type =:type").setParameter(
                    "id", itemId).setParameter("type", "OUT_GOING_WEB").getSingleResult();

        }

    }

    /**
     * Removes every OUT_GOING_WEB pack of the item in two phases: it reads the matching ids first,
     * then loads and removes each pack as an entity.
     */
    public static class DeleteAllOutgoingWebCheckoutsOperation extends AbstractWriteDataOperation {

        private Long itemId;

        public DeleteAllOutgoingWebCheckoutsOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // Only ids are selected; each is then loaded with em.find because em.remove accepts
            // only a managed entity, so removal goes through entity handling rather than a bulk
            // JPQL DELETE.
            List<Long> ipack = getQuery(
                    em,
                    "" +
                            "SELECT s.id FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id AND s.type =:type").setParameter(
                    "id", itemId).setParameter("type", "OUT_GOING_WEB").getResultList();

            for (Long salesPack : ipack) {

                SalesPack outGoing = em.find(SalesPack.class, salesPack);

                // Prints each pack and its quantity to standard output before its links are
                // cleared.
                System.out.println("Clearing..." + outGoing + " - " + outGoing.getQuantity());
                // The item and approvedBy references are nulled on the managed instance before
                // em.remove is called on it.
                outGoing.setItem(null);
                outGoing.setApprovedBy(null);
                em.remove(outGoing);

            }

            // Clears only the local id list; no entity is affected by this.
            ipack.clear();
            // Flushing makes the DELETE statements run, and any database failure from them be
            // thrown, inside this call rather than at commit.
            em.flush();

        }

    }


    /**
     * Sums the sold value excluding VAT for the item, as unitItemBalanceExlVat times quantity over
     * its SOLD packs, returned as a Long.
     */
    public static class SumBalanceSalesForPackOperation extends CountingDataOperation {

        private Long itemId;

        public SumBalanceSalesForPackOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // Example: SOLD packs with balance 10.5 and quantity 2, and balance 4.0 and quantity
            // 1, give a SUM of 25.0; packs of any other type add nothing.
            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id AND s.type=:ptype").setParameter(
                    "id", itemId).setParameter(
                    "ptype", AuditTypes.SOLD.getAuditName()).getSingleResult();
            // SUM over no rows is null in JPQL, so an item with no sold packs yields 0 here
            // instead of a null the caller would have to check.
            if (val == null){
                return new Long(0);
            }else {
                // The inherited doubleToLong turns the Double sum into the Long this operation
                // returns.
                return doubleToLong(val);
            }
        }

    }

    /**
     * @return Returns the total amount of sales for that pack item for a given batch, i.e. run of items that was on one supply order.
     * The supplier is very important, as many suppliers use the same serial numbers, and so only considering batch will give false results
     */
    public static class SumBalanceSalesForPackByBatchOperation extends CountingDataOperation {

        /**
         * Matched against the pack's own barcode field, not reached through an item join.
         */
        private String barcode;
        private String batchCode;
        private Long supplierId;

        public SumBalanceSalesForPackByBatchOperation(String barcode, String batchCode, Long supplierId) {
            this.barcode = barcode;
            this.batchCode = batchCode;
            this.supplierId = supplierId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The inner join on s.suppliedBy means packs with no supplier set are never counted,
            // whatever their barcode and batch.
            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s" +
                            " JOIN s.suppliedBy v" +
                            " WHERE s.barcode=:bid" +
                            " AND s.batchCode=:bc" +
                            " AND s.type=:ptype" +
                            " AND v.id=:vid").setParameter("bid", barcode).setParameter("bc", batchCode)
                    .setParameter("vid", supplierId).setParameter("ptype",
                            AuditTypes.SOLD.getAuditName()).getSingleResult();
            // An empty match becomes 0, as in the per-item sums.
            if (val == null) {
                return new Long(0);
            } else {
                return doubleToLong(val);
            }
        }

    }

    /**
     * @return Returns the total quantity sold of that pack item for a given batch, i.e. run of items that was on one supply order.
     * The supplier is very important, as many suppliers use the same serial numbers, and so only considering batch will give false results
     */
    public static class SumBalanceQtyForPackByBatchOperation extends AbstractReadDataOperation<Double> {

        private String barcode;
        private String batchCode;
        private Long supplierId;

        public SumBalanceQtyForPackByBatchOperation(String barcode, String batchCode, Long supplierId) {
            this.barcode = barcode;
            this.batchCode = batchCode;
            this.supplierId = supplierId;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            // Same filter as SumBalanceSalesForPackByBatchOperation, but it sums bare quantity, so
            // it returns units sold rather than value, and the Double is returned without
            // conversion.
            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.quantity) FROM SalesPack s" +
                            " JOIN s.suppliedBy v" +
                            " WHERE s.barcode=:bid" +
                            " AND s.batchCode=:bc" +
                            " AND s.type=:ptype" +
                            " AND v.id=:vid").setParameter("bid", barcode).setParameter("bc", batchCode)
                    .setParameter("vid", supplierId).setParameter("ptype",
                            AuditTypes.SOLD.getAuditName()).getSingleResult();
            // An empty match gives 0.0 rather than null.
            if (val == null) {
                return 0d;
            } else {
                return val;
            }
        }

    }

    /**
     * Cost of goods sold for the item: unitCostPrice times quantity over SOLD packs only, while
     * SumBalanceCostForPackOperation below counts packs of every type.
     */
    public static class SumBalanceCostForSoldPackOperation extends CountingDataOperation {

        private Long itemId;

        public SumBalanceCostForSoldPackOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id AND s.type=:ptype").setParameter(
                    "id", itemId).setParameter(
                    "ptype", AuditTypes.SOLD.getAuditName())
                    .getSingleResult();
            if (val == null) {
                return new Long(0);
            } else {
                return doubleToLong(val);
            }

        }

    }

    /**
     * Sums unitCostPrice times quantity over all of the item's packs, whatever their type; its
     * query is the same as the one in SumCostPriceSalesForPackOperation.
     */
    public static class SumBalanceCostForPackOperation extends CountingDataOperation {

        private Long itemId;

        public SumBalanceCostForPackOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id").setParameter(
                    "id", itemId).getSingleResult();
            // An item with no packs gives 0.
            if (val == null) {
                return new Long(0);
            } else {
                return doubleToLong(val);
            }

        }

    }

    /**
     * Sums the item's sold quantity over all time or, when both dates are given, only over packs
     * whose exitDate lies in the inclusive range.
     */
    public static class SumTotalSoldQtyForPackOperation extends AbstractReadDataOperation<Double> {

        private Long itemId;
        private Date startDate;
        private Date endDate;

        /**
         * With this constructor both dates stay null, so performBusiness takes the all-time
         * branch.
         */
        public SumTotalSoldQtyForPackOperation(Long itemId) {
            this.itemId = itemId;
        }

        /**
         * Passing only one date and leaving the other null also leads to the all-time branch.
         */
        public SumTotalSoldQtyForPackOperation(Long itemId, Date startDate, Date endDate) {

            this.itemId = itemId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {

            // Both bounds must be present; one bound alone is ignored rather than treated as an
            // open range.
            if (startDate != null && endDate != null) {
                // Dates are bound as DATE, so the time part is dropped and both ends take in their
                // whole day: a start of 1 March and an end of 31 March include packs leaving on
                // either of those days.
                final Double val = (Double) getQuery(
                        em,
                        "" +
                                "SELECT SUM(s.quantity) FROM SalesPack s" +
                                " JOIN s.item i" +
                                " WHERE i.id=:id" +
                                " AND s.exitDate >= :startDate" +
                                " AND s.exitDate <= :endDate" +
                                " AND s.type=:ptype").setParameter("id", itemId).setParameter("ptype", AuditTypes.SOLD.getAuditName())
                        .setParameter("startDate", startDate, TemporalType.DATE)
                        .setParameter("endDate", endDate, TemporalType.DATE)
                        .getSingleResult();
                if (val == null) {
                    return 0d;
                } else {
                    return val;
                }
            } else {
                // Same sum without the date filter.
                final Double val = (Double) getQuery(
                        em,
                        "" +
                                "SELECT SUM(s.quantity) FROM SalesPack s" +
                                " JOIN s.item i" +
                                " WHERE i.id=:id" + " AND s.type=:ptype").setParameter("id", itemId).setParameter(
                        "ptype", AuditTypes.SOLD.getAuditName())
                        .getSingleResult();
                if (val == null) {
                    return 0d;
                } else {
                    return val;
                }
            }
        }

    }


    /**
     * Value sum excluding VAT like SumBalanceSalesForPackOperation, limited to SOLD packs whose
     * exitDate falls between startDate and endDate inclusive.
     */
    public static class SumBalanceSalesForPackBetweenDatesOperation extends
            CountingDataOperation {

        private Long itemId;
        private Date startDate;
        private Date endDate;

        public SumBalanceSalesForPackBetweenDatesOperation(Long itemId,
                                                           Date startDate, Date endDate) {
            this.itemId = itemId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // Unlike SumTotalSoldQtyForPackOperation, there is no branch on null dates here; both
            // dates are bound as given.
            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.unitItemBalanceExlVat * s.quantity) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id" +
                            " AND s.exitDate >= :startDate" +
                            " AND s.exitDate <= :endDate" +
                            " AND s.type=:ptype").setParameter("id", itemId).setParameter("ptype", AuditTypes.SOLD.getAuditName())
                    .setParameter("startDate", startDate, TemporalType.DATE)
                    .setParameter("endDate", endDate, TemporalType.DATE)
                    .getSingleResult();
            // No sold pack in the range gives 0.
            if (val == null) {
                return new Long(0);
            } else {
                return doubleToLong(val);
            }

        }

    }

    /**
     * Sums unitCostPrice times quantity over all the item's packs of any type, with no date or
     * type filter.
     */
    public static class SumCostPriceSalesForPackOperation extends CountingDataOperation {

        private Long itemId;

        public SumCostPriceSalesForPackOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.unitCostPrice * s.quantity)" +
                            " FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id")
                    .setParameter("id", itemId).getSingleResult();
            if (val == null) {
                return new Long(0);
            } else {
                return doubleToLong(val);
            }
        }

    }

    /**
     * Cost of goods sold for the item within a date range: unitCostPrice times quantity over SOLD
     * packs whose exitDate lies between the two dates.
     */
    public static class SumCostPriceSalesForPackForDatesOperation extends CountingDataOperation {

        private Long itemId;
        private Date startDate;
        private Date endDate;

        public SumCostPriceSalesForPackForDatesOperation(Long itemId, Date startDate, Date endDate) {
            this.itemId = itemId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // JPQL BETWEEN includes both ends, so this matches the >= and <= form used in
            // SumBalanceSalesForPackBetweenDatesOperation.
            final Double val = (Double) getQuery(
                    em,
                    "" +
                            "SELECT SUM(s.unitCostPrice * s.quantity) FROM SalesPack s" +
                            " JOIN s.item i" +
                            " WHERE i.id=:id" +
                            " AND s.exitDate" +
                            " BETWEEN :startDate AND :endDate" +
                            " AND s.type=:ptype").setParameter("id", itemId).setParameter("ptype", AuditTypes.SOLD.getAuditName())
                    .setParameter("startDate", startDate, TemporalType.DATE)
                    .setParameter("endDate", endDate, TemporalType.DATE)
                    .getSingleResult();
            // No sold pack in the range gives 0.
            if (val == null) {
                return new Long(0);
            } else {
                return doubleToLong(val);
            }
        }

    }
}
