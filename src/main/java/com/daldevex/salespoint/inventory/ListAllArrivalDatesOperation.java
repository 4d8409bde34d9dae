/*
 * Returns each distinct ShopItem creationDate once.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Lists the distinct creation dates of shop items
 *
 *
 */
public class ListAllArrivalDatesOperation extends AbstractReadListOperation<Date>{

    @Override
    public List<Date> performBusiness(EntityManager em) throws Exception {
        // GROUP BY removes duplicates; with no ORDER BY, the date order is whatever the database
        // returns.
        return getQuery(em, "SELECT s.creationDate FROM ShopItem s GROUP BY s.creationDate").getResultList();
    }

    
    
}
