/*
 * Declares an activity plug built on AbstractSpikeActivityPlug, constructed with false, whose plug
 * name and event name return the same fixed label.
 */
package com.daldevex.salespoint.gui.desktop.inventory.prices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;

import javax.swing.ImageIcon;

public class InventoryPricesSweepPlug extends AbstractSpikeActivityPlug {

    public InventoryPricesSweepPlug() {
        super(false);
    }

    @Override
    public String getPlugName() {
        return "Inventory Cost Sweep Function";
    }

    @Override
    public String getEventName() {
        // The event name is kept identical to the plug name, so the plug and its event share one
        // label.
        return "Inventory Cost Sweep Function";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ImageIcon getIcon() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
