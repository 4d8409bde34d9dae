/*
 * Two read operations keyed by a ShopItem id. The outer class returns how many items have that id,
 * so callers can test for zero. LoadCurrentItemVolumeOperation returns the item's volumeInStore.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;

import javax.persistence.EntityManager;

public class VerifyShopItemExistByTagOperation extends 
        CountingDataOperation {

   private Long tag;
    
    public VerifyShopItemExistByTagOperation(Long tag){
       this.tag = tag;
    }

    @Override
    public Long  performBusiness(EntityManager em) throws Exception {
         Long count =
                (Long) getQuery(em,
                "SELECT COUNT(i) FROM ShopItem i WHERE i.id=:tag")
                .setParameter("tag", tag).getSingleResult();
         return count;
    }
 
    public static class LoadCurrentItemVolumeOperation extends 
            AbstractReadDataOperation<Double>{
        
        private Long tag;
        public LoadCurrentItemVolumeOperation(Long tag){
          this.tag = tag;
        }

        @Override
        public Double performBusiness(EntityManager em) throws Exception {
            // getSingleResult throws NoResultException when no item has this id, so callers should
            // check that the item exists first.
            Double  vol = (Double) getQuery(em, "SELECT i.volumeInStore " +
                "FROM ShopItem i WHERE i.id=:tag").setParameter("tag", tag)
                .getSingleResult();
            return vol; 
        }
   
        
        
    }
}
