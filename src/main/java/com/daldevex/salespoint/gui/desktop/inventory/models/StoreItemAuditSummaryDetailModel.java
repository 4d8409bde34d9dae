/*
 * Table model that sums the stock flows of a list of items by group, each row giving an audit
 * type, its total volume and its number of transactions. The constructor chooses between an
 * all-time report and one bounded by start and end dates and loads it once; afterwards the table
 * only reads the stored list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.inventory.flows.AuditFlowGroup;
import com.daldevex.salespoint.inventory.flows.LoadAuditFlowGroupReportForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class StoreItemAuditSummaryDetailModel extends ContextTableModel {

    private Date start;
    private Date end;
    private List<AuditFlowGroup> flowSums;
    private boolean alltime;

    /**
     * Start and end are assigned before configure runs, because the dated operation reads them.
     */
    public StoreItemAuditSummaryDetailModel(List<ShopItemView> selected, Date start, Date end) {
        this.start = start;
        this.end = end;
        if (selected != null) {
            this.configure(selected);
        }
    }

    public StoreItemAuditSummaryDetailModel(List<ShopItemView> selected) {
        // The flag has to be set before configure, which checks it to choose the all-time
        // operation.
        alltime = true;
        if (selected != null) {
            this.configure(selected);
        }
    }

    private void configure(List<ShopItemView> selected) {

        if (alltime) {
            LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByList2Operation load2 = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByList2Operation(selected);
            this.flowSums = load2.operate();
        } else {
            LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByListByDateOperation itemflows = new LoadAuditFlowGroupReportForItemOperation.LoadAuditFlowGroupReportForItemByListByDateOperation(selected, start, end);
            this.flowSums = itemflows.operate();
        }
    }

    @Override
    public int getRowCount() {
        // A null selection skips configure and leaves flowSums null, which gives an empty table.
        return this.flowSums == null ? 0 : this.flowSums.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    protected String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
            case 0: return "100,150,250";
            case 1: return "100,150,250";
            case 2: return "100,150,250";
            default: return "100,150,250";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        AuditFlowGroup af = flowSums.get(row);
        switch (column) {
            case 0:
                return af.getAuditType();
            case 1:
                return CommonDataUtils.makeMorePrecise(af.getVolume());
            case 2:
                return af.getCount();

        }
        return "";
    }

    @Override
    public Class getColumnClass(int column) {
        // Every column is declared as String, so all three columns share the same renderer.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Action";
            case 1:
                return "Total Volume";
            case 2:
                return "No. of Transactions";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
