/*
 * Builds a read-only table of title and value text pairs, added one at a time through addLabelInfo
 * and its overloads, which turn cash amounts, dates or any object into text. In two-column mode
 * each title is a row with its value beside it, looked up from a map. In row-level mode a single
 * column lists each title and then its value as consecutive rows, with value rows indented. Every
 * addition fires a data-changed event so the view refreshes.
 */
package com.daldevex.desktop.tables.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class DefaultStringDisplayLayoutModel extends ContextTableModel<String> {

    /**
     * Maps each title to its text; a repeated title replaces the earlier value in the map while
     * titles still gains another entry, and two-column mode takes its row count from this map's
     * size.
     */
    private Map<String, String> layoutInfo;
    /**
     * Display order of rows: titles only in two-column mode, or alternating title and value
     * strings in row-level mode, which keeps titles on even indexes.
     */
    private LinkedList<String> titles;
    private final boolean rowLevels;
    /**
     * When set, later additions are placed before earlier ones, so the newest entry shows first;
     * it affects only entries added after it changes.
     */
    private boolean fromTop;

    public DefaultStringDisplayLayoutModel() {
        this(false);
    }

    public DefaultStringDisplayLayoutModel(boolean rowLevels) {
        this.rowLevels = rowLevels;
        layoutInfo = new HashMap<String, String>();
        titles = new LinkedList<String>();
    }

    public boolean isFromTop() {
        return fromTop;
    }

    public void setFromTop(boolean fromTop) {
        this.fromTop = fromTop;
    }

    public void addLabelInfo(String title, String data) {
        layoutInfo.put(title, data);

        // The value is pushed to the front before its title so the pair still reads title then
        // value; adding (A,1) and then (B,2) from the top gives B,2,A,1.
        if (rowLevels) {
            if (fromTop) {
                titles.addFirst(data);
                titles.addFirst(title);
            } else {
                titles.add(title);
                titles.add(data);
            }
        } else {
            if (fromTop) {
                titles.addFirst(title);
            } else {
                titles.add(title);
            }
        }

        fireTableDataChanged();
    }

    public void addCashLabelInfo(String title, Long data) {

        addLabelInfo(title, CommonMathsUtil.formatToOrdinaryViewable(data));

    }

    public void addDateLabelInfo(String title, Date data) {
        addLabelInfo(title, CommonDateUtils.formatDate3(data));
    }

    /**
     * Any other object is stored as its string form, so a null value becomes the text "null".
     */
    public void addLabelInfo(String title, Object data) {
        addLabelInfo(title, data + "");
    }

    @Override
    public int getRowCount() {
        if (rowLevels) {
            return titles.size();
        } else {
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
        } else {
            switch (columnIndex) {
                case 0:
                    return "100,200,500";
                case 1:
                    return "200,500,1500";
                default:
                    return "";
            }
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Both modes index titles directly by row; in two-column mode the value is then fetched
        // from the map by that title.
        String title = titles.get(rowIndex);
        if (rowLevels) {
            switch (columnIndex) {
                case 0:
                    // odd rows hold the data lines, indented under their titles
                    return rowIndex % 2 == 1 ? "\t@" + title : title;
                default:
                    return "";
            }
        } else {

            String data = layoutInfo.get(title);

            switch (columnIndex) {
                case 0:
                    return title;
                case 1:
                    return data;
                default:
                    return "";
            }
        }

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
