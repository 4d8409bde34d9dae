/*
 * Runs a background activity that asks the remote service to revert every expired order for the
 * licensed store, then reports the result. computeUpdate marks the activity as started and
 * resolves the store id from the license code. It loads the current user, then makes a single
 * service call. On success it shows an info dialog with the returned count. On failure it logs the
 * response. Both paths set the activity complete and remove it from the event view.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

public final class RevertExpiredOrderedItemsOnlinePlug extends AbstractSpikeActivityPlug {

    @Override
    public String getPlugName() {
        return "Garbage Orders Manager";
    }

    @Override
    public String getEventName() {
        return "Garbage Orders Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventModel, int eventId, int versionId) throws Exception {
        setStarted(true);
        setMessage("Checking your orders records for expired orders...please a moment");
        LINT lin = UIContext.get().getLicense();
        // The license code doubles as the store identifier sent to revertAllExpiredOrders.
        String storeId = lin.getLicenseCode();
        HarmonyWebService service = UIContext.get().getHarmonyService();
        UIContext.get().loadCurrentUser();
        SpikeResponseMap resp = service.revertAllExpiredOrders(storeId);
        Global.log(this, "Checked out resp: " + resp);
        if (resp.isSuccess()) {
            // The count is turned into the #1 argument by string concatenation, so a null Integer
            // would appear in the message as the text "null".
            Integer count = resp.getAsInt("count");
            NiceDialogInteractionManager.alertInfo(L.say("a total of #1 orders has been revoked and inventory freed up", new String[]{count + ""}));
            setMessage("a total of " + count + " orders has been revoked and inventory freed up");
            setComplete(true);
            // The success path passes 8 to removeFromEventView and the failure path passes 5.
            removeFromEventView(8);
            // Returning here keeps the failure message and error log below from running after a
            // successful revert.
            return;
        }
        setMessage("Unable to perform this operation at the moment: " + resp.getMessage());
        Global.logError(this, resp);
        removeFromEventView(5);
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cartn_out24.png");
    }
}
