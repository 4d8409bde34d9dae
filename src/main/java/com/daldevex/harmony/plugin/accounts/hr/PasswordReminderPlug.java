/*
 * Background activity that asks the web service to send a password reminder for the current
 * license, reporting progress through its message. It marks itself started and shows a sending
 * notice. It then shows the service's message on success or a retry prompt otherwise, and marks
 * itself complete.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public class PasswordReminderPlug extends AbstractSpikeActivityPlug {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);

        this.setMessage("Sending Password Reminder To Registered Email...");

        final HarmonyWebService web = UIContext.get().getHarmonyService();

        // If this call throws, the exception leaves computeUpdate and setComplete is never
        // reached.
        SpikeResponseMap resp = web.rememberPassword(UIContext.get().getLicense());

        if (resp.getBoolStatus()) {
            this.setMessage(resp.getMessage());
        } else
            this.setMessage("Could Not Push Your Password Reminder. Please Try Again");

        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("key.png");
    }

}
