/*
 * Start and stop callbacks that bracket the execution of each background job.
 */
package com.daldevex.harmony.dialogs.process;

public interface BackgroundProcessFeedbackControl
{

    void doProcessing();

    void stopProcessing();
}
