/*
 * Supplies the read-only rows of the cloud search result table, one per CloudStockItem. Cell
 * values are computed on demand. The first six characters of each item id are used to look up the
 * owning shop, whose short name fills the Location column. addItems replaces the full list on the
 * Swing event thread, so each search result replaces the rows of the previous one.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class RemoteInventorySearchTableModel extends AbstractDataManagementTableModel<CloudStockItem> {

    /**
     * The model starts with an empty list, so the table shows no rows until addItems runs.
     */
    public RemoteInventorySearchTableModel() {
        super(new ArrayList<CloudStockItem>(), CloudStockItem.class);
    }

    /**
     * The list swap and the change event are queued on the Swing event thread so listeners run
     * there whichever thread calls this.
     */
    public void addItems(List<CloudStockItem> value) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setDataList(value);
                fireTableDataChanged();
            }
        });
    }

    /**
     * Column 5 has no case and so takes the default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "60,90,150";
            case 1:
                return "120,350,1200";
            case 2:
                return "60,110,150";
            case 3:
                return "60,110,150";
            case 4:
                return "60,110,150";
            default:
                return "60,110,150";
        }
    }

    @Override
    public int getColumnCount() {
        // Six columns, indexed 0 to 5. The cases in getValueAt, getColumnName and
        // getColumnDimensions must match this count.
        return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Both the prefix below and the column 5 fallback call getItemId().substring(0, 6). An id
        // shorter than six characters throws StringIndexOutOfBoundsException for every column, not
        // just Location.
        CloudStockItem unit = get(rowIndex);
        // the first six characters of the item id identify the store
        String storeId = unit.getItemId().substring(0, 6);
        // A new lookup runs for each cell request, so rendering one row performs six lookups.
        ShopConnection shopConnection
                = new LoadShopConnectionViaPushOperation(storeId).operate();
        switch (columnIndex) {
            case 0:
                return String.valueOf(rowIndex + 1);
            case 1:
                return unit.getItemName();
            case 2:
                return unit.getItemBarcode();
            case 3:
                // The units text is joined straight onto the formatted price with no separator in
                // between.
                return CommonMathsUtil.formatToOrdinaryViewable(unit.getPrice())
                        + unit.getUnitsOfMeasure();
            case 4:
                return unit.getAvailableQty();
            case 5:
                if (shopConnection != null) {
                    return shopConnection.getShopShortName();
                }
                // When no connection is found, the raw six-character store prefix is shown in
                // place of a shop name.
                return unit.getItemId().substring(0, 6);
            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column, including the available quantity, reports String.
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
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
