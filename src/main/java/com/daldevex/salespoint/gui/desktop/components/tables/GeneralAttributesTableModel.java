/*
 * Table model that edits an item's attributes as key/value rows. Gson parses the rows from the
 * item's product-spec JSON on construction and again on every fireTableDataChanged. setValueAt
 * edits rows in place, the entry methods add or remove them, and getAttributes writes them back
 * out as a JSON array. The index field numbers new entries and is set from the loaded row count
 * only in the constructor.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ha.lang.L;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeneralAttributesTableModel extends ControlTableModel {

    private Map<Integer, ItemAttribute> unitsMap;
    private List<ItemAttribute> units;
    private ShopItemView iview;
    private Type listType;
    private int index;

    /**
     * One row. Gson serializes its index, key and value fields, both in toString and in
     * getAttributes.
     */
    public static class ItemAttribute {

        private int index;
        private String key;
        private Object value;

        public ItemAttribute(int index, String key, Object value) {
            this.index = index;
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            Gson gs = new Gson();
            return gs.toJson(this);
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

    }

    /**
     * When the parsed list is null, the model starts empty with index 0. Otherwise index equals
     * the loaded row count, for example 3.
     */
    public GeneralAttributesTableModel(ShopItemView iview) {
        this.iview = iview;
        units = new ArrayList<ItemAttribute>();

        listType = new TypeToken<ArrayList<ItemAttribute>>() {
        }.getType();
        List<ItemAttribute> unitsip = new Gson().fromJson(iview.findWebSettings().getProductSpecMap(), listType);
        //..Put all keys     
        if (unitsip != null) {
            units.addAll(unitsip);
            index = units.size();
        }
        else
        {
            index = 0;
        }
    }

    /**
     * Rebuilds rows from the stored spec map rather than from the current list, so in-memory edits
     * not present there are dropped. index is not reset.
     */
    @Override
    public void fireTableDataChanged() {
        units = new ArrayList<ItemAttribute>();
        listType = new TypeToken<ArrayList<ItemAttribute>>() {
        }.getType();
        List<ItemAttribute> unitsip = new Gson().fromJson(iview.findWebSettings().getProductSpecMap(), listType);
        //..Put all keys
        if (unitsip != null) {
            units.addAll(unitsip);
        }
        super.fireTableDataChanged();
    }

    /**
     * index is incremented before use, so with 3 rows loaded the next entry gets index 4 and is
     * appended as the last row.
     */
    public void createNewEntry(String key, String value) {
        index++;
        ItemAttribute it = new ItemAttribute(index, key, value);
        units.add(it);

        fireTableRowsInserted(units.size() - 1, units.size() - 1);
    }

    public String getAttributes() {
        Gson gs = new Gson();
        return gs.toJson(units);
    }

    /**
     * ItemAttribute does not override equals, so only the same instance is removed.
     * super.fireTableDataChanged notifies views without the reload done by this class's override.
     */
    public void deleteEntry(ItemAttribute entry) {
        if (entry == null) {
            return;
        }
        units.remove(entry);
        super.fireTableDataChanged();
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ItemAttribute unit = units.get(rowIndex);
        // Null or empty input is ignored, so a cell cannot be cleared. Both columns store the text
        // form of the value.
        if (aValue == null || aValue.toString().equalsIgnoreCase("")) {
            return;
        }

        switch (columnIndex) {
            case 0:
                unit.setKey(aValue.toString());
                break;
            case 1:
                unit.setValue(aValue.toString());
                break;

        }
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public void cleanUp() {
        units.clear();
    }

    /**
     * Returns the whole ItemAttribute for the row, whatever the column.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return units.get(rowIndex);

    }

    @Override
    public int getRowCount() {
        return units.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ItemAttribute unit = units.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return unit.getKey();
            case 1:
                return unit.getValue();
        }

        // Column indexes other than 0 and 1 yield an empty string.
        return "";
    }

    /**
     * Every column reports String, so editors and renderers registered for String apply to both.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Key";
            case 1:
                return "Value";
        }

        return "";
    }

    public String getReportAbout() {
        return L.say(" Attributes For #1", new String[]{iview.getItemDescription()});
    }

    @Override
    public String getReportTitle() {
        return L.say("Attributes For #1", new String[]{iview.getItemDescription()});
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }
}
