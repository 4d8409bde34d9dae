/*
 * Deletes every BroadcastSchedule row with one bulk JPQL delete and returns the number of rows
 * removed, as an Integer.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ClearAllMessagesOperation extends AbstractReadDataOperation {

    public Object performBusiness(EntityManager em) throws Exception {
        Query query = getQuery(em, "DELETE FROM BroadcastSchedule");
        int deleted = query.executeUpdate();
        // A bulk delete goes straight to the database, so entities already loaded in this
        // EntityManager stay in memory.
        em.flush();
        return deleted;
    }
}
