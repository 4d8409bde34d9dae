package com.daldevex.harmony.dialogs;

/**
 * A form whose resources load off the Swing event thread. NiceDialogInteractionManager calls
 * initResourcesAsync on a worker thread while the dialog is open, then applyResourcesAsync with
 * its result on the event thread.
 *
 * @param <T> what the form returns on submit
 * @param <R> what the background load produces
 */
public interface AsyncDataCapturingComponent<T, R> extends DataCapturingComponent<T> {

    R initResourcesAsync(T defaults);

    void applyResourcesAsync(R resources);
}
