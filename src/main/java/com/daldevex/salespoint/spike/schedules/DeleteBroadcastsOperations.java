/*
 * Removes the stored BroadcastSchedule that has the same id as the given one, loading it again
 * through the EntityManager before removing it.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import javax.persistence.EntityManager;

public final class DeleteBroadcastsOperations extends AbstractWriteDataOperation {

    private BroadcastSchedule selected;

    public DeleteBroadcastsOperations(BroadcastSchedule selected) {
        this.selected = selected;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        System.out.println("Delete ID: " + selected);
        // em.remove needs a managed instance, which em.find supplies; when no row has that id,
        // find returns null and nothing is removed.
        BroadcastSchedule bs = em.find(BroadcastSchedule.class, selected.getId());
        if (bs != null) {
            em.remove(bs);
        }
    }
}
