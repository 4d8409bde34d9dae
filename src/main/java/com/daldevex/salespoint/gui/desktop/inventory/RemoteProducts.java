/*
 * Serializable holder for the page of cloud stock items a global search returns. Its list may be
 * null, and it is passed on to the table model unchecked.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;

import java.io.Serializable;
import java.util.List;

public class RemoteProducts implements Serializable {

    List<CloudStockItem> storePageList;

    public List<CloudStockItem> getStorePageList() {
        return storePageList;
    }

    public void setStorePageList(List<CloudStockItem> storePageList) {
        this.storePageList = storePageList;
    }
}
