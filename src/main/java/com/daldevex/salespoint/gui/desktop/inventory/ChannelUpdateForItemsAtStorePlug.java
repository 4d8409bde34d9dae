/*
 * Runs as a background activity plug that pushes one item's unit price to the other store
 * channels. computeUpdate loads the ShopItem and UnitPrice from the view. It then calls
 * updateChannelPrices with the item's web track id, this store's data-exchange id and that price.
 * The outcome is reported only through the plug message, with no dialog. Afterwards the plug
 * pauses, marks itself complete and asks to be removed from the event view; an exception during
 * loading or the call skips those final steps.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import javax.swing.ImageIcon;

public final class ChannelUpdateForItemsAtStorePlug extends AbstractSpikeActivityPlug {

    private final ShopItemView shopItemView;

    public ChannelUpdateForItemsAtStorePlug(ShopItemView shopItemView) {
        this.shopItemView = shopItemView;
    }

    @Override
    public String getPlugName() {
        return "Omni-Channel Inventory Price Update Service";
    }

    @Override
    public String getEventName() {
        return "Omni-Channel Inventory Price Update Service";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Updating prices across other store channels...for " + shopItemView.getItemDescription());
        HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
        String storeId = UIContext.get().getStoreDataExchangeId();
        // The item and price are loaded when the plug runs, not when it is constructed, so the
        // price sent is whatever loadUnitPriceObject returns at that moment.
        ShopItem si = shopItemView.loadItemObject();
        UnitPrice price = shopItemView.loadUnitPriceObject();
        // A null ShopItem would throw NullPointerException here, before the request is sent.
        SpikeResponseMap itemResp = web.updateChannelPrices(si.getUniqueItemWebTrackId(), storeId, price);
        if (itemResp.isSuccess()) {
            setMessage("Updated Price of item has been propagated across all channels. New prices will take effect when they come online");
            pausePlugSignal(5);
        } else {
            setMessage("Unable to propagate this price across channels. please check your network or subscription or try again later");
            pausePlugSignal(3);
        }
        // This is reached on both success and failure; only the message and the value passed to
        // pausePlugSignal differ between the two.
        setComplete(true);
        removeFromEventView(1);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("cloudon32.png");
    }

}
