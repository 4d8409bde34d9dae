/*
 * Plain holder for a batch of per-item upload records addressed to a destination store, plus
 * staff, password, web content and mode strings. Every field is public, so the two accessor pairs
 * reach the same state as direct assignment.
 */
package com.daldevex.harmony.processplugs.datasync;

import java.util.List;

public final class InventoryOnlineCollectionPack {

    public String destStore;
    public String staffId;
    public String adminPass;
    public String productWebContent;
    public String mode;
    public List<InventoryOnlinePostCollection> dcLists;

    public String getDestStore() {
        return destStore;
    }

    public void setDestStore(String destStore) {
        this.destStore = destStore;
    }

    public List<InventoryOnlinePostCollection> getDcLists() {
        return dcLists;
    }

    public void setDcLists(List<InventoryOnlinePostCollection> dcLists) {
        this.dcLists = dcLists;
    }
}
