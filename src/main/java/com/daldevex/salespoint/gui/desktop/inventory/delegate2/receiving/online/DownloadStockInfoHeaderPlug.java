/*
 * Marks itself started, fetches the Harmony service and the licence id from the UI context without
 * keeping either one, and then marks itself complete; its icon is the inventory image.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;

import javax.swing.ImageIcon;

public class DownloadStockInfoHeaderPlug extends AbstractSpikeActivityPlug {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {

        setStarted(true);

        UIContext.get().getHarmonyService();

        UIContext.get().getLicenseId();

        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {

        return ImageResources.get().findImageIcon("inventory24.png");
    }

}
