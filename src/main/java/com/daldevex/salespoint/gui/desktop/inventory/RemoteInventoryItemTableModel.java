/*
 * Supplies the read-only rows of a table that lists, for one shop item, each remote store's copy
 * of it. Every row is a RemoteSearchItem, and the one item given at construction supplies the
 * barcode shown in every row. Cell text is computed each time getValueAt is called rather than
 * stored. addItems replaces the whole row list on the Swing event thread.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.RemoteSearchItem;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class RemoteInventoryItemTableModel extends AbstractDataManagementTableModel<RemoteSearchItem> {

    /**
     * Shared by every row: column 2 shows this item's barcode whatever the row, so all rows show
     * the same SKU.
     */
    private ShopItemView item;

    public RemoteInventoryItemTableModel(ShopItemView item) {
        super(new ArrayList<RemoteSearchItem>(), RemoteSearchItem.class);
        this.item = item;
    }

    /**
     * Queues the replacement of the whole row list and the change event on the Swing event thread,
     * so listeners are notified there whichever thread calls this.
     */
    public void addItems(List<RemoteSearchItem> value) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setDataList(value);
                fireTableDataChanged();
            }
        });
    }

    /**
     * Each column gets three comma-separated numbers. Columns 2 to 4 match the default entry, so a
     * column added past 6 gets the same triple unless a case is added.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "60,90,150";
            case 1:
                return "120,200,1200";
            case 2:
                return "60,110,150";
            case 3:
                return "60,110,150";
            case 4:
                return "60,110,150";
            case 5:
                return "150,200,300";
            case 6:
                return "100,150,200";
            default:
                return "60,110,150";
        }
    }

    @Override
    public int getColumnCount() {
        // This count must agree with the cases in getValueAt, getColumnName and
        // getColumnDimensions. Indexes 0 to 6 each have a case there, and anything else falls to
        // the default.
        return 7;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        RemoteSearchItem unit = get(rowIndex);
        String storeId = unit.getStoreId();
        // A new lookup is built and run on every cell request, whatever the column. Showing one
        // seven-column row runs it seven times, though only column 5 uses the result.
        ShopConnection shopConnection
                = new LoadShopConnectionViaPushOperation(storeId).operate();
        switch (columnIndex) {
            case 0:
                // The serial number is the 1-based row position, so row 0 shows "1". It is not
                // stored on the item and shifts if rows are reordered in the list.
                return String.valueOf(rowIndex + 1);
            case 1:
                return unit.getItemDescription();
            case 2:
                return item.getBarcode();
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(unit.getPrice());
            case 4:
                return unit.getQty();
            case 5:
                // When the lookup gives no connection, the row's own store name is shown instead
                // of the shop short name.
                if (shopConnection != null) {
                    return shopConnection.getShopShortName();
                }
                return unit.getStoreName();
            case 6:
                return unit.getLastSynched();
            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // All seven columns report String, whatever type the getter for that cell returns.
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Item Name";
            case 2:
                return "SKU";
            case 3:
                return "Unit Price";
            case 4:
                return "Avail. Qty";
            case 5:
                return "Location";
            case 6:
                return "Last Sync Date";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
