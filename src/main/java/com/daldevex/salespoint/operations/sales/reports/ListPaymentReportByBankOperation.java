/*
 * Lists the payment tracks lodged into one bank account within a date range, newest lodgement
 * first.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentTrack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListPaymentReportByBankOperation extends AbstractReadListOperation<PaymentTrack> {

        private final Date start;
        private final Date end;
        /**
         * Its account number is matched against t.lodgmentBankId, so it must not be null when
         * performBusiness runs.
         */
        private final BankAccount account;

        public ListPaymentReportByBankOperation(Date start, Date end, BankAccount account) {
        this.start = start;
        this.end = end;
        this.account = account;
	}

        @Override
	public List<PaymentTrack> performBusiness(EntityManager em) throws Exception {
            // Both bounds pass through CommonDateUtils before binding and are compared inclusively
            // against lodgementTime. No TemporalType is given, so they bind as plain Date
            // parameters.
            return getQuery(em, "SELECT t FROM PaymentTrack t "
                    + "WHERE t.lodgementTime >= :start AND "
                    + "t.lodgementTime <= :end AND "
                    + "t.lodgmentBankId = :con "
                    + "ORDER BY t.lodgementTime DESC").
                    setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight(start)).
                    setParameter("end", CommonDateUtils.endOfThisDateAtMidnight(end)).
                    setParameter("con", account.getAccountNo()).
                    getResultList();
        }

}
