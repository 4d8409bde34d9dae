/*
 * Table model that lists ShopItemView rows in four text columns (description, barcode, color name,
 * size name), of which only color and size can be edited, with edits written straight into the
 * row's ShopItemView. Rows come from one of three constructors: a related-items operation run for
 * the given item, a supplied inventory-list operation, or a ready list; each copies them into a
 * private ArrayList. addProducts and clearProducts change that list at once and queue the
 * table-changed event on the event dispatch thread. The report title and description quote the
 * given item's description through L.say.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.shopitems.ListAllRelatedItemsToItemOperation;
import com.daldevex.salespoint.operations.shopitems.ListInventoryItemsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SelectRelatedProductsModel extends ControlTableModel {

    private Map<ShopItemView, Boolean> unitsMap;
    private List<ShopItemView> units;
    private ShopItemView iview;

    public SelectRelatedProductsModel(ShopItemView iview) {
        this.iview = iview;
        unitsMap = new HashMap<ShopItemView, Boolean>();
        // The operation's result is cast without a check, and its elements are copied into a new
        // list so later add or clear calls leave the returned list untouched.
        List<ShopItemView> related = (List) new ListAllRelatedItemsToItemOperation(iview).operate();
        units = new ArrayList<ShopItemView>();
        units.addAll(related);

    }

    public SelectRelatedProductsModel(ShopItemView iview, ListInventoryItemsOperation ivList) {
        this.iview = iview;
        unitsMap = new HashMap<ShopItemView, Boolean>();
        List<ShopItemView> related = (List) ivList.operate();
        units = new ArrayList<ShopItemView>();
        units.addAll(related);

    }

    /**
     * related must be non-null, since addAll throws NullPointerException on a null collection.
     */
    public SelectRelatedProductsModel(ShopItemView iview, List<ShopItemView> related) {
        this.iview = iview;
        unitsMap = new HashMap<ShopItemView, Boolean>();

        units = new ArrayList<ShopItemView>();
        units.addAll(related);

    }

    /**
     * Returns a copy: reordering or removing from it changes no rows, but the ShopItemView objects
     * are shared, so editing them does change what the table shows.
     */
    public List<ShopItemView> getVariantProducts() {
        return new ArrayList<ShopItemView>(units);
    }

    /**
     * The list grows immediately, while fireTableDataChanged is queued with invokeLater, so
     * listeners hear of the change only after the current event finishes, even when this is called
     * on the event dispatch thread.
     */
    public void addProducts(List<ShopItemView> iview) {
        units.addAll(iview);
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                fireTableDataChanged();
            }
        });
    }

    public void clearProducts() {
        units.clear();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                fireTableDataChanged();
            }
        });
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    public List<ShopItemView> getUnits() {
        return new ArrayList<ShopItemView>(units);

    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        ShopItemView unit = units.get(rowIndex);
        // Null or empty input is dropped, so clearing a color or size cell keeps its previous
        // value.
        if ((aValue == null) || aValue.toString().equalsIgnoreCase("")) {
            return;
        }
        // Only columns 2 and 3 write back; isCellEditable refuses columns 0 and 1.
        if (columnIndex == 2) {
            unit.setColorName(aValue.toString());
        }
        if (columnIndex == 3) {
            unit.setSizeName(aValue.toString());
        }

        fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public void cleanUp() {
        units.clear();
        unitsMap.clear();
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        ShopItemView unit = units.get(rowIndex);

        return unit;
    }

    public int getRowCount() {
        return units.size();
    }

    public int getColumnCount() {
        return 4;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {

        ShopItemView unit = units.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return unit.getItemDescription();
            case 1:
                return unit.getBarcode();
            case 2:
                return unit.getColorName();
            case 3:
                return unit.getSizeName();
        }

        // Column indexes outside 0 to 3 read as an empty string.
        return "";
    }

    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Item";
            case 1:
                return "SKU";
            case 2:
                return "Color/Theme";
            case 3:
                return "Size";
        }

        return "";
    }

    /**
     * Each column gets three comma-separated numbers: column 0 has the largest, column 1 the next,
     * and columns 2 and 3 share the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "150,360,600";
            case 1:
                return "90,100,240";
            default:
                return "80,100,200";
        }
    }

    public String getReportAbout() {
        // iview's description is passed as the sole argument to L.say; this text differs from
        // getReportTitle only by its leading space.
        return L.say(" Related Products For #1", new String[]{iview.getItemDescription()});
    }

    @Override
    public String getReportTitle() {
        return L.say("Related Products For #1", new String[]{iview.getItemDescription()});
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 2 || columnIndex == 3;
    }

}
