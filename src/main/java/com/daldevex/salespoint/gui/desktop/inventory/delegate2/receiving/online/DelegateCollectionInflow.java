package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.salespoint.entities.ShopItemFlow;

/**
 * One line of a stock transfer downloaded from the cloud: the flow of the item and, when sent, the
 * item's inventory record. Filled by Gson from the JSON keys "flow" and "item".
 */
public class DelegateCollectionInflow {

    private ShopItemFlow flow;
    private InventoryItemWrapper item;

    public ShopItemFlow getFlow() {
        return flow;
    }

    public InventoryItemWrapper getItem() {
        return item;
    }

    @Override
    public String toString() {
        return "DelegateCollectionInflow{" + "flow=" + flow + ", item=" + item + '}';
    }
}
