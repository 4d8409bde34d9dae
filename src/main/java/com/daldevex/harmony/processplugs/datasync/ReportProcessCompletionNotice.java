/*
 * Callback that receives the SpikeActivityPlug whose process has completed.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlug;

public interface ReportProcessCompletionNotice {
    public void processComplete(SpikeActivityPlug source);
}
