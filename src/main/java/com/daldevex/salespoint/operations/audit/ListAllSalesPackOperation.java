/*
 * Reads SalesPack records by exit date, audit type, approving user, deposit, item or date range,
 * and returns lists, counts or sums. Most nested operations set a where condition, an ordering and
 * a parameter binder in their constructor, and performBusiness chains those onto a select through
 * the inherited query builder; the others build their query directly with getQuery. Dates bound
 * with TemporalType.DATE are compared by calendar day only. The outer class lists every pack that
 * exited today, whatever its type.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.SummingDataOperation;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * Lists the sales packs exited today. The nested classes provide closely
 * linked lists, counts and sums over the sales packs.
 */
public class ListAllSalesPackOperation extends AbstractReadListOperation<SalesPack> {

    /**
     * Lists the sales packs of an audit type, restricted by date, user,
     * deposit or a date range.
     */
    public static class SalesPackOperation extends AbstractReadListOperation<SalesPack> {

        /**
         * Audit type whose name is matched against s.type; it is kept as a field so that
         * setDateDimension can reuse it when it rebuilds the filter.
         */
        private AuditTypes atype;

        /**
         * Filters by the given type on the day the operation is constructed, not the day it runs.
         */
        public SalesPackOperation(AuditTypes atype) {
            this(atype, new Date());
        }

        /**
         * Defaults to sold packs that exited on the day of construction.
         */
        public SalesPackOperation() {
            this(AuditTypes.SOLD, new Date());
        }

        /**
         * Sold packs from the day of construction that were approved by the given user.
         */
        public SalesPackOperation(UserKeys user) {
            this(AuditTypes.SOLD, new Date(), user);
        }

        public SalesPackOperation(Date date) {
            this(AuditTypes.SOLD, date);
        }

        public SalesPackOperation(final Date date, UserKeys user) {
            this(AuditTypes.SOLD, date, user);
        }

        /**
         * A constructor including only the audittype and the date as a
         * parameter
         *
         */
        public SalesPackOperation(AuditTypes atype, final Date date) {
            this.atype = atype;

            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("s.exitTime");

            // The placeholders date and type must match the names bound in updateQuery below,
            // because the condition and its binder are set together.
            setWhereCondition("s.exitDate=:date AND s.type=:type");

            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    // TemporalType.DATE drops the time of day, so a pack matches whenever its
                    // exitDate falls on the same calendar day as date.
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }

        public SalesPackOperation(AuditTypes atype, final Date date, final UserKeys user) {
            this.atype = atype;

            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("s.exitTime");

            // Adds a filter on the approving user's id to the day and type filter.
            setWhereCondition("s.exitDate=:date AND s.type=:type AND s.approvedBy.id=:uid");

            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }

