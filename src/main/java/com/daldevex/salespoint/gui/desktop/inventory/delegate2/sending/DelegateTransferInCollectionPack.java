package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.harmony.processplugs.automanager.wrappers.StoreTransferOrderWrapper;

import java.util.List;

/**
 * Root of the JSON payload of a stock transfer posted to the cloud. The field names become JSON
 * keys, so renaming them changes what the server receives.
 */
public class DelegateTransferInCollectionPack {

    String transferId;
    String sourceStore;
    String destStore;
    String staffId;
    StoreTransferOrderWrapper transferOrder;
    List<DelegateTransferInCollection> dcLists;

    public void setDestStore(String destStore) {
        this.destStore = destStore;
    }

    public void setDcLists(List<DelegateTransferInCollection> dcLists) {
        this.dcLists = dcLists;
    }
}
