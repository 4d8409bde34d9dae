/*
 * Computes quantity totals from NewStockPack rows in three ways: for one exact newStockDate across
 * all items, for one item across all time, and for one item within a newStockTime window. The two
 * item-based totals count only the NEW_STOCK and UPDATE_STOCK types. Each method converts the null
 * that SUM returns when no rows match into 0, so callers receive a number.
 */
package com.daldevex.salespoint.audit.incoming;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;

import java.util.Date;

import javax.persistence.EntityManager;

public class SumNewStockPackForDateOperation extends CountingDataOperation {
    private Date date;
    public SumNewStockPackForDateOperation(Date date){
        this.date = date;
    }

    @Override
    public Long performBusiness(EntityManager em) throws Exception {
        // There is no type or item filter, so every pack stored with exactly this newStockDate
        // adds to the sum.
        Long value = (Long)getQuery(em,"SELECT SUM(s.quantity) FROM NewStockPack s WHERE s.newStockDate=:date")
                .setParameter("date",date)
                .getSingleResult();
        // A date with no arrivals makes SUM return null, and this turns it into 0.
        if(value==null)
            return 0L;
        return value;

    }


    public static final class SumAllTimeArrivalsForItemOperation extends CountingDataOperation{
        private Long itemId;

        public SumAllTimeArrivalsForItemOperation(Long itemId){
            this.itemId = itemId;
        }
        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // The parentheses keep the type alternatives inside the item condition, so only this
            // item's NEW_STOCK and UPDATE_STOCK rows are summed.
            Long value = (Long)getQuery(em,"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.item i WHERE i.id=:iid AND (s.type=:type1 OR s.type=:type2)")
                    .setParameter("type1",AuditTypes.NEW_STOCK)
                    .setParameter("type2",AuditTypes.UPDATE_STOCK).setParameter("iid",itemId)
                    .getSingleResult();
            if(value==null)
                return 0L;
            return value;
        }
    }


    public static final class SumAllArrivalsForDateOperation extends CountingDataOperation{

        private Date startDate;
        private Date endDate;
        private Long itemId;

        /**
         * The item id comes last, after the two bounds of the time window.
         */
        public SumAllArrivalsForDateOperation(Date startDate,Date endDate,Long  itemId){
            this.startDate = startDate;
            this.endDate = endDate;
            this.itemId = itemId;
        }
        @Override
        public Long performBusiness(EntityManager em) throws Exception {

            // Both bounds apply to newStockTime and are inclusive, and the Date values are used
            // exactly as passed. A caller who wants a whole day must therefore supply the start
            // and end of that day.
            Long value = (Long)getQuery(em,"SELECT SUM(s.quantity) FROM NewStockPack s JOIN s.item i WHERE i.id=:iid AND (s.type=:type1 OR s.type=:type2) AND s.newStockTime >= :start AND s.newStockTime <= :end")
                    .setParameter("type1",AuditTypes.NEW_STOCK)
                    .setParameter("type2",AuditTypes.UPDATE_STOCK)
                     .setParameter("start",startDate)
                    .setParameter("end",endDate).setParameter("iid",itemId)
                    .getSingleResult();
            // An item with no arrivals in the window returns 0 rather than null.
            if(value==null)
                return 0L;
            return value;
        }
    }
}
