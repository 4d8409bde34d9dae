/*
 * Supplies a fixed list of InventorySortKey choices to a combo box: for each of seven fields, a
 * descending entry followed by an ascending one, fourteen in all. The list is built once in the
 * constructor and is served by getElementAt and getSize instead of the storage
 * DefaultComboBoxModel keeps itself, so superclass methods that add or remove elements do not
 * change what is listed.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.operations.data.AbstractReadDataOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class InventorySortKeysListModel extends DefaultComboBoxModel {

    private List<InventorySortKey> sortKeys;

    public InventorySortKeysListModel() {
        this.sortKeys = new ArrayList<>();
        // The key strings carry the s. or p. prefixes exactly as written; orderIn hands them
        // unchanged to GenericInventoryTableModel.ordering, so each must be one it accepts.
        this.sortKeys.add(new InventorySortKey("Order By Item Name (Z to A)", "s.itemDescription", AbstractReadDataOperation.Ordering.DESC));
        this.sortKeys.add(new InventorySortKey("Order By Item Name (A to Z)", "s.itemDescription", AbstractReadDataOperation.Ordering.ASC));

        this.sortKeys.add(new InventorySortKey("Order By Item Price (Highest to Least)", "p.sellingPrice", AbstractReadDataOperation.Ordering.DESC));
        this.sortKeys.add(new InventorySortKey("Order By Item Price (Least to Highest)", "p.sellingPrice", AbstractReadDataOperation.Ordering.ASC));

        this.sortKeys.add(new InventorySortKey("Order By Cost Price (Highest to Least)", "p.costPrice", AbstractReadDataOperation.Ordering.DESC));
        this.sortKeys.add(new InventorySortKey("Order By Cost Price (Least to Highest)", "p.costPrice", AbstractReadDataOperation.Ordering.ASC));

        this.sortKeys.add(new InventorySortKey("Order By Qty (Highest to Least)", "s.volumeInStore", AbstractReadDataOperation.Ordering.DESC));
        this.sortKeys.add(new InventorySortKey("Order By Qty Available (Least to Highest)", "s.volumeInStore", AbstractReadDataOperation.Ordering.ASC));

        this.sortKeys.add(new InventorySortKey("Order By Item Barcode (Z to A)", "s.barCode", AbstractReadDataOperation.Ordering.DESC));
        this.sortKeys.add(new InventorySortKey("Order By Item Barcode (A to Z)", "s.barCode", AbstractReadDataOperation.Ordering.ASC));

        this.sortKeys.add(new InventorySortKey("Order By Item Entry Sequence (Last to First)", "s.id", AbstractReadDataOperation.Ordering.DESC));
        this.sortKeys.add(new InventorySortKey("Order By Item Entry Sequence (First to Last)", "s.id", AbstractReadDataOperation.Ordering.ASC));

        this.sortKeys.add(new InventorySortKey("Order By Expiry Date (Last to First)", "s.expireDate", AbstractReadDataOperation.Ordering.DESC));
        this.sortKeys.add(new InventorySortKey("Order By Expiry Date (First to Last)", "s.expireDate", AbstractReadDataOperation.Ordering.ASC));
    }

    /**
     * Index 0 is the descending item-name entry and index 13 the ascending expiry-date entry.
     */
    @Override
    public Object getElementAt(int index) {
        return this.sortKeys.get(index);
    }

    @Override
    public int getSize() {
        // Always 14, since the list is filled only in the constructor.
        return this.sortKeys.size();
    }
}
