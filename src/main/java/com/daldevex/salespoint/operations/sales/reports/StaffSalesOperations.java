/*
 * Groups data operations that read SalesPack rows for sales reports through a JPA EntityManager.
 * Each nested class captures its filter in the constructor (optionally a staff member, plus a date
 * range) and runs one JPQL query built with getQuery from its base class. Rows are chosen by pack
 * type, OUT_GOING or REVERTED_ITEMS, through an inner join to the approving staff member. Dated
 * queries bound exitTime inclusively at both ends. Counting and summing classes turn a null
 * aggregate into zero, and list classes return packs newest first.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.CountingDoubleDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class StaffSalesOperations {

    /**
     * Counts every OUT_GOING pack approved by one staff member, with no date limit.
     */
    public static class CountAllOutgoingForStaffOperation extends CountingDataOperation {

        private UserKeys staff;

        public CountAllOutgoingForStaffOperation(UserKeys staff) {
            // Only the reference is stored; staff.getId() is read when the query runs, so a null
            // staff fails then rather than here.
            this.staff = staff;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // COUNT yields a Long in JPQL; the inner join on approvedBy means packs with no
            // approver are never counted.
            Long count = (Long) getQuery(em, "SELECT COUNT(c.id) FROM SalesPack c JOIN c.approvedBy s WHERE s.id=:sid AND c.type=:cl")
                    .setParameter("sid", staff.getId())
                    .setParameter("cl", "OUT_GOING")
                    .getSingleResult();

            // Maps a null result to 0 so callers never receive null.
            if (count == null) {
                return 0L;
            }
            return count;
        }
    }

    public static class CountAllOutgoingForStaffForDateOperation extends CountingDataOperation {

        private UserKeys staff;
        private Date start;
        private Date end;

        public CountAllOutgoingForStaffForDateOperation(UserKeys staff, Date start, Date end) {
            // Both bounds pass through the CommonDateUtils day helpers at construction, so the
            // query compares exitTime against those adjusted values rather than the raw arguments.
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
            this.staff = staff;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // Both bounds are inclusive (>= and <=) and bound as TIMESTAMP, so the time-of-day
            // part of each bound takes part in the comparison.
            Long count = (Long) getQuery(em,
                    "SELECT COUNT(c.id) FROM SalesPack c JOIN c.approvedBy s WHERE s.id=:sid AND c.type=:cl AND c.exitTime >= :start AND c.exitTime <= :end")
                    .setParameter("sid", staff.getId())
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP)
                    .setParameter("cl", "OUT_GOING")
                    .getSingleResult();

            if (count == null) {
                return 0L;
            }
            return count;
        }
    }

    /**
     * Lists one staff member's OUT_GOING packs within the range, latest exitTime first.
     */
    public static class ListAllOutgoingForStaffForDateOperation extends AbstractReadListOperation<SalesPack> {

        private UserKeys staff;
        private Date start;
        private Date end;

        public ListAllOutgoingForStaffForDateOperation(UserKeys staff, Date start, Date end) {
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
            this.staff = staff;
        }

        @Override
        public List<SalesPack> performBusiness(EntityManager em) throws Exception {
            // Uses the same WHERE clause as the dated count above, so for identical arguments it
            // returns exactly as many rows as that count reports.
            return getQuery(em,
                    "SELECT c FROM SalesPack c JOIN c.approvedBy s WHERE s.id=:sid AND c.type=:cl AND c.exitTime >= :start AND c.exitTime <= :end ORDER BY c.exitTime DESC ")
                    .setParameter("sid", staff.getId())
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP)
                    .setParameter("cl", "OUT_GOING")
                    .getResultList();
        }
    }

    /**
     * Matches the outgoing list except for the type parameter, which selects REVERTED_ITEMS packs.
     */
    public static class ListAllCancelledCartForStaffForDateOperation extends AbstractReadListOperation<SalesPack> {

        private UserKeys staff;
        private Date start;
        private Date end;

        public ListAllCancelledCartForStaffForDateOperation(UserKeys staff, Date start, Date end) {
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
            this.staff = staff;
        }

        @Override
        public List<SalesPack> performBusiness(EntityManager em) throws Exception {
            return getQuery(em,
                    "SELECT c FROM SalesPack c JOIN c.approvedBy s WHERE s.id=:sid AND c.type=:cl AND c.exitTime >= :start AND c.exitTime <= :end ORDER BY c.exitTime DESC ")
                    .setParameter("sid", staff.getId())
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP)
                    .setParameter("cl", "REVERTED_ITEMS")
                    .getResultList();
        }
    }

    /**
     * Lists OUT_GOING packs for all staff in the range; the inner join to approvedBy still drops
     * packs without an approver.
     */
    public static class ListAllOutgoingForAllForDateOperation extends AbstractReadListOperation<SalesPack> {

        private Date start;
        private Date end;

        public ListAllOutgoingForAllForDateOperation(Date start, Date end) {
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
        }

        @Override
        public List<SalesPack> performBusiness(EntityManager em) throws Exception {
            // No sid is bound because this query names no such parameter, and JPA rejects binding
            // a parameter the query does not declare.
            return getQuery(em,
                    "SELECT c FROM SalesPack c JOIN c.approvedBy s WHERE  c.type=:cl AND c.exitTime >= :start AND c.exitTime <= :end ORDER BY c.exitTime DESC")
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP)
                    .setParameter("cl", "OUT_GOING")
                    .getResultList();
        }
    }

    /**
     * All-staff counterpart for REVERTED_ITEMS packs, with the same range handling and ordering.
     */
    public static class ListAllCancelledCartForAllForDateOperation extends AbstractReadListOperation<SalesPack> {

        private Date start;
        private Date end;

        public ListAllCancelledCartForAllForDateOperation(Date start, Date end) {
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
        }

        @Override
        public List<SalesPack> performBusiness(EntityManager em) throws Exception {
            return getQuery(em,
                    "SELECT c FROM SalesPack c JOIN c.approvedBy s WHERE  c.type=:cl AND c.exitTime >= :start AND c.exitTime <= :end ORDER BY c.exitTime DESC")
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP)
                    .setParameter("cl", "REVERTED_ITEMS")
                    .getResultList();
        }
    }

    /**
     * Sums quantity instead of counting rows, over one staff member's OUT_GOING packs in the
     * range.
     */
    public static class CountAllOutgoingQtyForStaffForDateOperation extends CountingDoubleDataOperation {

        private UserKeys staff;
        private Date start;
        private Date end;

        public CountAllOutgoingQtyForStaffForDateOperation(UserKeys staff, Date start, Date end) {
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
            this.staff = staff;
        }

        public Double updateOperations(EntityManager em) throws Exception {

            // SUM over zero matching rows gives null in JPQL, which the check below turns into
            // 0.0; a non-null result is cast to Double.
            Double count = (Double) getQuery(em,
                    "SELECT SUM(c.quantity) FROM SalesPack c JOIN c.approvedBy s WHERE s.id=:sid AND c.type=:cl AND c.exitTime >= :start AND c.exitTime <= :end")
                    .setParameter("sid", staff.getId())
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP)
                    .setParameter("cl", "OUT_GOING")
                    .getSingleResult();

            if (count == null) {
                return 0.0;
            }
            return count;
        }
    }

    /**
     * Same quantity sum as the class above, restricted to REVERTED_ITEMS packs.
     */
    public static class CountAllCancelledCartQtyForStaffForDateOperation extends CountingDoubleDataOperation {

        private UserKeys staff;
        private Date start;
        private Date end;

        public CountAllCancelledCartQtyForStaffForDateOperation(UserKeys staff, Date start, Date end) {
            this.start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            this.end = CommonDateUtils.endOfTheDayFromMidnight(end);
            this.staff = staff;
        }

        public Double updateOperations(EntityManager em) throws Exception {

            Double count = (Double) getQuery(em,
                    "SELECT SUM(c.quantity) FROM SalesPack c JOIN c.approvedBy s WHERE s.id=:sid AND c.type=:cl AND c.exitTime >= :start AND c.exitTime <= :end")
                    .setParameter("sid", staff.getId())
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP)
                    .setParameter("cl", "REVERTED_ITEMS")
                    .getSingleResult();
            // A range with no matching packs yields 0.0 rather than null.
            if (count == null) {
                return 0.0;
            }
            return count;
        }
    }

}
