/*
 * Presents AuditFlowGroupByItem records as a five-column, read-only table: item description,
 * barcode, audit type, volume and count. A summary row follows at index getActualRowCount. Each
 * row takes its item from the record's own ShopItemView, so one table can mix many items. The
 * summary sums raw volumes and counts across every record on each call.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.inventory.flows.AuditFlowGroupByItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Table model.
 */
public class ItemListAuditReportTableModel extends AbstractDataManagementTableModel<AuditFlowGroupByItem>{
    
    private List<ShopItemView> selectedItems;

    public ItemListAuditReportTableModel(List<ShopItemView> selectedItems, AbstractReadListOperation<AuditFlowGroupByItem> salesops) {
        super(salesops);
        setContainSummaryRow(true);
        this.selectedItems = selectedItems;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    /**
     * Returns a comma-separated triple of numbers per column index; index 5 and above use the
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
        if (row == getActualRowCount()) {
            List<AuditFlowGroupByItem> all = getDataList();
            // Here total accumulates volume and qty accumulates counts. For example, volumes 1.5
            // and 2.0 with counts 3 and 1 give 3.5 in column 3 and 4 in column 4.
            Double total = 0.0D;
            Long qty = 0L;
            for (AuditFlowGroupByItem newStockPack : all) {
                total = total + newStockPack.getVolume();
                qty = qty + newStockPack.getCount();
            }
            switch (column) {
                // The label sits under the barcode column; columns 0 and 2 of the summary row
                // return "".
                case 1:
                    return "Total";
                case 3:
                    return formatValue(total);
                case 4:
                    return qty;
            }
            return "";
        }
        AuditFlowGroupByItem sp = get(row);
        switch (column) {
            case 0:
                // Description and barcode come from each record's ShopItemView, not from a single
                // stored item.
                return sp.getShopItemView().getItemDescription();
            case 1:
                return sp.getShopItemView().getBarcode();
            case 2:
                return sp.getAuditType();
            case 3:
                return formatValue(sp.getVolume());
            case 4:
                return sp.getCount();
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Item";
            case 1:
                return "Barcode";
            case 2:
                return "Movement";
            case 3:
                return "Volume";
            case 4:
                return "Count.";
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
