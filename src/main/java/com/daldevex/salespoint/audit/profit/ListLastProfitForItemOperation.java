/*
 * Looks up the new-stock entries for one item that come before a given sales date, newest first.
 * The first element, if there is one, is therefore the most recent restock before that sale. Only
 * entries whose type is the NEW_STOCK audit name count.
 */
package com.daldevex.salespoint.audit.profit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

public class ListLastProfitForItemOperation extends AbstractReadListOperation<NewStockPack> {
    
    private Long itemId;
    private Date salesDate;

    public ListLastProfitForItemOperation(Long itemId, Date salesDate) {
        this.itemId = itemId;
        this.salesDate = salesDate;
    }

    @Override
    public List<NewStockPack> performBusiness(EntityManager em) throws Exception {
        return 
                getQuery(em,
                    "SELECT s FROM NewStockPack s JOIN s.item i WHERE s.type=:type AND s.newStockDate < :salesDate AND i.id=:itemId ORDER BY s.newStockDate DESC").
                    setParameter("itemId",itemId).
                    setParameter("type",AuditTypes.NEW_STOCK.getAuditName()).
                    setParameter("salesDate",salesDate,TemporalType.DATE).
                    
                     getResultList();        
    }
    
}
