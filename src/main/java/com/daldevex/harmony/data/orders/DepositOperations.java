/*
 * Groups the JPA read and write operations on sales deposits as nested static classes, each built
 * with its query inputs and run through performBusiness with a caller-supplied EntityManager.
 * Reads build JPQL through the inherited getQuery and bind named parameters. A deposit is found
 * either by its string depositId tracking value or by its numeric primary key id, and each class
 * states which one it takes. CancelDepositOperation reuses LoadDepositSalesByIDOperation to find
 * the deposit before unlinking its children and removing it. Several list operations share one
 * pattern: a null start date drops the date filter, and a flag moves the filter between orderDate
 * and expectedDeliveryDate.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Data operations on sales deposits.
 */
public class DepositOperations {

    // Load the customer belonging to the order with the given id
    // return null on error or no result.

    public final static class LoadCustomerForOrderOperation extends
            AbstractReadDataOperation<Customer> {

        /**
         * Numeric primary key of the deposit, bound to :oid; the deposit's tracking id is not used
         * here.
         */
        private Long orderId;

        public LoadCustomerForOrderOperation(Long orderId) {
            this.orderId = orderId;
        }

        @Override
        public Customer performBusiness(EntityManager em) throws Exception {
            // getSingleResult throws when no deposit or more than one matches, and every
            // exception, those included, is logged through Global.log and turned into null, so
            // callers cannot tell a missing deposit from a failed query.
            try {
                // Selecting the customer path returns the deposit's customer entity directly, so
                // no second query for the customer is needed.
                return (Customer) getQuery(em, "SELECT o.customer FROM SalesDeposit o WHERE o.id=:oid")
                        .setParameter("oid", orderId)
                        .getSingleResult();
            } catch (Exception e) {
                Global.log(this, e);
                return null;
            }
        }
    }

