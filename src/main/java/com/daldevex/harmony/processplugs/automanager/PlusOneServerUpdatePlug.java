/*
 * Makes a single greeting call to a server through a web transport at a fixed local address and
 * shows the reply in the plug's status. computeUpdate opens the service, invokes the "hello"
 * activity with no parameters and records the response message. It then marks itself complete and
 * asks to be removed from the event view.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.SpikeService;
import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public class PlusOneServerUpdatePlug extends AbstractSpikeActivityPlug {
    private UserKeys ukey;

    public PlusOneServerUpdatePlug(UserKeys key) {
        // Only the staff id of the key is passed to the base class.
        super(key.getStaffId());

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws
        Exception {
        setStarted(true);
        setMessage("Opening Channel To Server System...");
        SpikeService inService = new SpikeService(
            new DefaultSpikeWebTransport("http://localhost:8087/sh/service"));
        SpikeResponseMap inResp =
            inService.invokeActivity("hello", new ParamUnit[0]);
        putMessageInfo("Hello",inResp.getMessage());
        setMessage("Respond From Activity: " + inResp);
        setComplete(true);
        removeFromEventView(10);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("http32_1.png");
    }
}
