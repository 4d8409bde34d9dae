/*
 * Lists inventory views for one store: items with that store code that have stock or accept
 * pre-orders and whose services value is 0, oldest update first. Each constructor sets the where
 * clause, ordering, start index, total count and a parameter callback on the base operation.
 * performBusiness then assembles the joined select from them. A counting operation built with the
 * same clause and store code is returned by getResultCounter.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListInventoryItemsForStoreOperation extends AbstractReadListOperation<ShopItemView> {
    private CountAllShopItemsForStoreOperation counter;
    
    public ListInventoryItemsForStoreOperation(final String ssCode,int maxSize) {
        counter = new CountAllShopItemsForStoreOperation(ssCode);
        // Items with volumeInStore 0 still appear when supportPreOrder is 1. The :btc placeholder
        // is bound by the parameter added below.
        setWhereCondition("s.storeCode = :btc AND (s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
        setOrder(AbstractReadDataOperation.Ordering.ASC);
        setOrderingStr("s.lastUpdatedTime");
        setStartIndex(0);
        setTotalCount(maxSize);
        // The callback binds the store code captured from the constructor argument when the query
        // is built. Without it, :btc would stay unbound.
        addParameter(new Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("btc", ssCode);
               
            }
        });
        
    }
    
    /**
     * It is called first in performBusiness and is empty here. Being public and non-final, it can
     * be overridden to work with the EntityManager before the query is built.
     */
    public void configure(EntityManager em) {
        
    }
     
    
    /**
     * This has the same setup as the other constructor, but with a fixed total count of 50.
     */
    public ListInventoryItemsForStoreOperation(final String ssCode) {
        counter = new CountAllShopItemsForStoreOperation(ssCode);
        setWhereCondition("s.storeCode = :btc AND (s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
        setOrder(AbstractReadDataOperation.Ordering.ASC);
        setOrderingStr("s.lastUpdatedTime");
        setStartIndex(0);
        setTotalCount(50);
        addParameter(new Parameter() {
            @Override
            public void updateQuery(Query q) {
                q.setParameter("btc", ssCode);
               
            }
        });
        
    }

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        configure(em);
        String qryStr = "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                + "l.labelName,c.colorName,z.moreInfo,p) "
                + " FROM ShopItem s "
                + "JOIN s.price p "
                + "JOIN s.humanType h "
                + "JOIN s.itemType t "
                + "JOIN s.itemLabel l "
                + "JOIN s.itemColor c "
                + "JOIN s.itemSize z ";

        List<ShopItemView> rs = start(qryStr).condition().ordering()
                .query(em).getResultList();
        return rs;
    }
    


    @Override
    public CountingDataOperation getResultCounter() {
        return counter;
    }

    /**
     * Its where clause must stay identical to the list's, or the reported count will not match the
     * rows listed.
     */
    public static final class CountAllShopItemsForStoreOperation extends CountingDataOperation {
        
        public CountAllShopItemsForStoreOperation(final String ssCode) {
            setWhereCondition("s.storeCode = :btc AND (s.volumeInStore > 0 OR s.supportPreOrder=1)  AND s.services=0");
            addParameter(new Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("btc", ssCode);             
                }
            });
        }
        

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            String qryStr = "SELECT COUNT(s.id) FROM ShopItem s " + "JOIN s.price p " + "JOIN s.humanType h " + "JOIN s.itemType t "
                    + "JOIN s.itemLabel l " + "JOIN s.itemColor c " + "JOIN s.itemSize z";

            return (Long) start(qryStr).condition().ordering().query(em).getSingleResult();
        }
    }

}
