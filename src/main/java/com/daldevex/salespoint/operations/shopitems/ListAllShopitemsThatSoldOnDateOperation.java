/*
 * Lists views of shop items sold between two dates by reading SalesPack records whose exitTime
 * lies in the window. An inner operation counts those sale records over the same kind of window.
 * Both take the window at construction, and each has a no-argument form that uses the day bounds
 * from CommonDateUtils.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllShopitemsThatSoldOnDateOperation extends AbstractReadListOperation<ShopItemView> {
    private  Date startDate;
    private  Date endDate;
    
    public ListAllShopitemsThatSoldOnDateOperation(Date startDate,Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        
    }
    
    public ListAllShopitemsThatSoldOnDateOperation() { 
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        this.endDate=CommonDateUtils.endOfTheDayFromMidnight();
    }
    
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // There is one row per SalesPack, so an item sold in several packs within the window is
        // listed once per sale. Both bounds are inclusive.
        List<ShopItemView> ff = getQuery(em,
                  "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                + "l.labelName,c.colorName,z.moreInfo,p) FROM SalesPack sp "
                + "JOIN sp.item s "
                + "JOIN s.price p "
                + "JOIN s.humanType h "
                + "JOIN s.itemType t "
                + "JOIN s.itemLabel l "
                + "JOIN s.itemColor c "
                + "JOIN s.itemSize z WHERE sp.exitTime >= :start AND sp.exitTime <= :end").
                setParameter("start", startDate).setParameter("end", endDate).
                getResultList();

        return ff;
    }
    
    /**
     * This class is not static, so it needs an enclosing instance, as in outer.new
     * CountItemsSoldByDate(...). Its date fields hide the outer fields of the same name.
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
			// This counts sale packs, not distinct items, and the join to sp.item drops any pack
			// with no item. JPQL COUNT yields a Long, which the cast relies on.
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
