/*
 * Finds shop items whose stock has fallen to or below their alert level and that have not been
 * flagged yet, then lets the caller flag them. The list query runs first. Its result is passed to
 * UpdateShopItemViewAsAlerted, which marks each item so the next list skips it.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllUnalertedFinishingItemOperation extends AbstractReadListOperation<ShopItemView> {
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        // Example: volumeInStore 3 with alertVolume 5 qualifies, as does 5 with 5, but 6 does not.
        // Items whose services value is not 0 are excluded.
        List<ShopItemView> ff = getQuery(em,
                  "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView(s,h.humanType,t.wearType,"
                + "l.labelName,c.colorName,z.moreInfo,p) FROM ShopItem s "
                + "JOIN s.price p "
                + "JOIN s.humanType h "
                + "JOIN s.itemType t "
                + "JOIN s.itemLabel l "
                + "JOIN s.itemColor c "
                + "JOIN s.itemSize z "
                + "WHERE s.volumeInStore <= s.alertVolume "
                + "AND s.services=0 "
                + "AND s.alertedOnFinish=:alrt ")
                .setParameter("alrt", Boolean.FALSE).getResultList();

        return ff;
    }
    
    public static final class UpdateShopItemViewAsAlerted extends AbstractWriteDataOperation{
        private List<ShopItemView> items;
        
        public UpdateShopItemViewAsAlerted(List<ShopItemView> items) {
            this.items=items;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Each view is reloaded as a ShopItem through the EntityManager before its flag is
            // set. An empty list changes nothing, and a null list throws NullPointerException.
            for (ShopItemView item : items){
                ShopItem it = item.loadFreshItemObject(em);
                it.setAlertedOnFinish(Boolean.TRUE);
            }
            // Flush pushes the flag updates to the database within the current transaction.
            em.flush();
            
        }
        
    }

}
