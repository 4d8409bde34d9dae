/*
 * Totals confirmed payment tracks per payment type over an inclusive lodgement-date range. It
 * returns one PaymentReportView per type, built by a JPQL constructor expression.
 */
package com.daldevex.salespoint.operations.sales.reports;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListPaymentReportsByGroupsOperation extends AbstractReadListOperation<PaymentReportView> {

        private Date start;
        private Date end;

        public ListPaymentReportsByGroupsOperation(Date start, Date end) {
        this.start = start;
        this.end = end;
	}

        @Override
	public List<PaymentReportView> performBusiness(EntityManager em) throws Exception {
            // Uses the two-argument PaymentReportView constructor, so bankId stays null in every
            // result. Dates bind at DATE precision, and only tracks with confirmed true are
            // summed.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.sales.reports.PaymentReportView("
                    + "t.paymentType, SUM(t.amountValid)) FROM PaymentTrack t "
                    + "WHERE t.lodgementDate >= :start AND "
                    + "t.lodgementDate <= :end AND "
                    + "t.confirmed = :con "
                    + "GROUP BY t.paymentType").
                    setParameter("start", start, TemporalType.DATE).
                    setParameter("end", end, TemporalType.DATE).
                    setParameter("con",Boolean.TRUE).
                    getResultList();
        }

}
