/*
 * Holds two read operations over BalanceSheet records. One lists the sheets posted within a date
 * range. The other fetches the price per share from the most recent sheet, taking the highest id
 * as the most recent.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.BalanceSheet;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class SharesManager {

    public static final class ListBalanceSheetForDateRange extends AbstractReadListOperation<BalanceSheet> {

        private Date startDate;
        private Date endDate;

        public ListBalanceSheetForDateRange(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public List<BalanceSheet> performBusiness(EntityManager em) throws Exception {
            // Both bounds are inclusive and are compared with postTime exactly as passed; results
            // come newest id first.
            return getQuery(em, "SELECT b FROM BalanceSheet b WHERE b.postTime >= :date1 AND b.postTime <= :date2 ORDER BY b.id DESC").
                    setParameter("date1", startDate).
                    setParameter("date2", endDate).
                    getResultList();
        }
    }

    public static final class SelectLastShareOperation extends AbstractReadDataOperation<Float> {

        @Override
        public Float performBusiness(EntityManager em) throws Exception {
            // Ordering by id descending and taking one row yields the latest sheet's price; with
            // no BalanceSheet rows, getSingleResult throws NoResultException.
            return (Float) getQuery(em, "SELECT b.pricePerShare FROM BalanceSheet b ORDER BY b.id DESC").
                    setFirstResult(0).
                    setMaxResults(1).
                    getSingleResult();
        }
    }

}
