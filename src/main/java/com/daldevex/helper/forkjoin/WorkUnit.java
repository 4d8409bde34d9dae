package com.daldevex.helper.forkjoin;

/**
 * The work done on one part of a job: the items from start (inclusive) to end (exclusive) of a
 * job of totalSize items. Each result goes to the collator.
 *
 * @param <T> type of the results
 */
public interface WorkUnit<T> {

    public void work(CollationManager<T> collator, JobDataLoader<T> dataLoader, long start, long end,
            long partNo, long totalSize);
}
