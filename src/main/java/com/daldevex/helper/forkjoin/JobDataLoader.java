package com.daldevex.helper.forkjoin;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Runs a job: splits its items into parts of at most partSize, has the work unit work the parts in
 * parallel on the common fork-join pool, and completes the collator when all parts are done.
 *
 * @param <T> type of the results
 */
public class JobDataLoader<T> {

    private final WorkUnit<T> workUnit;
    private final AbstractWorkCollator<T> collator;
    private final long partSize;

    public JobDataLoader(WorkUnit<T> workUnit, AbstractWorkCollator<T> collator, long partSize) {
        this.workUnit = workUnit;
        this.collator = collator;
        this.partSize = Math.max(1, partSize);
    }

    /**
     * Works the items 0 to totalSize and returns when the collator is complete.
     */
    public void load(long totalSize) {
        ForkJoinPool.commonPool().invoke(new PartAction(0, totalSize, totalSize));
        collator.complete();
    }

    private final class PartAction extends RecursiveAction {

        private final long start;
        private final long end;
        private final long totalSize;

        private PartAction(long start, long end, long totalSize) {
            this.start = start;
            this.end = end;
            this.totalSize = totalSize;
        }

        @Override
        protected void compute() {
            if (end - start <= partSize) {
                if (end > start) {
                    workUnit.work(collator, JobDataLoader.this, start, end, start / partSize, totalSize);
                }
                return;
            }
            // Split on a part boundary, so every part but the last holds partSize items.
            long middle = start + ((end - start) / partSize / 2) * partSize;
            if (middle == start) {
                middle = start + partSize;
            }
            invokeAll(new PartAction(start, middle, totalSize), new PartAction(middle, end, totalSize));
        }
    }
}
