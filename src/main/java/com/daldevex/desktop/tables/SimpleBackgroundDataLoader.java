package com.daldevex.desktop.tables;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * Runs a read operation off the Swing event thread and hands its list to the receiver on the
 * event thread when it is done. A failed read is logged and nothing is handed on.
 */
public class SimpleBackgroundDataLoader<T> extends SwingWorker<List<T>, Void> {

    private final SimpleBackgroundDataReady<T> receiver;

    private final AbstractReadListOperation<T> operation;

    public SimpleBackgroundDataLoader(SimpleBackgroundDataReady<T> receiver, AbstractReadListOperation<T> operation) {
        this.receiver = receiver;
        this.operation = operation;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<T> doInBackground() throws Exception {
        Object result = operation.operate();
        return (List<T>) result;
    }

    @Override
    protected void done() {
        try {
            receiver.onListAvailable(get());
        } catch (Exception e) {
            System.out.println("Background load failed: " + e);
            e.printStackTrace();
        }
    }
}
