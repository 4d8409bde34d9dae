package com.daldevex.salespoint.inventory.delegation;

import java.io.Serializable;

/**
 * A store to pick, such as the default store of stock or of a cashier point: its virtual (push)
 * id and its title. Kept in the settings, so it is serializable; two cells of one store id are
 * equal.
 */
public class StoreCell implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String storeVirtualId;
    private final String storeTitle;

    public StoreCell(String storeVirtualId, String storeTitle) {
        this.storeVirtualId = storeVirtualId;
        this.storeTitle = storeTitle;
    }

    public String getStoreVirtualId() {
        return storeVirtualId;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof StoreCell)) {
            return false;
        }
        String other = ((StoreCell) object).storeVirtualId;
        return storeVirtualId == null ? other == null : storeVirtualId.equals(other);
    }

    @Override
    public int hashCode() {
        return storeVirtualId == null ? 0 : storeVirtualId.hashCode();
    }

    /**
     * The title, as the store combos show it.
     */
    @Override
    public String toString() {
        return storeTitle;
    }
}