    /**
     * Load all the deposit information for a given customer
     */
    public final static class ListAllOrdersForCustomerOperation extends
            AbstractReadListOperation<SalesDeposit> {

        /**
         * The customer's id fills :cid in every branch, so it must be non-null.
         */
        private final Customer c;
        private Date startDate;
        private Date endDate;
        private boolean byDueDates;

        /**
         * Leaves startDate null, so performBusiness returns every deposit of the customer with no
         * date filter.
         */
        public ListAllOrdersForCustomerOperation(Customer c) {
            this.c = c;
        }

        public ListAllOrdersForCustomerOperation(Customer c, Date startDate, Date endDate) {
            this.c = c;
            this.startDate = startDate;
            this.endDate = endDate;
            this.byDueDates = false;
        }
        
        /**
         * byDueDates true moves the date filter from orderDate to expectedDeliveryDate; the
         * three-argument constructor always filters on orderDate.
         */
        public ListAllOrdersForCustomerOperation(Customer c, Date startDate, Date endDate, boolean byDueDates) {
            this.c = c;
            this.startDate = startDate;
            this.endDate = endDate;
            this.byDueDates = byDueDates;
        }
        
        @Override
        public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
        
            // Only startDate decides whether a date range is applied; endDate is not checked here.
            if (startDate == null) {
                return getQuery(em, "SELECT d FROM SalesDeposit d JOIN "
                    + "d.customer c WHERE  c.id=:cid")
                    .setParameter("cid", c.getId()).getResultList();   
            } else {
            
                // Both date branches keep the customer condition and include both bounds. For
                // example, a deposit ordered before startDate but due between the bounds is
                // returned here, while the orderDate branch would skip it.
                if (byDueDates) {
                    return getQuery(em, "SELECT d FROM SalesDeposit d JOIN "
                        + "d.customer c WHERE d.expectedDeliveryDate >= :start AND "
                        + "d.expectedDeliveryDate <= :end AND c.id=:cid")
                        .setParameter("start", startDate)
                        .setParameter("cid", c.getId())
                        .setParameter("end", endDate).getResultList();
                } else {
                    return getQuery(em, "SELECT d FROM SalesDeposit d JOIN "
                        + "d.customer c WHERE d.orderDate >= :start AND "
                        + "d.orderDate <= :end AND c.id=:cid")
                        .setParameter("start", startDate)
                        .setParameter("cid", c.getId())
                        .setParameter("end", endDate).getResultList();
                } 
            }
        }
    }

    /**
     * Load all the deposit information between two given dates. The search can
     * be based on the order date or the expected delivery date.
     */
    public final static class ListAllOrdersOperation extends
            AbstractReadListOperation<SalesDeposit> {

        private Date startDate;
        private Date endDate;
        private boolean byDueDates;

        /**
         * The two-argument form always filters on orderDate.
         */
        public ListAllOrdersOperation(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.byDueDates = false;
        }
        
        public ListAllOrdersOperation(Date startDate, Date endDate, boolean byDueDates) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.byDueDates = byDueDates;
        }
        
        @Override
        public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {

            // A null startDate returns every deposit in the table and ignores endDate.
            if (startDate == null) {
                return getQuery(em, "SELECT d FROM SalesDeposit d").getResultList();
            } else {
            
                // byDueDates selects expectedDeliveryDate instead of orderDate, and both
                // comparisons include the bounds themselves.
                if (byDueDates) {
                    return getQuery(em, "SELECT d FROM SalesDeposit d WHERE "
                        + "d.expectedDeliveryDate >= :start AND d.expectedDeliveryDate <= :end")
                        .setParameter("start", startDate)
                        .setParameter("end", endDate).getResultList();    
                } else {
                    return getQuery(em, "SELECT d FROM SalesDeposit d WHERE "
                        + "d.orderDate >= :start AND d.orderDate <= :end")
                        .setParameter("start", startDate)
                        .setParameter("end", endDate).getResultList();
                }
            } 
        }

    }

    /**
     * Delete a deposit and detach its payment tracks and sales packs from it.
     * Note: the stock is not updated in this case.
     */
    public final static class CancelDepositOperation extends
            AbstractWriteDataOperation {

        /**
         * Tracking value matched against the depositId column, not the numeric primary key.
         */
        private String depositId;

        public CancelDepositOperation(String depositId) {
            this.depositId = depositId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // The lookup returns null for an unknown tracking id or on any query error, and in
            // that case nothing is changed.
            SalesDeposit deposit = new LoadDepositSalesByIDOperation(depositId)
                    .performBusiness(em);
            if (deposit != null) {
                // Load the managed instance of the deposit by its id
                deposit = em.find(SalesDeposit.class, deposit.getId());
                // Detach the payment tracks from the deposit
                List<PaymentTrack> tracks = deposit.getTracks();
                // Each track's reference to the deposit is cleared before removal, so the tracks
                // no longer point at the deposit being deleted.
                for (PaymentTrack paymentTrack : tracks) {
                    paymentTrack.setSalesDeposit(null);
                }
                // Detach the sales packs from the deposit
                List<SalesPack> packs = deposit.getSalesPacks();
                // Packs are unlinked the same way, so none of them still references the deposit.
                for (SalesPack salesPack : packs) {
                    salesPack.setSalesDeposit(null);
                }
                // Removal comes after both loops, so every track and pack is already unlinked when
                // the deposit is deleted.
                em.remove(deposit);
            }
        }

    }

    
    /**
     * Load the SalesDeposit object for the given tracking id. If not found,
     * null is returned.
     */

    public final static class LoadDepositSalesByIDOperation extends
            AbstractReadDataOperation<SalesDeposit> {

        /**
         * Tracking value for the depositId column.
         */
        private String depositId;

        public LoadDepositSalesByIDOperation(String depositId) {
            this.depositId = depositId;
        }

        @Override
        public SalesDeposit performBusiness(EntityManager em) throws Exception {
            // Any exception, including the no-result and non-unique-result errors of
            // getSingleResult, yields null without being logged, unlike
            // LoadCustomerForOrderOperation.
            try {
                return (SalesDeposit) getQuery(em, "SELECT d FROM SalesDeposit d WHERE d.depositId=:depoId")
                        .setParameter("depoId", depositId)
                        .getSingleResult();
            } catch (Exception e) {
                return null;
            }

        }

    }

    /**
     * Return true if a sales deposit with the given tracking id exists and
     * false if not or on error.
     */
    public final static class CheckWebJobTrackingIdExists extends
            AbstractReadDataOperation<Boolean> {

        /**
         * Tracking value that is counted against depositId.
         */
        private String jobTrackid;

        public CheckWebJobTrackingIdExists(String jobTrackid) {
            this.jobTrackid = jobTrackid;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            try {
                // COUNT returns a Long. For example, two deposits sharing the id give 2 and the
                // result is true, and no match gives 0 and false.
                Long total = (Long) getQuery(em, "SELECT COUNT(d.id) FROM SalesDeposit d WHERE d.depositId=:depoId")
                        .setParameter("depoId", jobTrackid)
                        .getSingleResult();

                if (total == null) {
                    return Boolean.FALSE;
                } else if (total == 0) {
                    return Boolean.FALSE;
                } else {
                    return Boolean.TRUE;
                }

            } catch (Exception e) {
                // A failed query is reported as false, the same as a missing id.
                return Boolean.FALSE;
            }
        }

    }
    
    
        /**
         * List all payment track for the deposit with the given order/tracking ID.
         */

        public final static class ListPaymentTracksForSalesByIDOperation
                extends
                AbstractReadListOperation<PaymentTrack> {

            /**
             * Tracking value for depositId.
             */
            private String depositId;

            public ListPaymentTracksForSalesByIDOperation(String depositId) {
                this.depositId = depositId;
            }

            @Override
            public List<PaymentTrack> performBusiness(EntityManager em)
                    throws Exception {
                // Selecting the collection path d.tracks yields one row per payment track, and an
                // unknown id gives an empty list rather than null.
                return getQuery(em, "SELECT d.tracks FROM SalesDeposit d WHERE d.depositId=:depoId")
                        .setParameter("depoId", depositId).getResultList();

            }
        }

        /**
         * List all items making up the order with the given deposit id.
         */
        public final static class ListSalesPackForDepositOperation extends
            AbstractReadListOperation<SalesPack> {

            /**
             * Tracking value for depositId.
             */
            private String depositId;

            public ListSalesPackForDepositOperation(String depositId) {
                this.depositId = depositId;
            }

            @Override
            public List<SalesPack> performBusiness(EntityManager em) throws Exception {
                // Works like the track listing but over the salesPacks collection, and an unknown
                // id gives an empty list.
                return getQuery(em, "SELECT d.salesPacks FROM SalesDeposit d WHERE d.depositId=:depoId")
                        .setParameter("depoId", depositId).getResultList();
            }

        }

        /**
         * List all items making up the order with the given deposit id.
         */
        public final static class ListSalesPackForDepositByIdOperation extends
            AbstractReadListOperation<SalesPack> {

            /**
             * Numeric primary key, unlike the string tracking id used by
             * ListSalesPackForDepositOperation.
             */
            private Long depositId;

            public ListSalesPackForDepositByIdOperation(Long depositId) {
                this.depositId = depositId;
            }

            @Override
            public List<SalesPack> performBusiness(EntityManager em) throws Exception {
                // Same collection-path select as the tracking-id form, but matched on d.id.
                return getQuery(em, "SELECT d.salesPacks FROM SalesDeposit d WHERE d.id=:depoId")
                        .setParameter("depoId", depositId).getResultList();
            }

        }

        /**
         * List all items making up the order with the given deposit id and
         * return the sum of their totals converted to long cash.
         */

        public final static class SumItemsTotalForOrderOperation extends
                AbstractReadDataOperation<Long> {

            /**
             * Tracking value for depositId.
             */
            private String depositId;

            public SumItemsTotalForOrderOperation(String depositId) {
                this.depositId = depositId;
            }

            @Override
            public Long performBusiness(EntityManager em) throws Exception {


                // Each pack adds its unit price plus VAT times its quantity. For example, packs of
                // 2 at 10.50 and 1 at 4.00 sum to 25.00 before conversion.
                Double sum = (Double) getQuery(em, "SELECT SUM(s.unitItemBalanceSalePlusVat * s.quantity)"
                        + " FROM SalesDeposit d JOIN d.salesPacks s WHERE d.depositId=:depoId")
                        .setParameter("depoId", depositId).
                        getSingleResult();

                // The double total is turned into the long cash form by
                // CommonMathsUtil.doubleCashToLongCash.
                return CommonMathsUtil.doubleCashToLongCash(sum);
            }

        }

        /**
         * List of sale deposit information between two given dates.
         *
         *
         */

        public final static class ListSalesDepositBetweenDatesOperation
                extends
                AbstractReadListOperation<SalesDeposit> {

            private Date startDate;
            private Date endDate;

            public ListSalesDepositBetweenDatesOperation(Date startDate,
                    Date endDate) {
                this.startDate = startDate;
                this.endDate = endDate;
            }

            @Override
            public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {

                // Uses the same inclusive orderDate range as the default branch of
                // ListAllOrdersOperation, but has no null-start shortcut.
                return getQuery(em, "SELECT d FROM SalesDeposit d WHERE "
                        + "d.orderDate >= :start AND d.orderDate <= :end")
                        .setParameter("start", startDate)
                        .setParameter("end", endDate).getResultList();
            }

        }

        /**
         * Counts the number of sale deposit information between two given dates.
         *
         */
        public final static class CountSalesDepositBetweenDatesOperation
            extends CountingDataOperation {

            private Date startDate;
            private Date endDate;

            public CountSalesDepositBetweenDatesOperation(Date startDate,
                    Date endDate) {
                this.startDate = startDate;
                this.endDate = endDate;
            }

            @Override
            public Long performBusiness(EntityManager em) throws Exception {
                // Counts ids under the same inclusive orderDate condition that
                // ListSalesDepositBetweenDatesOperation lists, so for equal bounds the count
                // equals the size of that list.
                Long total = (Long)getQuery(em, "SELECT COUNT" + 
                    "(d.id) FROM SalesDeposit d WHERE " +
                    "d.orderDate >= :start AND d.orderDate <= :end")
                    .setParameter("start", startDate)
                    .setParameter("end", endDate)
                    .getSingleResult();
                    return total;               
            }
        }  
        
        
        
        /**
         * List of sale deposit information between two given dates based on expected
         * delivery date of order.
         *
         *
         */

        public final static class ListSalesDepositByDueDateBetweenDatesOperation
                extends
                AbstractReadListOperation<SalesDeposit> {

            private Date startDate;
            private Date endDate;


            public ListSalesDepositByDueDateBetweenDatesOperation(Date startDate,
                    Date endDate) {
                this.startDate = startDate;
                this.endDate = endDate;
            }

            @Override
            public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
                        
                    // Filters on expectedDeliveryDate and includes both bounds.
                    return getQuery(em, "SELECT d FROM SalesDeposit d WHERE "
                        + "d.expectedDeliveryDate >= :start AND d.expectedDeliveryDate <= :end")
                        .setParameter("start", startDate)
                        .setParameter("end", endDate).getResultList();   
            }
       }
        
        
        /**
         * List all untreated sales deposit information.
         *
         *
         */

        public final static class ListAllUntreatedSalesDepositOperation
                extends
                AbstractReadListOperation<SalesDeposit> {

            /**
             * true lists the oldest orders first, false the newest first.
             */
            private boolean orderingAsc;

            public ListAllUntreatedSalesDepositOperation(boolean orderingAsc) {
                this.orderingAsc = orderingAsc;
            }

            @Override
            public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
                
                String ordering;                

                // ordering can only be ASC or DESC, so the concatenated ORDER BY clause has just
                // these two forms.
                if (orderingAsc) {
                    ordering = "ASC";
                } else {
                    ordering = "DESC";
                }
                
                // treated is bound as Boolean.FALSE, so a deposit whose treated value is null does
                // not equal false and is not listed.
                return getQuery(em, "SELECT d FROM SalesDeposit d WHERE "
                    + "d.treated=:treated ORDER BY d.orderDate " + ordering + "")
                    .setParameter("treated", Boolean.FALSE)
                    .getResultList();   
            }
        }
        
        /**
         * List all deposit transactions from one customer.
         *
         *
         */

        public final static class ListAllSalesDepositForCustomerOperation
                extends
                AbstractReadListOperation<SalesDeposit> {

            /**
             * Must be non-null, because its id fills :cid.
             */
            private Customer customer;
            
            public ListAllSalesDepositForCustomerOperation(Customer customer) {
                // The condition names alias c and parameter cid, so the query string must declare
                // c through the customer join, and cid must be bound before the list is read.
                this.setWhereCondition("c.id = :cid");
                this.customer = customer; 
                this.setOrder(AbstractReadDataOperation.Ordering.ASC);
                this.setOrderingStr("d.orderDate");
            }

            @Override
            public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
                
                String qryStr = "SELECT d FROM SalesDeposit d "
                    + "JOIN d.customer c ";
                
                // start, condition and ordering apply the where condition and the ascending
                // orderDate ordering set in the constructor to the base query.
                return start(qryStr).condition().ordering().query(em)
                    .setParameter("cid", customer.getId())
                    .getResultList();   
            }
        }
        
        /**
         * Searches for sales deposit transactions based on the search value.
         *
         */

        public final static class SearchAllSalesDepositOperation
                extends
                AbstractReadListOperation<SalesDeposit> {

            /**
             * Must be non-null, because toLowerCase and toUpperCase are called on it for the
             * parameters.
             */
            private String searchValue;
            
            private boolean orderingAsc;

            /**
             * Defaults to descending order, so the newest orderDate comes first.
             */
            public SearchAllSalesDepositOperation(String searchValue) {
                this.searchValue = searchValue; 
                this.orderingAsc = false;
            }
            
            public SearchAllSalesDepositOperation(boolean orderingAsc, String searchValue) {
                this.orderingAsc = orderingAsc;
                this.searchValue = searchValue;
            }

            @Override
            public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
                
                String ordering;                

                if (orderingAsc) {
                    ordering = "ASC";
                } else {
                    ordering = "DESC";
                }
                
                // The LEFT JOIN keeps deposits that have no packs, so they can still match on
                // customer or deposit fields. DISTINCT folds the one row per matching pack back
                // into a single deposit. Names and item descriptions are also tried in lower-case,
                // upper-case and capitalize2 forms, because LIKE may compare case-sensitively; for
                // example 'ann' is also tried as '%ANN%'. The deposit number must equal the value
                // exactly through :dno rather than contain it.
                return getQuery(em, "SELECT DISTINCT d FROM SalesDeposit d"
                    + " LEFT JOIN d.salesPacks s WHERE "
                    + "d.depositId=:dno OR "
                    + "d.customer.customerName LIKE :s1 OR "
                    + "d.customer.customerName LIKE :s2 OR "
                    + "d.customer.customerName LIKE :s3 OR "
                    + "d.customer.customerName LIKE :s4 OR "
                    + "d.customer.lastname LIKE :s5 OR "
                    + "d.customer.lastname LIKE :s6 OR "
                    + "d.customer.lastname LIKE :s7 OR "
                    + "d.customer.lastname LIKE :s8 OR "
                    + "d.customer.firstname LIKE :s9 OR "
                    + "d.customer.firstname LIKE :s10 OR "
                    + "d.customer.firstname LIKE :s11 OR "
                    + "d.customer.firstname LIKE :s12 OR "
                    + "d.customer.mobilePhone LIKE :s13 OR "
                    + "d.customer.emailAddress LIKE :s14 OR "
                    + "d.customer.contactAddress LIKE :s15 OR "
                    + "d.lastRemark LIKE :s16 OR "
                    + "d.processTrackingNo LIKE :s17 OR "
                    + "d.processTrackingNo LIKE :s18 OR "
                    + "d.mobileTrackingId LIKE :s19 OR "
                    + "s.cacheDesc LIKE :s20 OR "
                    + "s.cacheDesc LIKE :s21 OR "
                    + "s.cacheDesc LIKE :s22 OR "
                    + "s.barcode LIKE :s23 "
                    + "ORDER BY d.orderDate " + ordering + "")
                    .setParameter("s1", "%" + searchValue + "%")
                    .setParameter("s2", "%" + searchValue.toLowerCase() + "%")
                    .setParameter("s3", "%" + searchValue.toUpperCase() + "%")
                    .setParameter("s4", "%" + CommonDataUtils.capitalize2(searchValue) + "%")
                    .setParameter("s5", "%" + searchValue + "%")
                    .setParameter("s6", "%" + searchValue.toLowerCase() + "%")
                    .setParameter("s7", "%" + searchValue.toUpperCase() + "%")
                    .setParameter("s8", "%" + CommonDataUtils.capitalize2(searchValue) + "%")
                    .setParameter("s9", "%" + searchValue + "%")
                    .setParameter("s10", "%" + searchValue.toLowerCase() + "%")
                    .setParameter("s11", "%" + searchValue.toUpperCase() + "%")
                    .setParameter("s12", "%" + CommonDataUtils.capitalize2(searchValue) + "%")
                    .setParameter("s13", "%" + searchValue + "%")
                    .setParameter("s14", "%" + searchValue + "%")
                    .setParameter("s15", "%" + searchValue + "%")
                    .setParameter("s16", "%" + searchValue + "%")
                    .setParameter("s17", "%" + searchValue + "%")
                    .setParameter("s18", "%" + searchValue + "%")
                    .setParameter("s19", "%" + searchValue + "%")
                    .setParameter("s20", "%" + searchValue + "%")
                    .setParameter("s21", "%" + searchValue.toLowerCase() + "%")
                    .setParameter("s22", "%" + searchValue.toUpperCase() + "%")
                    .setParameter("s23", "%" + searchValue + "%")
                    .setParameter("dno", searchValue)
                    .getResultList();   
            }
        }
        
        /**
         * Searches for sales deposit items based on the search value.
         *
         */

        public final static class SearchItemsForDepositOperation
                extends
                AbstractReadListOperation<SalesDeposit> {

            private String searchValue;
            
            private boolean orderingAsc;

            /**
             * Defaults to descending order, so the newest orderDate comes first.
             */
            public SearchItemsForDepositOperation(String searchValue) {
                this.searchValue = searchValue; 
                this.orderingAsc = false;
            }
            
            public SearchItemsForDepositOperation(boolean orderingAsc, String searchValue) {
                this.orderingAsc = orderingAsc;
                this.searchValue = searchValue;
            }

            @Override
            public List<SalesDeposit> performBusiness(EntityManager em) throws Exception {
                
                String ordering;                

                if (orderingAsc) {
                    ordering = "ASC";
                } else {
                    ordering = "DESC";
                }
                
                // The inner JOIN means a deposit without packs is never returned, even when its
                // depositId, remark or tracking numbers match, and DISTINCT removes the duplicates
                // that several matching packs would produce. Unlike
                // SearchAllSalesDepositOperation, depositId is matched as a substring here, and no
                // customer fields are searched.
                return getQuery(em, "SELECT DISTINCT d FROM SalesDeposit d"
                    + " JOIN d.salesPacks s WHERE "
                    + "s.cacheDesc LIKE :a1 OR "
                    + "s.cacheDesc LIKE :a2 OR "
                    + "s.cacheDesc LIKE :a3 OR "
                    + "d.depositId LIKE :a4 OR "
                    + "d.lastRemark LIKE :a5 OR "
                    + "d.processTrackingNo LIKE :a6 OR "
                    + "d.processTrackingNo LIKE :a7 OR "
                    + "d.mobileTrackingId LIKE :a8 OR "
                    + "s.barcode LIKE :a9 "
                    + "ORDER BY d.orderDate " + ordering + "")
                    .setParameter("a1", "%" + searchValue + "%")
                    .setParameter("a2", "%" + searchValue.toLowerCase() + "%")
                    .setParameter("a3", "%" + searchValue.toUpperCase() + "%")
                    .setParameter("a4", "%" + searchValue + "%")
                    .setParameter("a5", "%" + searchValue + "%")
                    .setParameter("a6", "%" + searchValue + "%")
                    .setParameter("a7", "%" + searchValue.toLowerCase() + "%")
                    .setParameter("a8", "%" + searchValue.toUpperCase() + "%")
                    .setParameter("a9", "%" + searchValue + "%")
                    .getResultList();   
            }   
        }
    }
