package com.daldevex.helper.forkjoin;

/**
 * Takes the results that work units hand in, from any part and any thread.
 *
 * @param <T> type of the results
 */
public interface CollationManager<T> {

    /**
     * Hands in one result of the part from start to end, numbered partNo, of a job of totalSize
     * items.
     */
    public void collate(T result, long start, long end, long partNo, long totalSize);
}
