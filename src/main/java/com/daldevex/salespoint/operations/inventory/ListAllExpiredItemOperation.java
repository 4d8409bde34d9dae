/*
 * Lists stock items that have expired but are still held: volume in store above zero, neverExpire
 * false, and expiry date at or before the date CommonDateUtils.beginningOfTheDayFromMidnight
 * derives from endDate.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListAllExpiredItemOperation extends DateBasedQueryOperation<ShopItemView>{

    private Date startDate = new Date();
    /**
     * Defaults to the time the operation is created.
     */
    private Date endDate = new Date();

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
    
    
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        
        // The inner joins drop any item missing a price, human type, item type, label, colour or
        // size. Each row is built straight into a ShopItemView by its constructor.
        Query query = getQuery( em,"SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView"
                + "(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) "
                + "FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t "
                + "JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE s.expireDate <= :expdate1 AND s.volumeInStore > 0 AND s.neverExpire = :nvv")
                .setParameter("expdate1",CommonDateUtils.beginningOfTheDayFromMidnight(endDate) )
                .setParameter("nvv", Boolean.FALSE);
        return query.getResultList();
    }
    
}
