/*
 * Presents AuditFlowDateGroup records for one shop item as a seven-column, read-only table,
 * followed by a summary row at index getActualRowCount. Each data row shows the item's description
 * and unit of measure, the record's formatted date, its audit type, a signed volume, its count,
 * and how long ago the date was. The volume is positive for IN mode and negated for every other
 * mode. The summary row recomputes the count total and the signed volume total over the entire
 * data list on each call.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.inventory.flows.AuditFlowDateGroup;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

/**
 * Table model.
 */
public class ItemAuditReportTableModel extends AbstractDataManagementTableModel<AuditFlowDateGroup>{
    
    /**
     * Item whose description and unit of measure fill columns 0 and 4 of every data row.
     */
    private ShopItemView supply;

    public ItemAuditReportTableModel(ShopItemView supply, AbstractReadListOperation<AuditFlowDateGroup> salesops) {
        super(salesops);
        setContainSummaryRow(true);
        this.supply = supply;
    }

    @Override
    public int getColumnCount() {
        return 7;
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
        // Any mode other than IN is subtracted, which matches the sign used in column 3 of the
        // data rows. For example, IN 10.0 and OUT 4.0 give 6.0, and counts 3 and 2 give 5.
        if (row == getActualRowCount()) {
            List<AuditFlowDateGroup> all = getDataList();
            Long total = 0L;
            Double qty = 0.0D;
            for (AuditFlowDateGroup newStockPack : all) {
                total = total + newStockPack.getCount();
                if(newStockPack.getAuditTypeObj().getAuditMode()==AuditMode.IN)
                    qty = qty + newStockPack.getVolume();
                else
                    qty = qty - newStockPack.getVolume();
            }
            switch (column) {
                case 1:
                    return "Total";
                case 3:
                    return formatValue(qty);
                case 5:
                    return total;
            }
            return "";
        }
        AuditFlowDateGroup sp = get(row);
        switch (column) {
            case 0:
                return supply.getItemDescription();
            case 1:
                return CommonDateUtils.formatDate3(sp.getDate());
            case 2:
                return sp.getAuditType();
            case 3:
                // Same sign rule as the summary: IN shows the volume as stored, and every other
                // mode shows it negated.
                if(sp.getAuditTypeObj().getAuditMode()==AuditMode.IN)
                    return formatValue(sp.getVolume());
                else return formatValue(-sp.getVolume());
            case 4:
                return supply.getUnitOfMeasure();
            case 5:
                return sp.getCount();
            case 6: {
                // Measured against the current clock on each call, so the same row can show
                // different text on later repaints even when the data has not changed.
                return new DateDuration(sp.getDate(), new Date(), true).toString()+" ago";
            }
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Item";
            case 1:
                return "Date";
            case 2:
                return "Movement";
            case 3:
                return "Volume";
            case 4:
                return "Measure";
            case 5:
                return "Freq.";
            case 6:
                return "When";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell, including the summary row, is read-only.
        if(row==getActualRowCount()) return false;
        return false;
        
    }

}
