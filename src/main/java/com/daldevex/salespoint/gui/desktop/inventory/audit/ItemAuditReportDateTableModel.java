/*
 * Presents AuditFlowGroup records for one shop item as a five-column, read-only table, with an
 * extra summary row after the data rows. The constructor passes the read operation to the
 * superclass and calls setContainSummaryRow(true). From then on, every method treats the row index
 * equal to getActualRowCount as that summary row. getValueAt shows the raw volume in column 2 and
 * a signed net change from getVolumeByOrdinal in column 3. getImageUrl picks an arrow icon for
 * column 1 from the record's audit mode and type.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.inventory.flows.AuditFlowGroup;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

/**
 * Table model.
 */
public class ItemAuditReportDateTableModel extends AbstractDataManagementTableModel<AuditFlowGroup>{
    
    /**
     * Item whose description fills column 0 of every data row; the constructor sets it once.
     */
    private ShopItemView supply;

    public ItemAuditReportDateTableModel(ShopItemView supply, AbstractReadListOperation<AuditFlowGroup> salesops) {
        super(salesops);
        setContainSummaryRow(true);
        this.supply = supply;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getImageUrl(int row, int column) {
        // The summary row gets no icon, and this check runs first so get(row) is never called with
        // the summary row index.
        if(row==getActualRowCount()) return "";
        if (column == 1) {
            AuditFlowGroup sp = get(row);
            AuditTypes atype = sp.getAuditTypeObj();
            AuditMode mode = atype.getAuditMode();
            // IN gives the right arrow. OUT gives a green left arrow for SOLD, CARTON_OPENING and
            // DELEGATED and a red one for any other type. Any other mode, and any column other
            // than 1, falls through to "".
            if (mode == AuditMode.IN) {
                return "arrow_right32.png";
            }
            if (mode == AuditMode.OUT) {
                if (atype == AuditTypes.SOLD 
                        || atype == AuditTypes.CARTON_OPENING
                        || atype == AuditTypes.DELEGATED) {
                    return "arrow_left32_green1.png";
                }
                return "arrow_left32_red.png";
            }
        }
        return "";
    }

    /**
     * Returns a comma-separated triple of numbers per column index; indexes 4 and above share the
     * default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "70,250,380";
            case 1:
                return "90,140,200";
            case 2:
                return "80,100,120";
            case 3:
                return "60,100,120";
            default:
                return "100,120,150";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The summary row is rebuilt by walking the whole data list on every call. For example, an
        // IN record with volume 5 and count 2 plus an OUT record with volume 3 and count 1 give
        // qty 8.0, netqty 2.0 and total 3.
        if (row == getActualRowCount()) {
            List<AuditFlowGroup> all = getDataList();
            Long total = 0L;
            Double netqty = 0.0D;
            Double qty = 0.0D;
            for (AuditFlowGroup newStockPack : all) {
                total = total + newStockPack.getCount();
                qty = qty + newStockPack.getVolume();
                netqty = netqty + getVolumeByOrdinal(newStockPack);
            }
            // Column 0 of the summary row has no case and returns "".
            switch (column) {
                case 1:
                    return "Total";
                case 2:
                    return formatValue(qty);
                case 3:
                    return formatValue(netqty);
                case 4:
                    return total;
            }
            return "";
        }
        AuditFlowGroup sp = get(row);
        switch (column) {
            case 0:
                return supply.getItemDescription();
            case 1:
                return sp.getAuditType();
            case 2:
                return formatValue(sp.getVolume());
            case 3:
                return formatValue(getVolumeByOrdinal(sp));
            case 4:
                return sp.getCount();
        }
        return "";
    }
    
    /**
     * Signs a record's volume by audit mode: IN keeps it, OUT negates it, and any other mode keeps
     * it unchanged. For example, OUT with volume 4.0 yields -4.0.
     */
    private Double getVolumeByOrdinal(AuditFlowGroup sp) {
        AuditTypes atype = sp.getAuditTypeObj();
        AuditMode mode = atype.getAuditMode();
        if (mode == AuditMode.IN) {
            return sp.getVolume();
        }
        if (mode == AuditMode.OUT) {
            return -sp.getVolume();
        }
        return sp.getVolume();
    }
    
    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Item Title";
            case 1:
                return "Record Type";
            case 2:
                return "Qty Changed";
            case 3:
                return "Net Change";
            case 4:
                return "Transactions.";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Both the summary row and the data rows are read-only.
        if(row==getActualRowCount()) return false;
        return false;
    }

}
