/*
 * Lists views of shop items that arrived in stock between two dates, by reading NewStockPack
 * records whose newStockTime falls in the window and joining each to its item and the item's price
 * and category records. The nested operation adds a ceiling on selling price. Each class holds its
 * own bounds, fixed at construction. The no-date constructors take the day bounds from
 * CommonDateUtils when the object is built.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class ListAllShopitemsThatArrivedOnDateOperation extends AbstractReadListOperation<ShopItemView> {
    private  Date startDate;
    private  Date endDate;
    
    public ListAllShopitemsThatArrivedOnDateOperation(Date startDate,Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        
    }
    
    /**
     * The bounds are computed once here, so they do not move if the operation runs later.
     */
    public ListAllShopitemsThatArrivedOnDateOperation() { 
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        this.endDate=CommonDateUtils.endOfTheDayFromMidnight();
    }
    
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // There is one row per stock pack, so an item delivered in two packs within the window
        // appears twice. Both bounds are inclusive, and the inner joins leave out items lacking
        // any joined record.
        List<ShopItemView> ff = getQuery(em,
                  "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                + "l.labelName,c.colorName,z.moreInfo,p) FROM NewStockPack sp "
                + "JOIN sp.item s "
                + "JOIN s.price p "
                + "JOIN s.humanType h "
                + "JOIN s.itemType t "
                + "JOIN s.itemLabel l "
                + "JOIN s.itemColor c "
                + "JOIN s.itemSize z WHERE sp.newStockTime >= :start AND sp.newStockTime <= :end").
                setParameter("start", startDate).setParameter("end", endDate).
                getResultList();

        return ff;
    }
    
    /**
     * It is static, so it can be built without an outer instance. It keeps its own date fields
     * rather than sharing the outer class's.
     */
    public static class ListAllShopitemsThatArrivedOnDateWithinPriceRangeOperation extends AbstractReadListOperation<ShopItemView> {
        private  Date startDate;
        private  Date endDate;
        private Long priceRange;
        
        public ListAllShopitemsThatArrivedOnDateWithinPriceRangeOperation(Date startDate,Date endDate,Long priceRange) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.priceRange=priceRange;
            
        }
        
        public ListAllShopitemsThatArrivedOnDateWithinPriceRangeOperation(Long priceRange) { 
            this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
            this.endDate=CommonDateUtils.endOfTheDayFromMidnight();
            this.priceRange=priceRange;
        }
        
        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // This is the query above plus p.sellingPrice <= :prange. The limit is inclusive: a
            // priceRange of 500 keeps an item selling at exactly 500 and drops one at 501.
            List<ShopItemView> ff = getQuery(em,
                      "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                    + "l.labelName,c.colorName,z.moreInfo,p) FROM NewStockPack sp "
                    + "JOIN sp.item s "
                    + "JOIN s.price p "
                    + "JOIN s.humanType h "
                    + "JOIN s.itemType t "
                    + "JOIN s.itemLabel l "
                    + "JOIN s.itemColor c "
                    + "JOIN s.itemSize z WHERE sp.newStockTime >= :start AND sp.newStockTime <= :end AND p.sellingPrice <= :prange").
                    setParameter("start", startDate).setParameter("end", endDate).setParameter("prange",priceRange).
                    getResultList();

            return ff;
        }
    }

}
