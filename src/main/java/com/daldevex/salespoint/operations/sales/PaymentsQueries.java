/*
 * Groups list operations over payment-terminal responses and payment tracks. Each operation holds
 * its filter values in final fields set by its constructor and applies them when performBusiness
 * runs. Every query keeps rows whose time lies between start and end inclusive, compared as full
 * timestamps: a response stamped exactly at end is kept, and one stamped a second later is
 * dropped. Response queries filter on requestDate and track queries on lodgementTime. The terminal
 * variants add the config's terminal id, the user variants match cashierId against the user's
 * staff id, and the success and failed variants fix paymentSuccess.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Holder with no state or methods of its own; only its nested static classes are used.
 */
public class PaymentsQueries {

    /**
     * No terminal or outcome filter: returns every response in the window, from any terminal.
     */
    public static class ListResponses extends AbstractReadListOperation<PaymentTermResponse> {

        /**
         * Window bounds, both inclusive. They are not checked, so a start later than end just
         * yields an empty list.
         */
        private final Date start;
        private final Date end;

        public ListResponses(Date start, Date end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public List<PaymentTermResponse> performBusiness(EntityManager em) throws Exception {
            // Binding with TemporalType.TIMESTAMP keeps the time of day. An end set to midnight
            // therefore excludes everything later on that day, so a whole day needs its last
            // instant as the end.
            return (List<PaymentTermResponse>) getQuery(em, "SELECT r FROM PaymentTermResponse r "
                    + "WHERE r.requestDate >= :start AND r.requestDate <= :end")
                    .setParameter("start", start, TemporalType.TIMESTAMP)
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
    
      /**
       * Only responses with paymentSuccess true. A response whose flag is null is left out here
       * and by the failed variant too, and appears only in the lists that have no outcome filter.
       */
      public static class ListSuccessResponsesForTerminal extends AbstractReadListOperation<PaymentTermResponse> {

        private final Date start;
        private final Date end;
        private final PaymentTermConfig config;

        /**
         * Arguments come in the order config, start, end, unlike ListResponses, which takes only
         * start and end.
         */
        public ListSuccessResponsesForTerminal(PaymentTermConfig config,Date start, Date end) {
            this.start = start;
            this.end = end;
            this.config=config;
        }

        @Override
        public List<PaymentTermResponse> performBusiness(EntityManager em) throws Exception {
            // Named parameters can be bound in any order, so binding start before tid and aid
            // changes nothing.
            return (List<PaymentTermResponse>) getQuery(em, "SELECT r FROM PaymentTermResponse r "
                    + "WHERE r.terminalId=:tid AND r.paymentSuccess=:aid AND r.requestDate >= :start "
                    + "AND r.requestDate <= :end").setParameter("start", start, TemporalType.TIMESTAMP)
                        .setParameter("tid",config.getTerminalId())
                        .setParameter("aid",Boolean.TRUE)
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
     
    /**
     * Same window and terminal as the success variant but with no outcome filter. Its result is
     * the success list plus the failed list plus any responses whose flag is null.
     */
    public static class ListAllResponsesForTerminal extends AbstractReadListOperation<PaymentTermResponse> {

        private final Date start;
        private final Date end;
        private final PaymentTermConfig config;

        public ListAllResponsesForTerminal(PaymentTermConfig config,Date start, Date end) {
            this.start = start;
            this.end = end;
            this.config=config;
        }

        @Override
        public List<PaymentTermResponse> performBusiness(EntityManager em) throws Exception {
            return (List<PaymentTermResponse>) getQuery(em, "SELECT r FROM PaymentTermResponse r "
                    + "WHERE r.terminalId=:tid AND r.requestDate >= :start "
                    + "AND r.requestDate <= :end").setParameter("start", start, TemporalType.TIMESTAMP)
                        .setParameter("tid",config.getTerminalId())
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
    
        /**
         * Lists payment tracks rather than terminal responses for one terminal, using
         * lodgementTime instead of requestDate for the window.
         */
        public static class ListAllPaymentTracksForTerminal extends AbstractReadListOperation<PaymentTrack> {

        private final Date start;
        private final Date end;
        private final PaymentTermConfig config;

        public ListAllPaymentTracksForTerminal(PaymentTermConfig config,Date start, Date end) {
            this.start = start;
            this.end = end;
            this.config=config;
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
            return (List<PaymentTrack>) getQuery(em, "SELECT r FROM PaymentTrack r "
                    + "WHERE r.terminalId=:tid AND r.lodgementTime >= :start "
                    + "AND r.lodgementTime <= :end").setParameter("start", start, TemporalType.TIMESTAMP)
                        .setParameter("tid",config.getTerminalId())
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
    
     /**
      * Narrows one terminal's tracks to a single cashier.
      */
     public static class ListAllPaymentTracksForTerminalForUser extends AbstractReadListOperation<PaymentTrack> {

        private final Date start;
        private final Date end;
        private final PaymentTermConfig config;
        private final UserKeys cashier;

        public ListAllPaymentTracksForTerminalForUser(PaymentTermConfig config,Date start, Date end,UserKeys cashier) {
            this.start = start;
            this.end = end;
            this.config=config;
            this.cashier=cashier;
        }

        @Override
        public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
            // cashierId is compared with the user's staff id, not the entity id, so the UserKeys
            // passed in must carry the staff id that tracks store.
            return (List<PaymentTrack>) getQuery(em, "SELECT r FROM PaymentTrack r "
                    + "WHERE r.terminalId=:tid AND r.lodgementTime >= :start "
                    + "AND r.lodgementTime <= :end AND r.cashierId=:cid").setParameter("start", start, TemporalType.TIMESTAMP)
                        .setParameter("tid",config.getTerminalId())
                        .setParameter("cid",cashier.getStaffId())
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
    
    
    /**
     * Mirror of the success variant, with paymentSuccess bound to false.
     */
    public static class ListFailedResponsesForTerminal extends AbstractReadListOperation<PaymentTermResponse> {

        private final Date start;
        private final Date end;
        private final PaymentTermConfig config;

        public ListFailedResponsesForTerminal(PaymentTermConfig config,Date start, Date end) {
            this.start = start;
            this.end = end;
            this.config=config;
        }

        @Override
        public List<PaymentTermResponse> performBusiness(EntityManager em) throws Exception {
            return (List<PaymentTermResponse>) getQuery(em, "SELECT r FROM PaymentTermResponse r "
                    + "WHERE r.terminalId=:tid AND r.paymentSuccess=:aid AND r.requestDate >= :start "
                    + "AND r.requestDate <= :end").setParameter("start", start, TemporalType.TIMESTAMP)
                        .setParameter("tid",config.getTerminalId())
                        .setParameter("aid",Boolean.FALSE)
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
    
       /**
        * All responses from one terminal handled by one cashier, whatever their outcome.
        */
       public static class ListResponsesForTerminalForUser extends AbstractReadListOperation<PaymentTermResponse> {

        private final Date start;
        private final Date end;
        private final PaymentTermConfig config;
        private final UserKeys trackedUser;

        public ListResponsesForTerminalForUser(PaymentTermConfig config,Date start, Date end,UserKeys trackedUser) {
            this.start = start;
            this.end = end;
            this.config=config;
            this.trackedUser=trackedUser;
        }

        @Override
        public List<PaymentTermResponse> performBusiness(EntityManager em) throws Exception {
            // A null trackedUser or config fails only here, at execution, with a
            // NullPointerException from getStaffId or getTerminalId.
            return (List<PaymentTermResponse>) getQuery(em, "SELECT r FROM PaymentTermResponse r "
                    + "WHERE r.terminalId=:tid AND r.cashierId=:cid AND r.requestDate >= :start "
                    + "AND r.requestDate <= :end").setParameter("start", start, TemporalType.TIMESTAMP)
                        .setParameter("tid",config.getTerminalId())
                        .setParameter("cid",trackedUser.getStaffId())
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
       
       
        /**
         * Strictest response filter: terminal, cashier, success true and the time window must all
         * hold.
         */
        public static class ListSuccessResponsesForTerminalForUser extends AbstractReadListOperation<PaymentTermResponse> {

        private final Date start;
        private final Date end;
        private final PaymentTermConfig config;
        private final UserKeys trackedUser;

        public ListSuccessResponsesForTerminalForUser(PaymentTermConfig config,Date start, Date end,UserKeys trackedUser) {
            this.start = start;
            this.end = end;
            this.config=config;
            this.trackedUser=trackedUser;
        }

        @Override
        public List<PaymentTermResponse> performBusiness(EntityManager em) throws Exception {
            // For example, within a one-hour window, a successful response from this cashier on
            // another terminal is excluded, and so is a failed response from this cashier on this
            // terminal.
            return (List<PaymentTermResponse>) getQuery(em, "SELECT r FROM PaymentTermResponse r "
                    + "WHERE r.terminalId=:tid AND r.paymentSuccess=:aid AND r.cashierId=:cid AND r.requestDate >= :start "
                    + "AND r.requestDate <= :end").setParameter("start", start, TemporalType.TIMESTAMP)
                        .setParameter("tid",config.getTerminalId())
                        .setParameter("cid",trackedUser.getStaffId())
                    .setParameter("aid",Boolean.TRUE)
                    .setParameter("end", end, TemporalType.TIMESTAMP).getResultList();
        }
    }
    
}
