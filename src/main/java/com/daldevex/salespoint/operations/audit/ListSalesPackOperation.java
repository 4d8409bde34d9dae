/*
 * Reads SalesPack rows through JPA, as plain lists, per-item counts and quantity sums, and list or
 * summing operations filtered by exit date, audit type and, optionally, the approving user or a
 * delegate. The small nested operations build one JPQL string in performBusiness and bind their
 * parameters directly. SalesPackOperation, SalesPackGroupOperation and SumSalesPackOperation work
 * differently: at construction they store a where clause, an ordering and a Parameter callback in
 * the base class. Their performBusiness later chains start, condition, ordering and query to
 * assemble the statement, and the callback binds the values. Dates bound with TemporalType.DATE
 * keep only the calendar day, so an equality on exitDate matches a whole day.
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

public class ListSalesPackOperation extends
        AbstractReadListOperation<SalesPack> {
    
    

    @Override
    public List<SalesPack> performBusiness(final EntityManager em) throws Exception {
        // new Date() is evaluated on every call, so a reused instance always lists the day on
        // which it runs. Packs of every audit type match, and no ordering is applied.
        return getQuery(
                em,
                "SELECT s FROM SalesPack s WHERE s.exitDate=:date").setParameter(
                        "date", new Date(), TemporalType.DATE).getResultList();
    }


    /**
     * Reads every sales pack row at once, so the result may be very large.
     */
    public static class ListAllSalesPackOperation extends AbstractReadListOperation<SalesPack> {

        @SuppressWarnings("unchecked")
        @Override
        public List<SalesPack> performBusiness(final EntityManager em) throws Exception {
            // There is no WHERE or ORDER BY clause, so the rows come back in whatever order the
            // provider returns them.
            return getQuery(em, "SELECT s FROM SalesPack s").getResultList();
        }
    }


    /**
     * Reads every sales pack row of the item at once, so the result may be very large.
     */
    public static final class ListAllSalesPackForItemOperation extends AbstractReadListOperation<SalesPack> {

        /**
         * Stays null if null is passed, and i.id=:iid then compares against NULL, which in JPQL
         * matches no row.
         */
        private Long itemId;

        public ListAllSalesPackForItemOperation(final Long itemId) {
            this.itemId = itemId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<SalesPack> performBusiness(final EntityManager em) throws Exception {
            // The inner JOIN on s.item leaves out any pack that has no item.
            return getQuery(em,
                    "SELECT s FROM SalesPack s JOIN s.item i WHERE i.id=:iid").setParameter(
                            "iid", itemId).getResultList();
        }
    }

    /**
     * Counts the packs of one item, using the same join and filter as
     * ListAllSalesPackForItemOperation.
     */
    public static final class CountAllSalesPackForItemOperation extends CountingDataOperation {

        private Long itemId;

        public CountAllSalesPackForItemOperation(final Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            Long l = (Long) getQuery(em,
                    "SELECT COUNT(s) FROM SalesPack s JOIN s.item i WHERE i.id=:iid").setParameter(
                            "iid", itemId).getSingleResult();
            // Any null result from the query is turned into 0, so callers always get a non-null
            // Long.
            if (l == null) return new Long(0);
            return l;
        }
    }

    /**
     * Sums the quantity of one item's packs whose exitTime lies between the two dates, with both
     * ends included.
     */
    public static final class CountAllSalesPackQtyForItemBtwDatesOperation extends SummingDataOperation {

        private Long itemId;
        private Date startDate;
        private Date endDate;

        public CountAllSalesPackQtyForItemBtwDatesOperation(final Long itemId, final Date startDate, final Date endDate) {
            this.itemId = itemId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Double performBusiness(final EntityManager em) throws Exception {
            // Unlike the DATE bindings elsewhere in this file, start and end are bound with no
            // TemporalType, so the full Date values are compared with exitTime.
            Double l = (Double) getQuery(em,
                    "SELECT SUM(s.quantity) FROM SalesPack s JOIN s.item i WHERE i.id=:iid AND s.exitTime >= :start AND s.exitTime <= :end").setParameter("start", startDate).setParameter("end", endDate).setParameter(
                            "iid", itemId).getSingleResult();
            // SUM over no matching rows yields null. Here that becomes 0.0.
            if (l == null) return new Double(0);
            return l;
        }
    }

    /**
     * Lists packs of one audit type by exit date, optionally narrowed to an approving user or a
     * delegate. Each constructor stores the filter for the base class, and the query is only built
     * in performBusiness.
     */
    @SuppressWarnings("serial")
    public static class SalesPackOperation extends AbstractReadListOperation<SalesPack> {

        /**
         * Kept as a field so that setDateDimension can rebind the same audit type after the filter
         * is replaced.
         */
        private AuditTypes atype;
        
        public SalesPackOperation(final AuditTypes atype) {
            this(atype, new Date());
        }
        
        /**
         * Defaults to SOLD packs of today. The date is fixed when the object is built, not when
         * the query runs.
         */
        public SalesPackOperation() {
            this(AuditTypes.SOLD, new Date());
        }
        
        /**
         * Resolves to the (AuditTypes, Date, UserKeys) constructor, so the approvedBy filter is
         * added.
         */
        public SalesPackOperation(final UserKeys user) {
            this(AuditTypes.SOLD, new Date(), user);
        }
        
        public SalesPackOperation(final Date date) {
            this(AuditTypes.SOLD, date);
        }
        
        public SalesPackOperation(final Date date, final UserKeys user) {
            this(AuditTypes.SOLD, date, user);
        }
                
        /**
         * The base constructor for a single day. The other single-day constructors without a user
         * or deposit delegate to it.
         */
        public SalesPackOperation(final AuditTypes atype, final Date date) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitTime");
            setWhereCondition("s.exitDate=:date AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            // The callback captures date and atype and binds them only when the query is
            // assembled. The type is compared as the string from getAuditName.
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }
        
        public SalesPackOperation(final AuditTypes atype, final Date date, final UserKeys user) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitTime");
            // The extra clause goes through s.approvedBy, so packs with no approver never match.
            setWhereCondition("s.exitDate=:date AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    // user must be non-null by the time the query is built, because getId is
                    // called inside the callback.
                    q.setParameter("uid", user.getId());
                }
            });
        }
        
        public SalesPackOperation(final AuditTypes atype, final Date date, final SalesDeposit order) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitTime");
            // A null order drops the delegate filter. For example, (SOLD, today, null) lists every
            // SOLD pack of today, while a deposit restricts the list to packs whose delegateId
            // equals its depositId.
            if(order == null) {
                setWhereCondition("s.exitDate=:date AND s.type=:type");
            } else {
                setWhereCondition("s.exitDate=:date AND s.type=:type AND s.delegateId=:did");
            }
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    // "did" is bound only when the clause contains :did. JPA rejects binding a
                    // parameter name that the query does not declare.
                    if(order != null) {
                        q.setParameter("did", order.getDepositId());
                    }
                }
            });
        }
        
        /**
         * Selects a range of calendar days, with both ends included. For example, a start on the
         * 1st and an end on the 3rd covers exitDate values of the 1st, 2nd and 3rd. Results are
         * ordered by exitDate rather than exitTime.
         */
        public SalesPackOperation(final AuditTypes atype, final Date startdate, final Date enddate, final UserKeys user) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }
        /**
         * Same as the constructor above, but the caller chooses the ordering direction.
         */
        public SalesPackOperation(final AuditTypes atype, final Date startdate, final Date enddate, final UserKeys user, final Ordering order) {
            this.atype = atype;
            setOrder(order);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }
        
        /**
         * A day-range filter without the approver restriction, in descending exitDate order.
         */
        public SalesPackOperation(final AuditTypes atype, final Date startdate, final Date enddate) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }
        /**
         * The day-range filter without an approver, with an ordering chosen by the caller.
         */
        public SalesPackOperation(final AuditTypes atype, final Date startdate, final Date enddate, final Ordering order) {
            this.atype = atype;
            setOrder(order);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }
        
        /**
         * Calls reset and then installs the same ordering, range clause and binder as the
         * three-argument range constructor. Only the dates change, and the atype from construction
         * is reused. Any user or delegate filter set by a constructor is not added back.
         */
        public void setDateDimension(final Date  start, final Date  end) {
            reset();
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    // As in the constructors, these are bound with TemporalType.DATE, so the
                    // time of day is ignored.
                    q.setParameter("date1", start, TemporalType.DATE);
                    q.setParameter("date2", end, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }

        @Override
        public List<SalesPack> performBusiness(final EntityManager em) throws Exception {
            String qryStr = "SELECT s FROM SalesPack s JOIN s.item i ";
            // Each chained call appends its part to the base string in turn: the stored where
            // clause, then ordering on the stored property, then building and binding the query
            // through the registered Parameter callbacks.
            return start(qryStr).condition().ordering().query(em).getResultList();
        }

        @Override
        public AbstractReadDataOperation getResultCounter() {
            // The counter reuses this operation's stored condition and parameters, and sums
            // quantity instead of returning rows.
            return new SummingDataOperation() {
                @Override
                public Double performBusiness(final EntityManager em) throws Exception {
                    String qryStr = "SELECT SUM(s.quantity) FROM SalesPack s ";
                    // When no row matches, SUM yields null, and that null is returned without
                    // being turned into 0.
                    return (Double) start(qryStr).condition().ordering().query(em).getSingleResult();
                }
            };
        }
    }
    
    /**
     * Constructors, query and counter match SalesPackOperation line for line, so a change to one
     * class's filters is not reflected in the other.
     */
    @SuppressWarnings("serial")
    public static class SalesPackGroupOperation extends AbstractReadListOperation<SalesPack> {

        private AuditTypes atype;
        
        public SalesPackGroupOperation(final AuditTypes atype) {
            this(atype, new Date());
        }
        
        public SalesPackGroupOperation() {
            this(AuditTypes.SOLD, new Date());
        }
        
        public SalesPackGroupOperation(final UserKeys user) {
            this(AuditTypes.SOLD, new Date(), user);
        }
        
        public SalesPackGroupOperation(final Date date) {
            this(AuditTypes.SOLD, date);
        }
        
        public SalesPackGroupOperation(final Date date, final UserKeys user) {
            this(AuditTypes.SOLD, date, user);
        }
                
        /**
         * Base single-day constructor, ordered by exitTime descending.
         */
        public SalesPackGroupOperation(final AuditTypes atype, final Date date) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitTime");
            setWhereCondition("s.exitDate=:date AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }
        
        public SalesPackGroupOperation(final AuditTypes atype, final Date date, final UserKeys user) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitTime");
            setWhereCondition("s.exitDate=:date AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }
        
        /**
         * As in SalesPackOperation, a null order removes both the :did clause and its binding.
         */
        public SalesPackGroupOperation(final AuditTypes atype, final Date date, final SalesDeposit order) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitTime");
            if(order == null) {
                setWhereCondition("s.exitDate=:date AND s.type=:type");
            } else {
                setWhereCondition("s.exitDate=:date AND s.type=:type AND s.delegateId=:did");
            }
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", date, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    // Binding "did" only when the clause declares it avoids an
                    // IllegalArgumentException from JPA.
                    if(order != null) {
                        q.setParameter("did", order.getDepositId());
                    }
                }
            });
        }
        
        public SalesPackGroupOperation(final AuditTypes atype, final Date startdate, final Date enddate, final UserKeys user) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }
        public SalesPackGroupOperation(final AuditTypes atype, final Date startdate, final Date enddate, final UserKeys user, final Ordering order) {
            this.atype = atype;
            setOrder(order);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }
        
        public SalesPackGroupOperation(final AuditTypes atype, final Date startdate, final Date enddate) {
            this.atype = atype;
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }
        public SalesPackGroupOperation(final AuditTypes atype, final Date startdate, final Date enddate, final Ordering order) {
            this.atype = atype;
            setOrder(order);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", startdate, TemporalType.DATE);
                    q.setParameter("date2", enddate, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }
        
        /**
         * The range is bound with TemporalType.DATE, as in the constructors. The audit type set
         * at construction is kept.
         */
        public void setDateDimension(final Date  start, final Date  end) {
            reset();
            setOrder(Ordering.DESC);
            setOrderingStr("s.exitDate");
            setWhereCondition("s.exitDate >= :date1 AND s.exitDate <= :date2 AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date1", start, TemporalType.DATE);
                    q.setParameter("date2", end, TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }

        @Override
        public List<SalesPack> performBusiness(final EntityManager em) throws Exception {
            String qryStr = "SELECT s FROM SalesPack s JOIN s.item i ";
            // The inner join on s.item restricts the list to packs that have an item.
            return start(qryStr).condition().ordering().query(em).getResultList();
        }

        @Override
        public AbstractReadDataOperation getResultCounter() {
            return new SummingDataOperation() {
                @Override
                public Double performBusiness(final EntityManager em) throws Exception {
                    String qryStr = "SELECT SUM(s.quantity) FROM SalesPack s ";
                    // Returns null rather than 0 when nothing matches.
                    return (Double) start(qryStr).condition().ordering().query(em).getSingleResult();
                }
            };
        }
    }
    
    /**
     * Sums a caller-chosen price property times quantity over SOLD or another audit type for
     * today, and returns the total as a Long.
     */
    @SuppressWarnings("serial")
    public static final class SumSalesPackOperation extends CountingDataOperation {
        /**
         * Spliced directly into the JPQL text, so it must name a numeric SalesPack attribute. For
         * example, "unitItemPrice" produces SUM(s.unitItemPrice * s.quantity).
         */
        private String property;
        /**
         * Free text that operationDescriptions hands back unchanged. It is not used in the query.
         */
        private String describe;
        
        public SumSalesPackOperation(final String property, final String describe) {
            this.property = property;
            this.describe = describe;
            setWhereCondition("s.exitDate=:date AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    // new Date() is evaluated inside the callback, so the day is taken when the
                    // query is built, unlike SalesPackOperation, which fixes it at construction.
                    q.setParameter("date", new Date(), TemporalType.DATE);
                    q.setParameter("type", AuditTypes.SOLD.getAuditName());
                }
            });
        }
        
        public SumSalesPackOperation(final String property, final String describe, final UserKeys user) {
            this.property = property;
            this.describe = describe;
            // Adds the approver filter. user must be non-null when the query runs.
            setWhereCondition("s.exitDate=:date AND s.type=:type AND s.approvedBy.id=:uid");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", new Date(), TemporalType.DATE);
                    q.setParameter("type", AuditTypes.SOLD.getAuditName());
                    q.setParameter("uid", user.getId());
                }
            });
        }
        
        /**
         * Lets the caller pick the audit type, while the date is still the current day.
         */
        public SumSalesPackOperation(final String property, final String describe, final AuditTypes atype) {
            this.property = property;
            this.describe = describe;
            setWhereCondition("s.exitDate=:date AND s.type=:type");
            setStartIndex(-1);
            setTotalCount(-1);
            addParameter(new Parameter() {
                @Override
                public void updateQuery(final Query q) {
                    q.setParameter("date", new Date(), TemporalType.DATE);
                    q.setParameter("type", atype.getAuditName());
                }
            });
        }

        @Override
        public Long performBusiness(final EntityManager em) throws Exception {
            final String qryStr ="SELECT SUM(s." + property + " * s.quantity) FROM SalesPack s ";
            // The product of two numeric fields is summed as a Double. For example, packs of 2 ×
            // 1.5 and 3 × 2.0 sum to 9.0 before doubleToLong converts the total.
            Double l = (Double) start(qryStr).condition().ordering().query(em).getSingleResult();
            // No matching rows makes SUM return null, which becomes 0.
            if (l == null) return new Long(0);
            return doubleToLong(l);
        }
        
        public String operationDescriptions() {
            return describe;
        }
    }
    /**
     * Sums totalPrice of today's packs whose type equals getStatusType from the base class.
     */
    @SuppressWarnings("serial")
    public static class SumSalesOperation extends AbstractAuditSummerOperation {

      public SumSalesOperation(final AuditTypes status) {
          super(status);
      }

      @Override
      public Long performBusiness(final EntityManager em) throws Exception {
          // The date is taken fresh on each call. The result is cast straight to Long with no null
          // check, so a day with no matching packs returns null.
          return (Long) getQuery(
              em,
              "SELECT SUM(s.totalPrice) FROM SalesPack s WHERE s.exitDate=:date AND s.type=:type").setParameter("type", getStatusType()).setParameter(
              "date", new Date(), TemporalType.DATE).getSingleResult();
      }
    }
}
