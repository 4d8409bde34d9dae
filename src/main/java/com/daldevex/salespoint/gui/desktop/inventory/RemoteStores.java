package com.daldevex.salespoint.gui.desktop.inventory;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of StoreMobileInfo entries.
 */
public class RemoteStores implements Serializable {

    private List<StoreMobileInfo> storePageList;
}
