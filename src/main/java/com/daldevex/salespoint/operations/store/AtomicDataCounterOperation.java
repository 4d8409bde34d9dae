/*
 * Hands out sequential numbers per record tag from AtomicRecordCounter rows. The first call for a
 * tag creates and persists a counter at 1 with the unique id tag-1. Later calls reload the
 * existing row under a pessimistic write lock and increment it, so callers in other transactions
 * wait on the row lock until the holder's transaction ends. The nested day counter uses a
 * formatted date as the tag and returns that text followed by the sequence.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.AtomicRecordCounter;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;

public class AtomicDataCounterOperation extends AbstractReadDataOperation<AtomicRecordCounter> {
    private final String recordTag;

    public AtomicDataCounterOperation(String recordTag) {
        this.recordTag = recordTag;
    }

    @Override
    public AtomicRecordCounter performBusiness(EntityManager em) throws Exception {
        List<Long> ids= getQuery(em,"SELECT i.id FROM AtomicRecordCounter i WHERE i.recordTag=:recordTag")
                .setParameter("recordTag", recordTag).getResultList();
        if (ids.isEmpty()) {
            AtomicRecordCounter counter= new AtomicRecordCounter();
            counter .setLastUpdate(new Date());
            counter.setRecordTag(recordTag);
            counter.setCountSequence(1l);
            counter.setUniqueCountId(recordTag+"-"+counter.getCountSequence());
            em.persist(counter);
            return counter;
        }
        else{
            // If several rows share the tag, only the first id returned is used.
            Long recordId= ids.get(0);
            AtomicRecordCounter counter = em.find(AtomicRecordCounter.class, recordId);
            // Refreshing with the lock rereads the row from the database and discards any stale
            // count held in the context before the increment; a stored 41 becomes 42, with the
            // unique id tag-42.
            em.refresh(counter, LockModeType.PESSIMISTIC_WRITE);
            long former= counter.getCountSequence();
            counter.setLastUpdate(new Date());
            long update=former+1;
            counter.setCountSequence(update);
            counter.setUniqueCountId(recordTag+"-"+counter.getCountSequence());
            // The flush writes the new count at once, while the lock is still held.
            em.flush();
            return counter;
        }

    }

    public static class AtomicDayCounterOperation extends AbstractReadDataOperation<String> {
        private final String recordTag;

        public AtomicDayCounterOperation(Date recordTag) {
            this.recordTag = CommonDateUtils.formatDate2(recordTag);
        }

        @Override
        public String performBusiness(EntityManager em) throws Exception {
            // The result is the date text followed directly by the sequence digits, with no
            // separator; a sequence of 7 appends 7.
            return this.recordTag+new AtomicDataCounterOperation(recordTag).performBusiness(em).getCountSequence().toString();
        }
    }
}
