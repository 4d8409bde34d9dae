/*
 * Marks the activity step started, builds the path of the storage folder under the user's home and
 * of the H2 file inside it, then marks the step complete without reading that file.
 */
package com.daldevex.harmony.database.creation;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.images.ImageResources;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Activity step that locates the older H2 database file in the user's
 * storage folder; no data is imported.
 */
public class OlderVersionImportAction extends AbstractSpikeActivityPlug {
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        File dbFileFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") +
                "storage" + System.getProperty("file.separator"));
        File prevData = new File(dbFileFolder, "salespoint.h2.db");
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        // The icon is looked up by file name through the shared image resources.
        return ImageResources.get().findImageIcon("settings32.png");
    }
}
