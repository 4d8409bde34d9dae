/*
 * Totals the quantity of sales packs of one audit type for one item and one destination store code
 * over a date range. The constructor passes both dates through CommonDateUtils day-bound helpers
 * before storing them. performBusiness binds those adjusted bounds, the type's audit name, the
 * operation id and the item id from the ShopItemView, and returns the single SUM value.
 */
package com.daldevex.salespoint.audit.simplereports;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class CountItemAuditForPeriodOperation extends AbstractReadDataOperation<Double> {

    private final Date startDate;
    private final Date endDate;
    private final AuditTypes statusType;
    /**
     * Compared with the pack's destStoreCode, not with any operation record.
     */
    private final String operationId;
    /**
     * Supplies only the item id the sum is limited to.
     */
    private final ShopItemView iview;

    public CountItemAuditForPeriodOperation(Date startDate, Date endDate, AuditTypes statusType, String operationId, ShopItemView iview) {
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        this.statusType = statusType;
        this.operationId=operationId;
        this.iview = iview;
    }

    @Override
    public Double performBusiness(EntityManager em) throws Exception {
        
        // JPQL SUM over zero matching rows yields null, so callers can receive a null Double
        // rather than 0.
        return (Double) 
                getQuery(em,"SELECT SUM(pp.quantity) FROM SalesPack pp WHERE pp.exitTime >= :start AND pp.exitTime <= :end AND pp.type=:type AND pp.destStoreCode=:stc"
                            + " AND pp.item.id=:itemId").
                setParameter("start", startDate,TemporalType.TIMESTAMP).
                setParameter("end",endDate,TemporalType.TIMESTAMP).
                setParameter("type", getStatusType().getAuditName()).
                setParameter("stc", operationId).
                setParameter("itemId", iview.getItemId()).
                
                getSingleResult();        
    }

    public AuditTypes getStatusType() {
        return statusType;
    }    
}
