package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;

/**
 * One line of a stock transfer sent to the cloud: the flow of the item and the item's inventory
 * record. The field names become JSON keys.
 */
public class DelegateTransferInCollection {

    ShopItemFlowWrapper flow;
    InventoryItemWrapper item;
}
