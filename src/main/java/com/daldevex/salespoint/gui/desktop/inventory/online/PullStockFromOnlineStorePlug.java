/*
 * Activity plug whose update only marks it started and then complete, with nothing in between. It
 * shows the database icon.
 */
package com.daldevex.salespoint.gui.desktop.inventory.online;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.images.ImageResources;

import javax.swing.ImageIcon;

public class PullStockFromOnlineStorePlug extends AbstractSpikeActivityPlug {
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int rowId, int rowPos) throws Exception {
        setStarted(true);

        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }
}
