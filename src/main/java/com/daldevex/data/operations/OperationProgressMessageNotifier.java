package com.daldevex.data.operations;

/**
 * Receives progress messages from a long-running operation.
 */
public interface OperationProgressMessageNotifier {

    /**
     * @param message  what is being done
     * @param maxWork  total units of work
     * @param presWork units of work done so far
     */
    void putMessage(String message, int maxWork, int presWork);
}
