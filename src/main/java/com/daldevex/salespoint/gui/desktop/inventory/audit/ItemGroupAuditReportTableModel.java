/*
 * Presents AuditFlowGroup records as a three-column, read-only table of audit type, volume and
 * count, followed by a summary row at index getActualRowCount. The summary row sums raw volumes
 * and counts over the whole data list on each call. Volumes are not signed by mode, so inflows and
 * outflows add together.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.flows.AuditFlowGroup;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Table model.
 */
public class ItemGroupAuditReportTableModel extends AbstractDataManagementTableModel<AuditFlowGroup>{
    
    private List<ShopItemView> selectedItems;

    public ItemGroupAuditReportTableModel(List<ShopItemView> selectedItems, AbstractReadListOperation<AuditFlowGroup> salesops) {
        super(salesops);
        setContainSummaryRow(true);
        this.selectedItems = selectedItems;
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    /**
     * Returns a comma-separated triple of numbers per column index; indexes without a case use the
     * default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "70,250,380";
            case 1:
                return "90,100,150";
            case 2:
                return "80,150,120";
            case 3:
                return "60,80,120";
            case 4:
                return "60,80,120";
            default:
                return "100,120,150";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // For example, records with volumes 2.0 and 3.5 and counts 1 and 4 give a summary volume
        // of 5.5 and a count of 5.
        if (row == getActualRowCount()) {
            List<AuditFlowGroup> all = getDataList();
            Long total = 0L;
            Double qty = 0.0D;
            for (AuditFlowGroup newStockPack : all) {
                total = total + newStockPack.getCount();
                qty = qty + newStockPack.getVolume();
            }
            switch (column) {
                // The "Total" label sits in column 0 because that column holds the audit type on
                // data rows and there is no leading item column.
                case 0:
                    return "Total";
                case 1:
                    return formatValue(qty);
                case 2:
                    return total;
            }
            return "";
        }
        AuditFlowGroup sp = get(row);
        switch (column) {
            case 0:
                return sp.getAuditType();
            case 1:
                return formatValue(sp.getVolume());
            case 2:
                return sp.getCount();
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Movement";
            case 1:
                return "Volume";
            case 2:
                return "Freq.";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // All cells are read-only.
        if(row==getActualRowCount()) return false;
        return false;
    }

}
