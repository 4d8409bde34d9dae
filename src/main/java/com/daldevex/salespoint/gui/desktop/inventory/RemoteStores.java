/*
 * Serializable holder for a list of store records, readable only through its getter.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import java.io.Serializable;
import java.util.List;

public class RemoteStores implements Serializable {

    private List<StoreMobileInfo> storePageList;

    public List<StoreMobileInfo> getStorePageList() {
        return storePageList;
    }
}
