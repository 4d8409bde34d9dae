/*
 * Reactivates the store by logging in to the Harmony network again, run as an activity plug.
 * computeUpdate marks the plug started, calls loginToHarmonyNetwork on the shared UIContext, turns
 * the reply's status into a user message and then marks the plug complete.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

/**
 * SpikeActivityPlug which logs in to the Harmony network again to
 * reactivate the store.
 *
 */
public class HarmonySubscriptionTriggerPlug extends AbstractSpikeActivityPlug {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
            int row, int col) throws Exception {
        setStarted(true);
        setMessage("Reactivating your store...");
        UIContext uic = UIContext.get();
        SpikeResponseMap resp = uic.loginToHarmonyNetwork();

        // Only the reply's boolean status decides the message. A failed login still reaches
        // setComplete below, so the plug finishes either way.
        if (resp.getBoolStatus()) {
            setMessage("Reactivation process completed. Try to login now");
        } else {
            setMessage("Unable to confirm reactivation process completed.");
        }


        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("atm32.png");
    }
}
