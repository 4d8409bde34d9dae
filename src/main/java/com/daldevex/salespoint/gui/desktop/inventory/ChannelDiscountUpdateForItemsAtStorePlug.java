/*
 * Runs as a background activity plug that sends a ChannelsDiscountPromoPack to the sync API's
 * updateChannelDiscounts and reports the outcome. computeUpdate marks the plug started, makes the
 * call, and shows the result both as the plug message and in an info dialog. It then pauses, marks
 * the plug complete and asks to be removed from the event view. If the API call throws, the
 * exception leaves computeUpdate before setComplete runs.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.processplugs.datasync.ChannelsDiscountPromoPack;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public final class ChannelDiscountUpdateForItemsAtStorePlug extends AbstractSpikeActivityPlug {

    /**
     * The pack passed unchanged to updateChannelDiscounts; it is set once at construction.
     */
    private final ChannelsDiscountPromoPack shopItemView;

    public ChannelDiscountUpdateForItemsAtStorePlug(ChannelsDiscountPromoPack shopItemView) {
        this.shopItemView = shopItemView;
    }

    @Override
    public String getPlugName() {
        return "Omni-Channel Inventory Discount Service";
    }

    @Override
    public String getEventName() {
        return "Omni-Channel Inventory Discount Service";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Propagating discounts to other channels...");
        SpikeResponseMap itemResp = UIContext.get().getApiConnect().updateChannelDiscounts(shopItemView);
        if (itemResp.isSuccess()) {
            setMessage("Discount has been propagated across all channels. New prices will take effect when they come online");
            // The server's own message is shown in an info dialog on both success and failure, in
            // addition to the plug message.
            NiceDialogInteractionManager.alertInfo("Success: " + itemResp.getMessage());
            pausePlugSignal(5);
        } else {
            setMessage("Unable to propagate this discounts across channels. please check your network or subscription or try again later");
            NiceDialogInteractionManager.alertInfo("Error: " + itemResp.getMessage());
            pausePlugSignal(3);
        }
        // This is reached only when the call returns a response; an exception thrown earlier
        // propagates out of computeUpdate and skips completion and removal.
        setComplete(true);
        removeFromEventView(1);

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }

}
