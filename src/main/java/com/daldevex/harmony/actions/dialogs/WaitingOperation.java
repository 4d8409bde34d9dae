package com.daldevex.harmony.actions.dialogs;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * A Runnable that can also report progress to a bar and label supplied by the caller.
 */
public interface WaitingOperation extends Runnable
{

    /**
     * Performs the operation, reporting its progress on the given bar and label.
     *
     * @param progress
     * @param message
     */
    public void performOperation(JProgressBar progress, JLabel message);
}
