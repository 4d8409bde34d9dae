/*
 * Presents AuditFlowDateGroup records as a four-column, read-only table of date, audit type,
 * volume and count, followed by a summary row at index getActualRowCount. The rows carry no item
 * column. Volumes appear as stored, with no sign applied by audit mode. The summary sums counts
 * and raw volumes over the whole data list each time it is asked for a cell.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.flows.AuditFlowDateGroup;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Table model.
 */
public class ItemGroupAuditReportByDateTableModel extends AbstractDataManagementTableModel<AuditFlowDateGroup>{
    
    /**
     * Items the caller passed in; the constructor stores the list as given.
     */
    private List<ShopItemView> selectedItems;

    public ItemGroupAuditReportByDateTableModel(List<ShopItemView> selectedItems, AbstractReadListOperation<AuditFlowDateGroup> salesops) {
        super(salesops);
        setContainSummaryRow(true);
        this.selectedItems = selectedItems;
    }

    @Override
    public int getColumnCount() {
        return 4;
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
        // Volumes are added as stored, whatever their mode. For example, IN 10.0 and OUT 4.0 total
        // 14.0, unlike the signed total in the single-item date table.
        if (row == getActualRowCount()) {
            List<AuditFlowDateGroup> all = getDataList();
            Long total = 0L;
            Double qty = 0.0D;
            for (AuditFlowDateGroup newStockPack : all) {
                total = total + newStockPack.getCount();
                qty = qty + newStockPack.getVolume();
            }
            switch (column) {
                case 1:
                    return "Total";
                case 2:
                    return formatValue(qty);
                case 3:
                    return total;
            }
            return "";
        }
        AuditFlowDateGroup sp = get(row);
        switch (column) {
            case 0:
                return CommonDateUtils.formatDate(sp.getDate());
            case 1:
                return sp.getAuditType();
            case 2:
                return formatValue(sp.getVolume());
            case 3:
                return sp.getCount();
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Date";
            case 1:
                return "Movement";
            case 2:
                return "Volume";
            case 3:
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
