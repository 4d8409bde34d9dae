/*
 * Finds shop items whose bar code is shared with at least one other item and returns a view for
 * each. A subquery picks every bar code used more than once. The outer query keeps items carrying
 * one of those codes and groups by item id, so the aggregate columns are computed per item. The
 * view is built from individual fields rather than from the entity.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllShopitemsWithDuplicateCodesOperation extends AbstractReadListOperation<ShopItemView> {
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // Example: items 7 and 9 both carry bar code X and item 12 alone carries Y, so the
            // subquery yields only X and items 7 and 9 come back. A null bar code never qualifies:
            // COUNT ignores nulls, so its group counts 0, and IN never matches null.
            String qryStr = "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s.id,s.batchNo,p.priceSum,p.costPrice,"
                    + "SUM(s.volumeInStore),s.alertVolume,h.humanType,t.wearType,"
                    + "l.labelName,c.colorName,z.moreInfo,s.shelfLocation,s.barCode,"
                    + "s.itemDescription,s.lastUpdatedTime,s.supplyDate,s.expireDate,COUNT(s.barCode),s.comesInCartons,p.cartonSellingPrice,"
                    + "s.classType,s.storeCode,s.sellOnline,s.unitOfMeasure,s.parentBatchNo) "
                    + " FROM ShopItem s "
                    + "JOIN s.price p "
                    + "JOIN s.humanType h "
                    + "JOIN s.itemType t "
                    + "JOIN s.itemLabel l "
                    + "JOIN s.itemColor c "
                    + "JOIN s.itemSize z "
                    + "WHERE s.barCode IN (SELECT u.barCode FROM ShopItem u GROUP BY u.barCode HAVING COUNT(u.barCode) > 1) "
            		+ "GROUP BY s.id ";
            List<ShopItemView> rs  =  getQuery(em,qryStr).getResultList();

        return rs;
    }
    
    /**
     * This is an inner, non-static class, so it must be built through an instance of the list
     * operation. It counts SalesPack rows whose exitTime is inside the inclusive window,
     * defaulting to the CommonDateUtils day bounds.
     */
    public class CountItemsSoldByDate extends CountingDataOperation{
        private  Date startDate;
        private  Date endDate;
        
        public CountItemsSoldByDate(Date startDate,Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            
        }
        
        public CountItemsSoldByDate() { 
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            this.endDate=CommonDateUtils.endOfTheDayFromMidnight();
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Long ff = (Long)getQuery(em,
                    "SELECT COUNT(sp.id) FROM SalesPack sp "
                  + "JOIN sp.item s "
                  + "WHERE sp.exitTime >= :start AND sp.exitTime <= :end").
                  setParameter("start", startDate).setParameter("end", endDate).
                  getSingleResult();

          return ff;
        }
        
        
    }
}
