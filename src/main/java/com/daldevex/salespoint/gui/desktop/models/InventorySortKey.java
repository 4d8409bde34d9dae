/*
 * Pairs a display title with a sort key and direction, and applies them to a
 * GenericInventoryTableModel through orderIn. toString returns the title, so a combo box listing
 * these keys shows the titles.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

public class InventorySortKey {

    private final String title;
    private final String sortKey;
    private final AbstractReadDataOperation.Ordering order;

    public InventorySortKey(String title, String sortKey, AbstractReadDataOperation.Ordering order) {
        this.title = title;
        this.sortKey = sortKey;
        this.order = order;
    }

    /**
     * Without a given direction the key sorts in descending order.
     */
    public InventorySortKey(String title, String sortKey) {
        this.title = title;
        this.sortKey = sortKey;
        this.order = AbstractReadDataOperation.Ordering.DESC;
    }

    public AbstractReadDataOperation.Ordering getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getSortKey() {
        return sortKey;
    }

    @Override
    public String toString() {
        return this.title;
    }

    public void orderIn(GenericInventoryTableModel model) {

        // Passes sortKey and order through unchanged, so the key must be one that the model's
        // ordering accepts.
        model.ordering(this.sortKey, this.order);
    }
}
