package com.daldevex.helper.forkjoin;

/**
 * Collates results as they come in, joining each two with the joiner the subclass gives. The value
 * a pair join returns is not joined again. complete joins a result left over and completes the
 * joiner.
 *
 * @param <T> type of the results
 */
public abstract class AbstractWorkCollator<T> implements CollationManager<T> {

    private Joiner<T> joiner;
    private T heldResult;
    private long heldSequence;
    private long sequence;

    public abstract Joiner<T> getJoiner();

    @Override
    public synchronized void collate(T result, long start, long end, long partNo, long totalSize) {
        long resultSequence = sequence++;
        if (heldResult == null) {
            heldResult = result;
            heldSequence = resultSequence;
        } else {
            T first = heldResult;
            heldResult = null;
            joiner().joinResults(first, result, heldSequence, resultSequence);
        }
    }

    /**
     * Called once every part has been worked.
     */
    public synchronized void complete() {
        if (heldResult != null) {
            T last = heldResult;
            heldResult = null;
            joiner().joinResults(last, heldSequence);
        }
        joiner().complete();
    }

    private Joiner<T> joiner() {
        if (joiner == null) {
            joiner = getJoiner();
        }
        return joiner;
    }
}
