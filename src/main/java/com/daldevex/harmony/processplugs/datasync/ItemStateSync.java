/*
 * Holds a list of ItemStateSyncList entries. The list given to the constructor or setter is stored
 * as given, without being copied.
 */
package com.daldevex.harmony.processplugs.datasync;

import java.util.List;

public final class ItemStateSync {
    private List<ItemStateSyncList> syncInfo;

    public ItemStateSync(List<ItemStateSyncList> syncInfo){
        this.syncInfo = syncInfo;
    }

    public List<ItemStateSyncList> getSyncInfo() {
        return syncInfo;
    }

    public void setSyncInfo(List<ItemStateSyncList> syncInfo) {
        this.syncInfo = syncInfo;
    }

}
