/*
 * Saves a single DataWrapper to the cloud: computeUpdate hands the API connector to the wrapper's
 * own sync method, then tells the user the outcome in an info dialog and logs the response. The
 * wrapper decides what is sent; this plug only drives the progress messages and reporting.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.automanager.wrappers.DataWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

/**
 *
 * Takes a DataWrapper and saves it online
 *
 */
public class GenericWrapperSyncPlug extends AbstractSpikeActivityPlug {

    /**
     * Supplied at construction and synced once per computeUpdate run.
     */
    private final DataWrapper data;

    public GenericWrapperSyncPlug(DataWrapper data) {
        this.data = data;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Saving To Cloud...");
        HarmonySyncAPIConnector service = getWebService();
        SpikeResponseMap resp = data.sync(service);
        // The status message changes only on success; on failure the earlier Saving To Cloud text
        // stays while the dialog shows the error message from the response.
        if (resp.isSuccess()) {
            setMessage("Saved to cloud successfully");
            NiceDialogInteractionManager.alertInfo(L.say("Success: #1", resp.getMessage()));
            Global.log(this, "Data Synced OK!" + resp);
        } else {
            NiceDialogInteractionManager.alertInfo(L.say("Error: #1", resp.getMessage()));
            Global.log(this, "Unable to sync data: " + resp);

        }
        setComplete(true);
        removeFromEventView(4);

    }

    /**
     * Fetches the API connector from the UI context on every call rather than holding it.
     */
    public HarmonySyncAPIConnector getWebService() {
        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();

        return webService;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }
}
