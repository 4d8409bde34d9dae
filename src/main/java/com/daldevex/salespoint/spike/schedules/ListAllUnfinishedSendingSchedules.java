/*
 * Lists each BroadcastSchedule whose status is exactly SENDING, in no set order; the list is empty
 * when none match.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public final class ListAllUnfinishedSendingSchedules extends AbstractReadListOperation<BroadcastSchedule> {

    public ListAllUnfinishedSendingSchedules() {
    }

    @Override
    public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
        Query query = getQuery(em, "SELECT b FROM BroadcastSchedule b WHERE b.status=:status");
        // Schedules that are UNSENT or in any other status are left out, and so is a null status.
        query.setParameter("status", "SENDING");
        return query.getResultList();
    }
}
