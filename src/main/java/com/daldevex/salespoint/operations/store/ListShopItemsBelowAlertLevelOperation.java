/*
 * Lists the shop items whose stock has fallen below their alert level. getCounter supplies a
 * counter that counts the same rows.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class ListShopItemsBelowAlertLevelOperation extends AbstractReadListOperation<ShopItem> {

    public ListShopItemsBelowAlertLevelOperation() {
    }

    @Override
    public List<ShopItem> performBusiness(EntityManager em) throws Exception {
        // The comparison is strict. An item with volumeInStore 5 and alertVolume 5 is not listed,
        // but one with volumeInStore 4 is.
        return getQuery(em, "SELECT s FROM ShopItem s WHERE s.volumeInStore < s.alertVolume").getResultList();
    }

    public CountingDataOperation getCounter() {
        return new AlertItemCounter();
    }

    private static final class AlertItemCounter extends CountingDataOperation {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // This condition must stay the same as the list query's, so that the count matches the
            // list size.
            return (Long) getQuery(em, "SELECT COUNT(s) FROM ShopItem s WHERE s.volumeInStore < s.alertVolume").getSingleResult();
        }
    }
}
