/*
 * Lists non-dormant sales whose customer's mobilePhone equals the given number exactly, optionally
 * narrowed by start and end dates set through setters after construction. performBusiness picks
 * one of three queries according to which dates are set.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.salespoint.entities.Sales;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListSalesTagWithCustomerGSMOperation extends DateBasedQueryOperation<Sales>{

	private String gsm;
	private Date startDate, endDate;

	@Override
	public List<Sales> performBusiness(final EntityManager em) throws Exception {
	    // startDate picks the dated branch. If startDate is set and endDate is still null, the
	    // range is left open at the end.
	    if(getStartDate()==null)
		return getQuery(em, "SELECT s FROM Sales s JOIN s.customer c WHERE c.mobilePhone=:gsm AND s.dormant=:do ORDER BY s.salesDate DESC").setParameter("do", Boolean.FALSE).setParameter("gsm", gsm).getResultList();

            // The undated branch above sorts by salesDate, while both dated branches filter on
            // salesDate but sort by salesTime. Dates are bound without a TemporalType.
            if(getEndDate()==null)
                return getQuery(em, "SELECT s FROM Sales s JOIN s.customer c WHERE c.mobilePhone=:gsm AND s.dormant=:do AND s.salesDate >= :start ORDER BY s.salesTime DESC").setParameter("do", Boolean.FALSE).setParameter("start", getStartDate()).setParameter("gsm", gsm).getResultList();

            // Both bounds are inclusive, so an endDate earlier than startDate yields an empty
            // list.
            return getQuery(em, "SELECT s FROM Sales s JOIN s.customer c WHERE c.mobilePhone=:gsm AND s.dormant=:do AND s.salesDate >= :start AND s.salesDate <= :end ORDER BY s.salesTime DESC").setParameter("do", Boolean.FALSE).setParameter("start", getStartDate()).setParameter("end", getEndDate()).setParameter("gsm", gsm).getResultList();
	}

	/**
	 * Only gsm is set; both dates stay null, so a fresh instance returns every matching sale until
	 * setStartDate is called.
	 */
	public ListSalesTagWithCustomerGSMOperation(String gsm) {
		this.gsm = gsm;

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

}
