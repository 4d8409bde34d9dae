/*
 * Supplies a read-only, five-column Swing table of NewStockPack order entries, loaded through the
 * AbstractReadListOperation given to the constructor and followed by one summary row. getValueAt
 * and getImageUrl treat the row whose index equals getActualRowCount() as that summary row, and
 * map every lower index to a pack through get(row). Each data row offers one action that moves the
 * entry to another supplier; that action receives both the pack and this model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DirectNanoNewOrderedStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack> {

    public DirectNanoNewOrderedStockReportTableModel(AbstractReadListOperation<NewStockPack> salesops) {
        super(salesops);
        // Enables the trailing row that getValueAt fills with totals and that each per-cell method
        // checks for first.
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getImageUrl(int row, int column) {
        // The summary row has no pack behind it, so this returns before get(row) is called.
        if (row == this.getActualRowCount()) {
            return "";
        }
        NewStockPack nstock = get(row);
        // Only column 1 carries an icon: a lock for any pack whose type differs from the pending
        // new-stock audit name, and nothing for pending ones.
        if (column == 1) {
            if (nstock.getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
                return "";
            } else {
                return "locked16.png";
            }
        } else {
            return "";
        }
    }

    /**
     * Gives each column a comma-separated string of three numbers; columns 0 to 3 have their own
     * values and column 4 falls to the default.
     */
    protected String getColumnDimensions(int columnIndex) {

        String dim = "100,120,150";
        switch (columnIndex) {
            case 0:
                dim = "70,200,420";
                break;
            case 1:
                dim = "50,50,180";
                break;
            case 2:
                dim = "80,90,150";
                break;
            case 3:
                dim = "80,110,220";
                break;
            default:
                dim = "100,120,150";
        }
        return dim;
    }

    private static Long convertStringToLong(String mValue) {
        try {


            String p = (mValue);
            p = p.replaceAll(",", "");
            Double price = Double.parseDouble(p + "");
            BigDecimal bigDec = new BigDecimal(price);

            bigDec = bigDec.multiply(BigDecimal.valueOf(100));
            return bigDec.longValue();
        } catch (Exception e) {
            return 0L;

        }
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {

        // Every row gets the same one-element list, built fresh on each call from the clicked pack
        // and this model.
        AbstractAction ab = new ChangePurchaseEntryToNewSupplierAction((NewStockPack) object, this);
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(ab);
        return alist;

    }

    @Override
    public Object getValueAt(int row, int column) {
        // Totals are recomputed from the whole data list on every call. For packs with quantities
        // 2 and 3 and total purchased prices 500 and 700, column 1 shows 5.0 and column 2 shows
        // 1200 formatted by formatToOrdinaryViewable; any other column shows an empty string.
        if (row == this.getActualRowCount()) {
            List<NewStockPack> all = this.getDataList();
            Long total = 0L;
            Double qty = 0D;
            for (NewStockPack newStockPack : all) {
                total = total + newStockPack.getTotalPurchasedPrice();
                qty = qty + newStockPack.getQuantity();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 1:
                    return qty;
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
            }
            return "";
        }
        NewStockPack sp = get(row);
        switch (column) {
            case 0:
                return sp.getItemDescription();
            case 1:
                return formatDouble(sp.getOrderedQty());
            case 2:
                // Passes the budget price and the ordered quantity together to the two-argument
                // formatToOrdinaryViewable.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getOrderBudgetPrice(), sp.getOrderedQty());
            case 3:

                return CommonDateUtils.formatDateNTime(sp.getNewStockTime());
            case 4:
                // The supplier name comes from a new LoadSupplierName operation, run for the pack
                // each time this cell is read.
                return new LoadSupplierForNewStockPackOperation.LoadSupplierName(sp).operate();

            default:
                return "";

        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Item Name";
            case 1:
                return "Ordered Qty.";
            case 2:
                return "Budget Total";
            case 3:
                return "Date";
            case 4:
                return "Supplied By";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell, summary row included, accepts in-place edits.
        return false;
    }
}