        public SalesPackOperation(AuditTypes atype, final Date date, final SalesDeposit order) {
            this.atype = atype;

            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("s.exitTime");

            // With no deposit the condition has no did placeholder and gives the same result as
            // the two-argument constructor; with a deposit, packs are also matched on delegateId
            // against the deposit's id.
            if (order == null) {
                setWhereCondition("s.exitDate=:date AND s.type=:type");
            } else {
                setWhereCondition("s.exitDate=:date AND s.type=:type AND s.delegateId=:did");
            }
            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    // did is bound only when the condition declares it, since JPA rejects a
                    // parameter name that the query does not contain.
                    if(order!=null){
                    q.setParameter("did", order.getDepositId());
                    }
                }
            });
        }
        
        
        public SalesPackOperation(AuditTypes atype, final Date startdate, final Date enddate) {
            this.atype = atype;

            setOrder(AbstractReadDataOperation.Ordering.DESC);
            // Range results are ordered by exitDate rather than exitTime, so packs from the same
            // day come back in no set order.
            setOrderingStr("s.exitDate");

           
            // Both bounds are inclusive: a range from day 1 to day 3 matches packs that exit on
            // days 1, 2 and 3.
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
           
            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }
        
        
        
        /**
         * Replaces the filter with an inclusive exitDate range for the audit type given at
         * construction; reset runs before the condition, ordering and parameter are set again.
         */
        public void setDateDimension(final Date start,final Date end){
            this.reset();
           
            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("s.exitDate");

           
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
           
            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    q.setParameter("date1", start, TemporalType.DATE);
                    q.setParameter("date2",end);
                    // SalesPackOperation.this.atype reads the outer field, which holds the type
                    // chosen at construction.
                    q.setParameter("type", SalesPackOperation.this.atype.getAuditName());
                }
            });
            
        }
        

        @Override
        public List<SalesPack> performBusiness(EntityManager em) throws Exception {
            // The join on s.item leaves out packs that have no item; the inherited chain then adds
            // the condition and ordering set earlier before the query runs.
            String qryStr = "SELECT s FROM SalesPack s JOIN s.item i ";
            return start(qryStr).condition().ordering().query(em).getResultList();
        }

        @Override
        public AbstractReadDataOperation getResultCounter() {
            // Returns a separate summing operation over s.quantity in SalesPack; unlike
            // performBusiness, its select has no item join.
            return new SummingDataOperation() {

                @Override
                public Double performBusiness(EntityManager em) throws Exception {
                    String qryStr = "SELECT SUM(s.quantity) FROM SalesPack s ";
                    return (Double) start(qryStr).condition().ordering().query(em).getSingleResult();
                }
            };

        }
    }

    /**
     * Sums a property of today's sales packs, weighted by their quantity.
     */
    public static final class SumSalesPackOperation extends CountingDataOperation {

        /**
         * Name of a numeric SalesPack field, placed into the query text as s.property, so it must
         * be a valid field name.
         */
        private String property;

        /**
         * The describe variable will be used make an operation more clear to
         * the user
         */
        private String describe;

        public SumSalesPackOperation(String property, String describe) {
            this.property = property;
            this.describe = describe;
            // Sold packs only, on the day the query runs.
            setWhereCondition("s.exitDate=:date AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    // new Date() is evaluated inside updateQuery, so the day is the one on which
                    // the query is built; SalesPackOperation, by contrast, fixes its date at
                    // construction.
                    q.setParameter("date", new Date(), TemporalType.DATE);
                    q.setParameter("type", AuditTypes.SOLD.getAuditName());
                }
            });

        }

        public SumSalesPackOperation(String property, String describe, UserKeys user) {
            this.property = property;
            this.describe = describe;
            // Same as the first constructor but limited to packs approved by the given user.
            setWhereCondition("s.exitDate=:date AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    q.setParameter("date", new Date(), TemporalType.DATE);
                    q.setParameter("type", AuditTypes.SOLD.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }

        /**
         * Like the first constructor but for any audit type.
         */
        public SumSalesPackOperation(String property, String describe, final AuditTypes atype) {
            this.property = property;
            this.describe = describe;
            setWhereCondition("s.exitDate=:date AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);

            addParameter(new AbstractReadDataOperation.Parameter() {

                @Override
                public void updateQuery(Query q) {
                    q.setParameter("date", new Date(), TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });

        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Each pack contributes its property times its quantity: a property of 500 on a pack
            // of quantity 2 plus 300 on a pack of quantity 1 gives 1300.
            String qryStr = "SELECT SUM(s." + property + " * s.quantity) FROM SalesPack s ";
            Double l = (Double) start(qryStr).condition().ordering().query(em).getSingleResult();

            // SUM yields null when no row matches, and that case is reported as 0.
            if (l == null) {
                return 0L;
            }
            return doubleToLong(l);
        }

            /**
             * Returns the describe text given at construction, used to label the figure.
             */
            public String operationDescriptions() {
                return describe;
            }

    }

    @Override
    public List<SalesPack> performBusiness(EntityManager em) throws Exception {

        // Every pack whose exitDate is today, of any audit type and in no set order.
        return getQuery(em, "SELECT s FROM SalesPack s WHERE s.exitDate=:date")
                .setParameter("date", new Date(), TemporalType.DATE)
                .getResultList();
    }

    public static final class ListAllSalesPackForItemOperation extends AbstractReadListOperation<SalesPack> {

        private Long itemId;

        public ListAllSalesPackForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public List<SalesPack> performBusiness(EntityManager em) throws Exception {

            // Every pack of the item, with no date or type filter.
            return getQuery(em, "SELECT s FROM SalesPack s JOIN s.item i WHERE i.id=:iid")
                    .setParameter("iid", itemId)
                    .getResultList();
        }
    }

    public static final class CountAllSalesPackForItemOperation extends CountingDataOperation {

        private Long itemId;

        public CountAllSalesPackForItemOperation(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            Long l = (Long) getQuery(em, "SELECT COUNT(s) FROM SalesPack s JOIN s.item i WHERE i.id=:iid")
                    .setParameter("iid", itemId)
                    .getSingleResult();
            // A null result is returned as 0, so callers get a number in every case.
            if (l == null) {
                return new Long(0L);
            }
            return l;
        }
    }

    /**
     * Sums the quantity of all sales packs of an item with an exit time between
     * start and end date
     */
    public static final class CountAllSalesPackQtyForItemBtwDatesOperation extends SummingDataOperation {

        private Long itemId;
        private Date startDate;
        private Date endDate;

        public CountAllSalesPackQtyForItemBtwDatesOperation(Long itemId, Date startDate, Date endDate) {
            this.itemId = itemId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {

            // Compares exitTime rather than exitDate and binds the bounds as full timestamps, both
            // inclusive, so a pack exiting exactly at endDate is counted.
            Double l = (Double) getQuery(em, "SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i WHERE i.id=:iid AND s.exitTime >= :start AND s.exitTime <= :end")
                    .setParameter("start", startDate)
                    .setParameter("end", endDate)
                    .setParameter("iid", itemId)
                    .getSingleResult();
            // When no row matches, the sum is null and is returned as 0.0.
            if (l == null) {
                return new Double(0.0);
            }
            return l;
        }
    }

    public static class SumSalesOperation extends AbstractAuditSummerOperation {

        public SumSalesOperation(AuditTypes status) {
            super(status);
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Sums totalPrice of today's packs whose type equals the status passed to the
            // constructor.
            return (Long) getQuery(em, "SELECT SUM(s.totalPrice) FROM SalesPack s WHERE s.exitDate=:date AND s.type=:type")
                    .setParameter("type", getStatusType())
                    .setParameter("date", new Date(), TemporalType.DATE)
                    .getSingleResult();
        }
    }
}
