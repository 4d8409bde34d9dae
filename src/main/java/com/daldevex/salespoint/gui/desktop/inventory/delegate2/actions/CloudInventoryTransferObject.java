package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

/**
 * The pending transfer groups as the cloud's "checkPending" call returns them; the name the
 * connectors read them under.
 */
public class CloudInventoryTransferObject extends CloudInventoryTransferDataObject {

}
