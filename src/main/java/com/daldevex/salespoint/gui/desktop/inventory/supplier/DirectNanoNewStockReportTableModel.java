/*
 * Backs a read-only, ten-column Swing table of received NewStockPack lines, shown in the order the
 * constructor's read operation returns them and closed by a summary row. Each per-cell method
 * first checks whether the row index equals getActualRowCount(): that index is the summary row,
 * and every smaller index maps to a pack through get(row). loadRelevantAction builds the actions
 * for a chosen pack and varies them by the pack's audit type. Every action except the details
 * display also receives this model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class DirectNanoNewStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack> {

    public DirectNanoNewStockReportTableModel(AbstractReadListOperation<NewStockPack> salesops) {
        super(salesops);
        // Enables the trailing totals row that getValueAt, getImageUrl and loadRelevantAction's
        // callers see at index getActualRowCount().
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        return 10;
    }

    @Override
    public String getImageUrl(int row, int column) {
        if (row == this.getActualRowCount()) {
            return "";
        }
        NewStockPack nstock = get(row);
        // Column 1 (item name) shows a lock icon for every pack whose type is not the pending
        // new-stock audit name.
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
     * Size strings are set for columns 0 to 4; columns 5 to 9 all use the default triple.
     */
    protected String getColumnDimensions(int columnIndex) {

        String dim = "100,120,150";
        switch (columnIndex) {
            case 0:
                dim = "70,90,120";
                break;
            case 1:
                dim = "70,290,420";
                break;
            case 2:
                dim = "50,110,180";
                break;
            case 3:
                dim = "80,120,150";
                break;
            case 4:
                dim = "80,120,220";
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

        NewStockPack pack = (NewStockPack) object;
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        // A null selection yields an empty list, so the type checks below only ever see a real
        // pack.
        if (pack == null) {
            return alist;
        }

        AbstractAction ab2 = new DisplaySimplePropertiesAction1.DisplayItemForNewStockPropertiesAction((NewStockPack) object);

        // Return-to-supplier entries, matched case-insensitively, get the details view plus a
        // repost action. Every other type gets details, change-supplier and remove-from-invoice
        // instead.
        if (pack.getType().equalsIgnoreCase(AuditTypes.RETURNSUPPLIER.getAuditName())) {
            RemovePurchaseEntryFromInvoiceAction.RepostReturnOrderToSupplier effect = new RemovePurchaseEntryFromInvoiceAction.RepostReturnOrderToSupplier((NewStockPack) object, this);

            alist.add(ab2);
            alist.add(effect);
        } else {
            AbstractAction ab = new ChangePurchaseEntryToNewSupplierAction((NewStockPack) object, this);
            AbstractAction removeEntryAction = new RemovePurchaseEntryFromInvoiceAction((NewStockPack) object, this);
            alist.add(ab2);
            alist.add(ab);
            alist.add(removeEntryAction);
        }
        //other actions
        AbstractAction ab2change = new AdjustInvoiceEntryCostAction(pack, this);
        // Whatever the type, the cost, add-quantity, remove-quantity and audit-rebuild actions are
        // appended after the type-specific ones. This gives six entries for a return and seven for
        // any other type.
        alist.add(ab2change);
        AbstractAction ab2cqty = new AdjustAddInvoiceQtyAction(pack, this);
        alist.add(ab2cqty);
        AbstractAction ab2cdedqty = new AdjustRemoveInvoiceQtyAction(pack, this);
        alist.add(ab2cdedqty);
        AbstractAction rebuildAudit = new AdjustRemoveInvoiceQtyAction.RebuildAuditEntry(pack, this);
        alist.add(rebuildAudit);
        return alist;

    }


    @Override
    public Object getValueAt(int row, int column) {
        // Summary values are recomputed over the full data list on every call. Each line's unit
        // price times quantity goes through longValue() before it is added, and the sum is
        // formatted by formatToFinanceStandard. For example, lines of 3 at 250 and 2 at 100 give
        // 5.0 in column 3 and a total built from 750 + 200 = 950 in column 5.
        if (row == this.getActualRowCount()) {
            List<NewStockPack> all = this.getDataList();
            Double total = 0D;
            Double qty = 0D;
            for (NewStockPack newStockPack : all) {
                total = total + CommonMathsUtil.multiply(newStockPack.getUnitPurchasedPrice(), newStockPack.getQuantity()).longValue();
                qty = qty + newStockPack.getQuantity();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 3:
                    return qty;
                case 5:
                    return CommonMathsUtil.formatToFinanceStandard(total);
            }
            return "";
        }
        NewStockPack sp = get(row);
        switch (column) {
            case 0:
                // Serial numbers are 1-based and follow the current row position, not any stored
                // value.
                return "" + (row + 1);
            case 1:
                return sp.getItemDescription();
            case 2:
                return sp.getBarcode();
            case 3:
                return formatDouble(sp.getQuantity());
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPurchasedPrice());
            case 5:
                // The line total is formatted from unit price and quantity together through the
                // two-argument formatToOrdinaryViewable.
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPurchasedPrice(), sp.getQuantity());

            case 6:

                return CommonDateUtils.formatDateNTime(sp.getNewStockTime());
            case 7:
                // Runs a fresh supplier-name lookup for this pack on each read of the cell.
                return new LoadSupplierForNewStockPackOperation.LoadSupplierName(sp).operate();
            case 8:
                return sp.getBatchUniqueTag();
            case 9:
                // Maps the processed flag to a label. The flag is unboxed, so each pack must carry
                // a non-null value here.
                return sp.getProcessed().booleanValue() ? "Processed" : "Pending";
            default:
                return "";

        }

    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Name";
            case 2:
                return "Barcode/Batch";
            case 3:
                return "Qty.";
            case 4:
                return "Unit.";
            case 5:
                return "Total";
            case 6:
                return "Date";
            case 7:
                return "Supplied By";
            case 8:
                return "Batch";
            case 9:
                return "Processed";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell accepts in-place edits.
        return false;
    }
}
