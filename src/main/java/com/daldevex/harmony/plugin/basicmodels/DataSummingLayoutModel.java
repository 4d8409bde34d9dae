/*
 * Two-column table model of titled whole-number amounts that keeps a running total and shows it in
 * an extra last row labelled Total. addLabelInfo keeps the insertion-ordered titles list and the
 * amount map in step and recomputes the total. getValueAt reads that total once the row index
 * passes the last title.
 */
package com.daldevex.harmony.plugin.basicmodels;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataSummingLayoutModel extends ContextTableModel<String> {

    private Map<String, Long> layoutInfo;
    private List<String> titles;
    private long totalSum;

    public DataSummingLayoutModel() {
        layoutInfo = new HashMap<String, Long>();
        titles = new LinkedList<String>();
    }

    /**
     * put returns null only for a new title, so a repeated title replaces its amount without
     * adding a row. The total is summed again from all amounts: A=5 and B=7 give 12, then A=10
     * gives 17.
     */
    public void addLabelInfo(String title, long data) {
        if (layoutInfo.put(title, data) == null) {
            titles.add(title);
        }

        Collection<Long> values = layoutInfo.values();
        totalSum = 0L;
        for (Long value : values) {
            totalSum += value;
        }
    }

    @Override
    public int getRowCount() {
        //There is a row for total sum
        return layoutInfo.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "150,170,200";
            case 1:
                return "90,100,120";
            default:
                return "90,100,120";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Any index at or past the map size is the total row; with two titles that is row 2.
        if (rowIndex >= layoutInfo.size()) {
            switch (columnIndex) {
                case 0:
                    return "Total";
                case 1:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalSum);
                default:
                    return "";
            }
        } else {
            String title = titles.get(rowIndex);
            Long data = layoutInfo.get(title);
            switch (columnIndex) {
                case 0:
                    return title;
                case 1:
                    return CommonMathsUtil.formatToOrdinaryViewable(data);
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
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }
}
