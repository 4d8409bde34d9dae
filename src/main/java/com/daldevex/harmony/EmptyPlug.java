/*
 * Supplies a no-op activity plug: each computeUpdate call ignores its model, row and column.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.images.ImageResources;

import javax.swing.ImageIcon;

/**
 * Plug that marks itself started and complete without doing any work.
 */
public class EmptyPlug extends AbstractSpikeActivityPlug {

    public EmptyPlug(String plugName) {
        super(true, plugName);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        // Started is set before complete on every call.
        setStarted(true);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        // The icon is looked up by file name in the shared image resources on every request.
        return ImageResources.get().findImageIcon("process.png");
    }

}
