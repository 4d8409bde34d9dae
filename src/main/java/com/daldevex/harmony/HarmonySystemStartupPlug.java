/*
 * Startup plug that finishes at once: computeUpdate marks it as started and then complete with no
 * other work, and its event name labels it in the event view.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;

import javax.swing.ImageIcon;

public class HarmonySystemStartupPlug extends AbstractSpikeActivityPlug {

    public HarmonySystemStartupPlug() {

    }

    public String getEventName() {
        return "Startup Process System";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setComplete(true);
    }

    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
