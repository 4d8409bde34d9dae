/*
 * Builds and runs JPQL read queries over PaymentTrack through the base class's getQuery, binding
 * named parameters and returning either a list or, for the sum operation, a single Long. The
 * date-range operations keep start and end dates set by constructor or setter. Several of them
 * swap in today's bounds from CommonDateUtils when either date is null. Those that carry confirmed
 * set it to TRUE in every constructor. Sort direction is the only value concatenated into query
 * text, and constructors limit it to ASC or DESC. PaymentTypeTrackOperation lets a caller set a
 * payment method on either of two list operations and then run the same object as a
 * DateBasedQueryOperation.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Lists every PaymentTrack, oldest lodgementTime first, with no filter and no paging, so the
 * result grows with the table.
 */
public class ListAllPaymentTracksOperation extends AbstractReadListOperation<PaymentTrack> {

    public ListAllPaymentTracksOperation() {

    }

    @Override
    public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT t FROM PaymentTrack t ORDER BY t.lodgementTime ASC").getResultList();
    }
    
     /**
      * Fetches at most 20 tracks that are not yet synched online, treating a null synchedOnline
      * the same as FALSE.
      */
     public static class ListAllUnSycnhedPaymentTracksOperation extends AbstractReadListOperation<PaymentTrack> {

    public ListAllUnSycnhedPaymentTracksOperation() {

    }

    @Override
    public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
        // The query has no ORDER BY, so which 20 rows come back is left to the database;
        // setFirstResult(0) always reads the first page.
        return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.synchedOnline IS NULL OR t.synchedOnline = :state")
                  .setParameter("state", Boolean.FALSE).setFirstResult(0).setMaxResults(20)
                .getResultList();
    }
}

    /**
     * Implemented by ListAllTracksOnDateOperation and ListAllTracksForUserOnDateOperation, both of
     * which return themselves from getDateBasedOperation, so a type set here affects the object
     * that is then executed.
     */
    public static interface PaymentTypeTrackOperation {

        public PaymentMethod getType();

        public void setType(PaymentMethod type);
        
        public DateBasedQueryOperation<PaymentTrack> getDateBasedOperation();

    }

    /**
     * Lists tracks whose lodgementDate lies between startDate and endDate inclusive, newest
     * lodgementTime first. When type is set, it also requires paymentType equal to type and
     * confirmed equal to confirmed.
     */
    public static final class ListAllTracksOnDateOperation extends DateBasedQueryOperation<PaymentTrack> implements PaymentTypeTrackOperation {

        /**
         * Inclusive lodgementDate bounds; if either one is null, performBusiness ignores both and
         * uses today's bounds.
         */
        private Date startDate;
        private Date endDate;
        private PaymentMethod type;
        /**
         * Used only by the typed queries; every constructor sets TRUE, so listing unconfirmed
         * tracks of a type needs setConfirmed(false) first.
         */
        private Boolean confirmed;
        private UserKeys ukeys;

        @Override
        public DateBasedQueryOperation<PaymentTrack> getDateBasedOperation() {
            return this;
        }

        /**
         * Stores the dates exactly as given, time part included, unlike the single-date
         * constructor below.
         */
        public ListAllTracksOnDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            confirmed = Boolean.TRUE;
        }

        public ListAllTracksOnDateOperation(Date startDate, Date endDate, PaymentMethod type) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.type = type;
            confirmed = Boolean.TRUE;
        }

        public Boolean getConfirmed() {
            return confirmed;
        }

        public void setConfirmed(Boolean confirmed) {
            this.confirmed = confirmed;
        }

        /**
         * Both bounds are the current instant. In the untyped query that range is a single moment.
         * The typed query binds with TemporalType.DATE, which compares only the date part.
         */
        public ListAllTracksOnDateOperation() {
            startDate = new Date();
            endDate = new Date();
            confirmed = Boolean.TRUE;
        }

        /**
         * Turns one date into that day's start and end through the CommonDateUtils helpers, so any
         * time on that day gives the same bounds.
         */
        public ListAllTracksOnDateOperation(Date date) {
            confirmed = Boolean.TRUE;
            startDate = CommonDateUtils.beginningOfTheDayFromMidnight(date);
            endDate = CommonDateUtils.endOfTheDayFromMidnight(date);
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public PaymentMethod getType() {
            return type;
        }

        public void setType(PaymentMethod type) {
            this.type = type;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {

            // Both bounds must be present; if only one is null, both are replaced by today's
            // bounds rather than just the missing one.
            if (getStartDate() != null && getEndDate() != null) {
                if (type != null) {
                    // TemporalType.DATE binds start and end as date-only values here, whereas the
                    // untyped branch below binds the full Date with its time.
                    return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con ORDER BY t.lodgementTime DESC")
                            .setParameter("start", getStartDate(), TemporalType.DATE)
                            .setParameter("end", getEndDate(), TemporalType.DATE)
                            .setParameter("ptype", getType())
                            .setParameter("con", confirmed)                          
                            .getResultList();
                } else {

                    // Without a type, neither paymentType nor confirmed is filtered, so
                    // unconfirmed tracks of every method are returned.
                    return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end  ORDER BY t.lodgementTime DESC")
                            .setParameter("start", getStartDate())
                            .setParameter("end", getEndDate())                    
                            .getResultList();
                }

            } else {
            
            // Fallback path: the no-argument CommonDateUtils helpers supply today's start and end,
            // bound without a TemporalType.
            if (type != null) {
                return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con ORDER BY t.lodgementTime DESC")
                        .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight())
                        .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight())
                        .setParameter("ptype", getType())
                        .setParameter("con", confirmed)
                        .getResultList();
            } else {

                return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end  ORDER BY t.lodgementTime DESC")
                        .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight())
                        .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight())
                        .getResultList();
            }

        }
        }
    }

    /**
     * Lists tracks by lodgementTime, from the day start of startDate to the day end of endDate, in
     * the direction held in sortOrder.
     */
    public static final class ListAllPaymentTracksForDateOperation extends DateBasedQueryOperation<PaymentTrack> {

        private Date startDate;
        private Date endDate;
        /**
         * Concatenated into the query text, so it must hold only ASC or DESC as the constructors
         * ensure; there is no setter for it.
         */
        private String sortOrder;
        
        public ListAllPaymentTracksForDateOperation(Date startDate, Date endDate, String sortOrder) {
            this.startDate = startDate;
            this.endDate = endDate;
            // only a known sort direction goes into the query text
            this.sortOrder = "ASC".equalsIgnoreCase(sortOrder) ? "ASC" : "DESC";
        }

        /**
         * Without a sort argument, results come newest first.
         */
        public ListAllPaymentTracksForDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.sortOrder = "DESC";
        }
        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        /**
         * Defaults to today's bounds.
         */
        public ListAllPaymentTracksForDateOperation() {
            startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            endDate = CommonDateUtils.endOfTheDayFromMidnight();
            this.sortOrder = "DESC";
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {

            // The dates go through the CommonDateUtils day helpers when the query runs, not when
            // they are stored, so values set through the setters get the same widening as
            // constructor values.
            return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end  ORDER BY t.lodgementTime "+sortOrder +"")
                    .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight(startDate))
                    .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(endDate))
                    .getResultList();
        }
    }

    /**
     * Like ListAllPaymentTracksForDateOperation, but it keeps only PaymentMethod.CASH_BACK tracks
     * and always sorts newest first.
     */
    public static final class ListAllCashbackPaymentTracksForDateOperation extends DateBasedQueryOperation<PaymentTrack> {

        private Date startDate;
        private Date endDate;

        public ListAllCashbackPaymentTracksForDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        /**
         * Defaults to today's bounds.
         */
        public ListAllCashbackPaymentTracksForDateOperation() {
            startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            endDate = CommonDateUtils.endOfTheDayFromMidnight();
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {

            // The parameters are named, so the order of the setParameter calls does not matter.
            return getQuery(em, "SELECT t FROM PaymentTrack t WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.paymentType = :type ORDER BY t.lodgementTime DESC")
                    .setParameter("type", PaymentMethod.CASH_BACK)
                    .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight(startDate))
                    .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight(endDate))
                    .getResultList();
        }
    }

    /**
     * Returns the total of amountValid over confirmed-matching tracks in a lodgementDate range,
     * optionally for one payment type. It uses the same null-date fallback to today's bounds as
     * the list operations.
     */
    public static final class SumAllTracksOnDateOperation extends CountingDataOperation {

        private Date startDate;
        private Date endDate;
        private PaymentMethod type;
        /**
         * Applied in all four queries, unlike ListAllTracksOnDateOperation where only typed
         * queries use it; every constructor sets TRUE.
         */
        private Boolean confirmed;
        private UserKeys ukeys;

        public SumAllTracksOnDateOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            confirmed = Boolean.TRUE;
        }

        public SumAllTracksOnDateOperation(Date startDate, Date endDate, PaymentMethod type) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.type = type;
            confirmed = Boolean.TRUE;
        }

        public Boolean getConfirmed() {
            return confirmed;
        }

        public void setConfirmed(Boolean confirmed) {
            this.confirmed = confirmed;
        }

        /**
         * Both bounds are the same current instant, bound without a TemporalType, so the range is
         * a single moment.
         */
        public SumAllTracksOnDateOperation() {
            startDate = new Date();
            endDate = new Date();
            confirmed = Boolean.TRUE;
        }

        /**
         * Widens one date to that day's bounds through CommonDateUtils.
         */
        public SumAllTracksOnDateOperation(Date date) {
            confirmed = Boolean.TRUE;
            startDate = CommonDateUtils.beginningOfTheDayFromMidnight(date);
            endDate = CommonDateUtils.endOfTheDayFromMidnight(date);
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public PaymentMethod getType() {
            return type;
        }

        public void setType(PaymentMethod type) {
            this.type = type;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // A single null bound makes both fall back to today's bounds.
            if (getStartDate() != null && getEndDate() != null) {
                if (type != null) {
                    // The cast assumes SUM comes back as a Long. JPQL SUM yields null when no row
                    // matches, so the caller can receive null rather than 0.
                    return (Long) getQuery(em, "SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con")
                            .setParameter("start", getStartDate())
                            .setParameter("end", getEndDate())
                            .setParameter("ptype", getType())
                            .setParameter("con", confirmed)
                            .getSingleResult();
                } else {

                    // Even without a type, confirmed is still filtered here.
                    return (Long) getQuery(em, "SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.confirmed = :con")
                            .setParameter("start", getStartDate())
                            .setParameter("end", getEndDate())
                            .setParameter("con", confirmed)
                            .getSingleResult();
                }

            } else {
                // Fallback path: today's bounds come from the no-argument CommonDateUtils helpers.
                if (type != null) {
                    return (Long) getQuery(em, "SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con")
                            .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight())
                            .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight())
                            .setParameter("ptype", getType())
                            .setParameter("con", confirmed)
                            .getSingleResult();
                } else {

                    return (Long) getQuery(em, "SELECT SUM(t.amountValid) FROM PaymentTrack t WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.confirmed = :con")
                            .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight())
                            .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight())
                            .setParameter("con", confirmed)
                            .getSingleResult();
                }

            }
        }

    }

    /**
     * Lists confirmed-matching tracks for a user's view. Manager and admin keys see all staff, and
     * any other key sees only tracks whose staff id equals ukeys.getId(). An optional payment type
     * and a sort direction held in sortOrder also apply.
     */
    public static final class ListAllTracksForUserOnDateOperation extends DateBasedQueryOperation<PaymentTrack> implements PaymentTypeTrackOperation {

        private Date startDate;
        private Date endDate;
        private PaymentMethod type;
        private Boolean confirmed;
        /**
         * Required: performBusiness reads its role and id with no null check, and every
         * constructor sets it from its first argument.
         */
        private UserKeys ukeys;
        /**
         * Concatenated into every query; constructors restrict it to ASC or DESC and there is no
         * setter.
         */
        private String sortOrder;

        public ListAllTracksForUserOnDateOperation(UserKeys ukeys, Date startDate, Date endDate, String sortOrder) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.ukeys = ukeys;
            confirmed = Boolean.TRUE;
            // only a known sort direction goes into the query text
            this.sortOrder = "ASC".equalsIgnoreCase(sortOrder) ? "ASC" : "DESC";
        }

        /**
         * Without a sort argument, results come newest first.
         */
        public ListAllTracksForUserOnDateOperation(UserKeys ukeys, Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.ukeys = ukeys;
            confirmed = Boolean.TRUE;
            this.sortOrder = "DESC";
        }

        public ListAllTracksForUserOnDateOperation(UserKeys ukeys, Date startDate, Date endDate, PaymentMethod type, String sortOrder) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.type = type;
            this.ukeys = ukeys;
            confirmed = Boolean.TRUE;
            // only a known sort direction goes into the query text
            this.sortOrder = "ASC".equalsIgnoreCase(sortOrder) ? "ASC" : "DESC";
        }

        public ListAllTracksForUserOnDateOperation(UserKeys ukeys, Date startDate, Date endDate, PaymentMethod type) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.type = type;
            this.ukeys = ukeys;
            confirmed = Boolean.TRUE;
            this.sortOrder = "DESC";
        }
        
        @Override
        public DateBasedQueryOperation<PaymentTrack> getDateBasedOperation() {
            return this;
        }

        public Boolean getConfirmed() {
            return confirmed;
        }

        public void setConfirmed(Boolean confirmed) {
            this.confirmed = confirmed;
        }

        /**
         * Covers today from the CommonDateUtils bounds, with no type filter until setType is
         * called.
         */
        public ListAllTracksForUserOnDateOperation(UserKeys ukeys) {
            startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            endDate = CommonDateUtils.endOfTheDayFromMidnight();
            this.ukeys = ukeys;
            confirmed = Boolean.TRUE;
            this.sortOrder = "DESC";
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public PaymentMethod getType() {
            return type;
        }

        public void setType(PaymentMethod type) {
            this.type = type;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        /**
         * Picks one of eight queries from three tests: privileged role, type present, and both
         * dates present. The inner JOIN t.staff s drops tracks that have no staff in every case.
         */
        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
            // managers and admins see every staff member's tracks, others only their own
            if (ukeys.getRoleName() == KeyType.MANAGER_KEY || ukeys.getRoleName() == KeyType.ADMIN_KEY) {
                // Without a type, both branches filter on lodgementTime. The stored startDate and
                // endDate are bound when both are set, otherwise the no-argument day helper bounds.
                if (getType() == null) {
                    // The log labels repeat in the non-privileged half, so a label alone does not
                    // show which role path ran.
                    Global.log(this, "Execute 1");

                    if (getStartDate() != null && getEndDate() != null) {
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.confirmed = :con ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", getStartDate())
                                .setParameter("end", getEndDate())
                                .setParameter("con", confirmed)
                                .getResultList();

                    } else {
                        Global.log(this, "Execute 2");
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.confirmed = :con ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight())
                                .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight())
                                .setParameter("con", confirmed)
                                .getResultList();
                    }

                } else {
                    // With a type, the range applies to lodgementDate instead of lodgementTime,
                    // and the bounds are bound without a TemporalType.
                    Global.log(this, "Execute 3");

                    if (getStartDate() != null && getEndDate() != null) {
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", getStartDate())
                                .setParameter("end", getEndDate())
                                .setParameter("ptype", getType())
                                .setParameter("con", confirmed)
                                .getResultList();
                    } else {
                        // Fallback binds two separate new Date() instants as start and end, so the
                        // range is the current moment rather than today's day bounds.
                        Global.log(this, "Execute 4");
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", new Date())
                                .setParameter("end", new Date())
                                .setParameter("ptype", getType())
                                .setParameter("con", confirmed)
                                .getResultList();
                    }
                }
            } else {

                // Same four cases as above, each adding s.id = :sid bound to ukeys.getId() so only
                // this user's tracks match.
                if (getType() == null) {
                    Global.log(this, "Execute 1");

                    if (getStartDate() != null && getEndDate() != null) {
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.confirmed = :con AND s.id=:sid ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", getStartDate())
                                .setParameter("end", getEndDate())
                                .setParameter("sid", ukeys.getId())
                                .setParameter("con", confirmed).getResultList();

                    } else {
                        Global.log(this, "Execute 2");
                        // Without both dates, today's bounds come from the no-argument
                        // CommonDateUtils helpers.
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementTime >= :start AND t.lodgementTime <= :end AND t.confirmed = :con AND s.id=:sid ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight())
                                .setParameter("end", CommonDateUtils.endOfTheDayFromMidnight())
                                .setParameter("sid", ukeys.getId())
                                .setParameter("con", confirmed)
                                .getResultList();
                    }

                } else {
                    Global.log(this, "Execute 3");

                    if (getStartDate() != null && getEndDate() != null) {
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con AND s.id=:sid ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", getStartDate())
                                .setParameter("end", getEndDate())
                                .setParameter("ptype", getType())
                                .setParameter("sid", ukeys.getId())
                                .setParameter("con", confirmed)
                                .getResultList();
                    } else {
                        // As in the privileged branch, the fallback range is two new Date()
                        // instants, not today's bounds.
                        Global.log(this, "Execute 4");
                        return getQuery(em, "SELECT t FROM PaymentTrack t JOIN t.staff s WHERE t.lodgementDate >= :start AND t.lodgementDate <= :end AND t.paymentType = :ptype AND t.confirmed = :con AND s.id=:sid ORDER BY t.lodgementTime " + sortOrder+"")
                                .setParameter("start", new Date())
                                .setParameter("end", new Date())
                                .setParameter("ptype", getType())
                                .setParameter("sid", ukeys.getId())
                                .setParameter("con", confirmed)
                                .getResultList();
                    }
                }
            }

        }

    }

    

}
