/*
 * Collects title/data string pairs and shows them as a read-only table in one of two layouts fixed
 * at construction. In two-column mode a map holds the data for each title, and the titles list
 * keeps each distinct title once in display order. In row-level mode the titles list holds title
 * and data alternately in a single column. fromTop decides whether new entries go to the front or
 * the back, and every add fires a data-changed event. The typed add methods format their value to
 * a string and delegate to addLabelInfo.
 */
package com.daldevex.desktop.tables.models;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * A simple TableModel showing title/data pairs, either as two columns
 * or, in row-level mode, as alternating title and data rows in one column.
 */
public class DefaultStringDisplayLayoutModel extends ContextTableModel<String> {

    private Map<String, String> layoutInfo;
    private LinkedList<String> titles;
    private final boolean rowLevels;
    /**
     * Defaults to false, so entries append at the end; changing it affects only later adds.
     */
    private boolean fromTop;

    public DefaultStringDisplayLayoutModel() {
        // Defaults to the two-column layout.
        this(false);
    }

    public DefaultStringDisplayLayoutModel(boolean rowLevels) {
        this.rowLevels = rowLevels;
        this.layoutInfo = new HashMap<>();
        this.titles = new LinkedList<>();
    }

    public boolean isFromTop() {
        return fromTop;
    }

    public void setFromTop(boolean fromTop) {
        this.fromTop = fromTop;
    }

    /**
     * The map is keyed by title, so a repeated title replaces its data, while in row-level mode
     * titles still gains another entry.
     */
    public void addLabelInfo(String title, String data) {
        layoutInfo.put(title, data);
        if (rowLevels) {
            if (fromTop) {
                // Data is inserted before title so that the title ends up first. Pairs always
                // enter two at a time, so even indexes stay titles and odd indexes stay data in
                // either direction.
                titles.addFirst(data);
                titles.addFirst(title);
            } else {
                titles.add(title);
                titles.add(data);
            }
        } else if (!titles.contains(title)) {
            if (fromTop) {
                titles.addFirst(title);
            } else {
                titles.add(title);
            }
        }
        fireTableDataChanged();
    }

    public void addCashLabelInfo(String title, Long data) {
        addLabelInfo(title, CommonDataUtils.formatToOrdinaryViewable(data));
    }

    public void addDateLabelInfo(String title, Date data) {
        addLabelInfo(title, CommonDateUtils.formatDate3(data));
    }

    public void addLabelInfo(String title, Object data) {
        // String concatenation turns a null value into the text "null" rather than failing.
        addLabelInfo(title, "" + data);
    }

    @Override
    public int getRowCount() {
        if (rowLevels) {
            return titles.size();
        } else {
            // Equals the titles list size, since each title enters the list only once in this
            // mode.
            return layoutInfo.size();
        }
    }

    @Override
    public int getColumnCount() {
        if (rowLevels) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    protected String getColumnDimensions(int columnIndex) {

        if (rowLevels) {
            return "200,1000,1500";
        }

        switch (columnIndex) {
            case 0:
                return "100,200,500";
            case 1:
                return "200,500,1500";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String title = titles.get(rowIndex);
        if (rowLevels) {
            switch (columnIndex) {
                case 0:
                    // Odd rows hold data and are marked with a tab and "@", e.g. rows "Name",
                    // "Bob" show as "Name" and "\t@Bob".
                    return rowIndex % 2 == 1 ? "\t@" + title : title;
            }
        } else {
            String data = layoutInfo.get(title);
            switch (columnIndex) {
                case 0:
                    return title;
                case 1:
                    return data;
            }
        }
        // Any column beyond the layout's columns shows an empty string.
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
