/*
 * Reads every ShopItem row and turns each one into a StockRemoteItemLevel built from the row's web
 * track id and in-store volume.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteItemLevel;

import java.util.List;

import javax.persistence.EntityManager;

public class ListQtyLevelsDataAvailableDirect extends AbstractReadListOperation<StockRemoteItemLevel>{


    @Override
    public List<StockRemoteItemLevel> performBusiness(EntityManager em) throws Exception {
        // The JPQL constructor expression has no WHERE clause, so it returns one level per
        // ShopItem row, and an empty list when there are none.
        return getQuery(em,
                "SELECT NEW com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteItemLevel(s.uniqueItemWebTrackId,s.volumeInStore) FROM ShopItem s "
        ).getResultList();
    }
    
}
