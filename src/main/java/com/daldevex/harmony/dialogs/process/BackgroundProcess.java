/*
 * Runs a job on the calling thread between two feedback calls. doProcessing comes before the job.
 * stopProcessing is then posted to the Swing event thread once the job returns or throws an
 * Exception, which is logged rather than rethrown.
 */
package com.daldevex.harmony.dialogs.process;

import com.daldevex.data.operations.Global;

import javax.swing.SwingUtilities;

public class BackgroundProcess implements Runnable
{

    private BackgroundProcessFeedbackControl feedback;
    private Runnable job;

    public BackgroundProcess(BackgroundProcessFeedbackControl feedback, Runnable job)
    {
        this.feedback = feedback;
        this.job = job;
    }


    public void run()
    {
        feedback.doProcessing();

        try
        {
            job.run();
        }
        catch (Exception e)
        {
            Global.log(this, e);
        }
        final Runnable run = new Runnable()
        {
            public void run()
            {
                feedback.stopProcessing();
            }
        };
        SwingUtilities.invokeLater(run);
    }
}
