/*
 * Increments an ItemIdSequence row by one and exposes the result. The sequence is reloaded with
 * em.find by the id of the object passed in. The getters return null until performBusiness has
 * run.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ItemIdSequence;

import javax.persistence.EntityManager;

public class IncrementIdSequenceOperation extends AbstractWriteDataOperation {

    private ItemIdSequence seq;
    private Long newCount;
    private ItemIdSequence updated;

    public IncrementIdSequenceOperation(ItemIdSequence seq) {
        this.seq = seq;
    }

    public Long getNewCount() {
        return newCount;
    }

    public ItemIdSequence getUpdatedSequence() {
        return updated;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // find returns null if no row has this id, and the next line then throws a
        // NullPointerException.
        updated = em.find(ItemIdSequence.class, seq.getId());
        // Based on the loaded row, not the passed-in count: 41 stores 42.
        updated.setIdSequence(updated.getIdSequence() + 1L);
        // The new value is stored on a managed entity, so no merge is needed; it is written when
        // the transaction commits.
        newCount = updated.getIdSequence();
    }
}
