/*
 * Table of outgoing-item analysis results. AnalyzeOutgoingItemsOperation runs when the model is
 * built and again on each fireTableDataChanged, and its beans are shown as a serial number, a
 * description and a sales-count text. getChartable turns the first ten beans into a
 * description-to-count map, and getColumnDimensions gives a width string per column.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.audit.AnalysisBean;
import com.daldevex.salespoint.audit.analysis.AnalyzeOutgoingItemsOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OutgoingAnalysisTableModel extends ControlTableModel<AnalysisBean> {

    private Map<Integer, Long> viewMap;
    private List<AnalysisBean> beans;

    public OutgoingAnalysisTableModel() {
        AnalyzeOutgoingItemsOperation analyze = new AnalyzeOutgoingItemsOperation();
        beans = new LinkedList<AnalysisBean>(analyze.operate());
        viewMap = new HashMap<Integer, Long>();
    }

    protected String getColumnDimensions(final int columnIndex) {
        // Each value holds three comma-separated numbers, and columns past 2 share the default.
        switch (columnIndex) {
            case 0:
                return "50,75,100";
            case 1:
                return "400,800,900";
            case 2:
                return "100,300,400";
            default:
                return "120,150,200";
        }
    }

    public Map<String, Long> getChartable() {
        Map<String, Long> items = new HashMap<String, Long>();
        // Only the first ten beans in list order are taken: 25 beans give 10 entries, and 4 beans
        // give all 4.
        List<AnalysisBean> top10 = beans.subList(0, beans.size() > 10 ? 10 : beans.size());
        for (AnalysisBean bean : top10) {
            // Beans that share a description collapse to one key, with the later bean's count
            // winning, and the HashMap keeps no order.
            items.put(bean.getItemDescription(), bean.getFlowCount());
        }
        return items;
    }

    @Override
    public void fireTableDataChanged() {
        // The analysis is re-run before listeners are told, so repaints read the new beans.
        AnalyzeOutgoingItemsOperation analyze = new AnalyzeOutgoingItemsOperation();
        beans = new ArrayList<AnalysisBean>(analyze.operate());
        viewMap = new HashMap<Integer, Long>();
        super.fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return beans.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        final AnalysisBean bean = beans.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // Serial numbers are one-based, so row 0 shows "1".
                return String.valueOf(rowIndex + 1);
            case 1:
                return bean.getItemDescription();
            case 2:
                // A flow count of 7 shows as "7 Sales Over The Last 3 Months".
                return bean.getFlowCount() + " Sales Over The Last 3 Months";
             default:
                 return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Product Description";
            case 2:
                return "Sales Count";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
